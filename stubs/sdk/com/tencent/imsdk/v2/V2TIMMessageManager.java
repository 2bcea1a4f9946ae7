// Stand-in for Tencent IM's V2TIMMessageManager (com.tencent.imsdk:imsdk): creating, sending, listing, reading
// and deleting the logged-in user's C2C messages in the in-memory IM (LocalIm).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !LocalIm.advancedListeners.contains(listener)) {
            LocalIm.advancedListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        LocalIm.advancedListeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = LocalIm.newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        message.textElem = new V2TIMTextElem();
        message.textElem.text = text;
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = LocalIm.newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        message.customElem = new V2TIMCustomElem();
        message.customElem.data = data;
        return message;
    }

    /** Sends a C2C message to receiver; group messages are not part of the local IM. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        // A non-null groupID fails the send here, unlike Tencent IM, which sends the message to
        // that group.
        if (groupID != null) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            LocalIm.fail(callback, LocalIm.ERR_INVALID_PARAMETERS, "group messages are not supported");
            return message.msgID;
        }
        return LocalIm.send(message, receiver, callback);
    }

    /** Up to count messages with userID older than lastMsg (or the latest ones when it is null), latest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (LocalIm.loginUser == null) {
            LocalIm.fail(callback, LocalIm.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (LocalIm.class) {
            V2TIMConversation conversation = LocalIm.conversation(LocalIm.loginUser, userID);
            if (conversation != null) {
                int end = lastMsg == null ? conversation.messages.size() : conversation.messages.indexOf(lastMsg);
                for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                    page.add(conversation.messages.get(i));
                }
            }
        }
        LocalIm.ok(callback, page);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        if (LocalIm.loginUser == null) {
            LocalIm.fail(callback, LocalIm.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        LocalIm.markRead(userID);
        LocalIm.ok(callback);
    }

    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        if (LocalIm.loginUser == null) {
            LocalIm.fail(callback, LocalIm.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        LocalIm.delete(messages);
        LocalIm.ok(callback);
    }
}
