// Stand-in for TUIKit's IMEventListener (Tencent's IM UI kit, not served): IM events for the app. onNewMessage
// fires for each message that reaches the logged-in user; the local IM never disconnects nor lets a sig expire
// (onUserSigExpired), so the other two never fire.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class IMEventListener {
    public void onDisconnected(int code, String desc) {
    }

    public void onNewMessage(V2TIMMessage msg) {
    }

    public void onUserSigExpired() {
    }
}
