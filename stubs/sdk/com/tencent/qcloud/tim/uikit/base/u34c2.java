// Stand-in for TUIKit's send-message callback (Tencent's IM UI kit, not served; the app names it u34c2): onSuccess
// with the sent message, 㓙 with the module, code and text of a failure.
package com.tencent.qcloud.tim.uikit.base;

public interface u34c2 {
    void onSuccess(Object data);

    void 㓙(String module, int errCode, String errMsg);
}
