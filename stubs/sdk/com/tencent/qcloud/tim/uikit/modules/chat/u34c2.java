// Stand-in for TUIKit's ChatManagerKit (Tencent's IM UI kit, not served; the app names it u34c2): the chat that
// messages go to, set by 㑔(chatInfo), and the send: 㔊(message, retry, callback) sends a message from the
// builders to that chat through V2TIM and keeps its status (1 sending, 2 sent, 3 failed). 㓦() the instance.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.u34d9;

public class u34c2 {
    private static final String MODULE = "ChatManagerKit";
    private ChatInfo currentChatInfo;

    public static u34c2 㓦() {
        return C2CChatManagerKit.getInstance();
    }

    public ChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    public void 㑔(ChatInfo chatInfo) {
        currentChatInfo = chatInfo;
    }

    /** Sends message to the current chat; a failure (no chat, not logged in) comes back through callback.㓙. */
    public void 㔊(final u34d9 message, boolean retry, final com.tencent.qcloud.tim.uikit.base.u34c2 callback) {
        String receiver = currentChatInfo == null ? null : currentChatInfo.getId();
        message.㔄(V2TIMMessage.V2TIM_MSG_STATUS_SENDING);
        V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), receiver, null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        message.㔄(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        message.㔄(V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL);
                        if (callback != null) {
                            callback.㓙(MODULE, code, desc);
                        }
                    }
                });
    }

    /** The app's forced send; the local IM has nothing that holds a message back, so it sends as 㔊 does. */
    public void 㑳(u34d9 message, boolean retry, com.tencent.qcloud.tim.uikit.base.u34c2 callback) {
        㔊(message, retry, callback);
    }
}
