// Stand-in for Tencent IM's V2TIMManager (com.tencent.imsdk:imsdk): login state, plain C2C text messages and the
// user's profile, over the in-memory IM (LocalIm); no network.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    /** Logs userID in (switching from any other user); messages sent to them meanwhile then reach the listeners. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        // Only emptiness is checked, so any non-empty userSig logs in; Tencent IM verifies the
        // signature and fails the login when it is bad.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            LocalIm.fail(callback, LocalIm.ERR_INVALID_PARAMETERS, "userID and userSig are required");
            return;
        }
        LocalIm.login(userID, callback);
    }

    public void logout(V2TIMCallback callback) {
        LocalIm.loginUser = null;
        LocalIm.loginStatus = V2TIM_STATUS_LOGOUT;
        LocalIm.ok(callback);
    }

    public int getLoginStatus() {
        return LocalIm.loginStatus;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !LocalIm.simpleListeners.contains(listener)) {
            LocalIm.simpleListeners.add(listener);
        }
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return LocalIm.send(MESSAGE_MANAGER.createTextMessage(text), userID, callback);
    }

    /** Updates the logged-in user's profile with the fields that are set. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (LocalIm.loginUser == null) {
            LocalIm.fail(callback, LocalIm.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (LocalIm.class) {
            V2TIMUserFullInfo profile = LocalIm.profile(LocalIm.loginUser);
            if (info.nickName != null) {
                profile.nickName = info.nickName;
            }
            if (info.faceUrl != null) {
                profile.faceUrl = info.faceUrl;
            }
            if (info.selfSignature != null) {
                profile.selfSignature = info.selfSignature;
            }
        }
        LocalIm.ok(callback);
    }
}
