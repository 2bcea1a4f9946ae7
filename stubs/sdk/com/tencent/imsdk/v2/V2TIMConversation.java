// Stand-in for Tencent IM's V2TIMConversation (com.tencent.imsdk:imsdk): one C2C conversation of the logged-in
// user, with its messages (oldest first), unread count and last message.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;

    final String userID;
    final List<V2TIMMessage> messages = new ArrayList<>();

    V2TIMConversation(String userID) {
        this.userID = userID;
    }

    public String getConversationID() {
        return "c2c_" + userID;
    }

    public int getType() {
        return V2TIM_C2C;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Falls back from the nickname to the userID only, since no friend remark is kept here;
     * Tencent IM puts the friend remark ahead of the nickname.
     */
    public String getShowName() {
        V2TIMUserFullInfo profile = LocalIm.profile(userID);
        return TextUtils.isEmpty(profile.nickName) ? userID : profile.nickName;
    }

    public String getFaceUrl() {
        return LocalIm.profile(userID).faceUrl;
    }

    public int getUnreadCount() {
        synchronized (LocalIm.class) {
            int unread = 0;
            for (V2TIMMessage message : messages) {
                if (!message.self && !message.read) {
                    unread++;
                }
            }
            return unread;
        }
    }

    public V2TIMMessage getLastMessage() {
        synchronized (LocalIm.class) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }
}
