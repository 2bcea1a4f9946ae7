// Stand-in for Tencent IM's V2TIMSimpleMsgListener (com.tencent.imsdk:imsdk): told of each C2C text message
// that reaches the logged-in user.
package com.tencent.imsdk.v2;

public abstract class V2TIMSimpleMsgListener {
    public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
    }
}
