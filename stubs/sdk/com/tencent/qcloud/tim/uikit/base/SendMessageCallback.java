// Stand-in for TUIKit's send-message callback (Tencent's IM UI kit, not served): onSuccess with the sent message,
// onError with the module, code and text of a failure.
package com.tencent.qcloud.tim.uikit.base;

public interface SendMessageCallback {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
