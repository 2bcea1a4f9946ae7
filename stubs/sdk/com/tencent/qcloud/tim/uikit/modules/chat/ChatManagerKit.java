// Stand-in for TUIKit's ChatManagerKit (Tencent's IM UI kit, not served): the chat that messages go to, set by
// setCurrentChatInfo(chatInfo), and the send: sendMessage(message, retry, callback) sends a message from the
// builders to that chat through V2TIM and keeps its status (1 sending, 2 sent, 3 failed), telling the chat on screen
// (setOpenChat) of each message sent to it. getInstance() the instance.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.function.Consumer;

public class ChatManagerKit {
    private static final String MODULE = "ChatManagerKit";
    private ChatInfo currentChatInfo;
    private String openPeer;
    private Consumer<MessageInfo> openList;

    public static ChatManagerKit getInstance() {
        return C2CChatManagerKit.getInstance();
    }

    public ChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    public void setCurrentChatInfo(ChatInfo chatInfo) {
        currentChatInfo = chatInfo;
    }

    /** The chat on screen, with peer: list is handed each message sent to peer, as it goes and when it is done. */
    public void setOpenChat(String peer, Consumer<MessageInfo> list) {
        openPeer = peer;
        openList = list;
    }

    /** The chat on screen is left: its list is told of nothing more. */
    public void closeOpenChat(Consumer<MessageInfo> list) {
        if (openList == list) {
            setOpenChat(null, null);
        }
    }

    private void tellOpenChat(String receiver, MessageInfo message) {
        if (openList != null && receiver != null && receiver.equals(openPeer)) {
            openList.accept(message);
        }
    }

    /** Sends message to the current chat; a failure (no chat, not logged in) comes back through callback.onError. */
    public void sendMessage(final MessageInfo message, boolean retry, final com.tencent.qcloud.tim.uikit.base.SendMessageCallback callback) {
        // retry is ignored here, unlike TUIKit, which treats a retried message as one already in
        // the list rather than adding it again.
        String receiver = currentChatInfo == null ? null : currentChatInfo.getId();
        message.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SENDING);
        tellOpenChat(receiver, message);
        V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), receiver, null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        message.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
                        tellOpenChat(receiver, message);
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        message.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL);
                        tellOpenChat(receiver, message);
                        if (callback != null) {
                            callback.onError(MODULE, code, desc);
                        }
                    }
                });
    }

    /** The app's forced send; the local IM has nothing that holds a message back, so it sends as sendMessage does. */
    public void forceSendMessage(MessageInfo message, boolean retry, com.tencent.qcloud.tim.uikit.base.SendMessageCallback callback) {
        sendMessage(message, retry, callback);
    }
}
