// Stand-in for the Tencent IM service behind the V2TIM classes: an in-memory IM on this machine. It keeps, per
// user, the profile, friends and C2C conversations; a message sent to a user lands in both parties' stores, and
// reaches the listeners at once when its receiver is logged in, or when the receiver next logs in. Every callback
// is delivered on the main thread, as the real SDK does.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

final class LocalIm {
    static final int ERR_IO = 6004;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static String loginUser;
    static int loginStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;
    static V2TIMOfflinePushConfig pushConfig;

    /**
     * These maps live only in static memory, so every profile, friendship, conversation and queued
     * message is lost when the process ends, whereas Tencent IM keeps them on its servers and
     * syncs them at each login.
     */
    private static final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private static final Map<String, Set<String>> friends = new HashMap<>();
    /** owner -> peer -> conversation */
    private static final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    /** Messages that reached a user while logged out; handed to the listeners at the next login. */
    private static final Map<String, List<V2TIMMessage>> undelivered = new HashMap<>();

    static final List<V2TIMSimpleMsgListener> simpleListeners = new CopyOnWriteArrayList<>();
    static final List<V2TIMAdvancedMsgListener> advancedListeners = new CopyOnWriteArrayList<>();
    static V2TIMConversationListener conversationListener;

    private LocalIm() {
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    static void ok(final V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    static <T> void ok(final V2TIMValueCallback<T> callback, final T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void fail(final V2TIMCallback callback, final int code, final String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static <T> void fail(final V2TIMValueCallback<T> callback, final int code, final String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static synchronized V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo profile = profiles.get(userID);
        if (profile == null) {
            profile = new V2TIMUserFullInfo();
            profile.userID = userID;
            profiles.put(userID, profile);
        }
        return profile;
    }

    static synchronized Set<String> friends(String userID) {
        Set<String> set = friends.get(userID);
        if (set == null) {
            set = new HashSet<>();
            friends.put(userID, set);
        }
        return set;
    }

    private static Map<String, V2TIMConversation> conversationsOf(String owner) {
        Map<String, V2TIMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    static synchronized V2TIMConversation conversation(String owner, String peer) {
        return conversationsOf(owner).get(peer);
    }

    /** The owner's conversations that hold a message, latest first. */
    static synchronized List<V2TIMConversation> conversationList(String owner) {
        List<V2TIMConversation> list = new ArrayList<>();
        for (V2TIMConversation conversation : conversationsOf(owner).values()) {
            if (!conversation.messages.isEmpty()) {
                list.add(conversation);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMessage().timestamp, a.getLastMessage().timestamp));
        return list;
    }

    static V2TIMMessage newMessage(int elemType) {
        V2TIMMessage message = new V2TIMMessage();
        message.msgID = UUID.randomUUID().toString();
        message.elemType = elemType;
        message.self = true;
        message.read = true;
        message.sender = loginUser;
        message.timestamp = System.currentTimeMillis() / 1000;
        return message;
    }

    /** Sends a C2C message from the logged-in user: stores both copies and tells the listeners. */
    static String send(V2TIMMessage message, String receiver, V2TIMValueCallback<V2TIMMessage> callback) {
        final String sender = loginUser;
        if (sender == null || loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return message.msgID;
        }
        if (TextUtils.isEmpty(receiver)) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            fail(callback, ERR_INVALID_PARAMETERS, "no receiver");
            return message.msgID;
        }
        V2TIMMessage received;
        boolean newForSender;
        synchronized (LocalIm.class) {
            V2TIMUserFullInfo senderProfile = profile(sender);
            message.sender = sender;
            message.nickName = senderProfile.nickName;
            message.faceUrl = senderProfile.faceUrl;
            message.userID = receiver;
            message.self = true;
            message.read = true;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            newForSender = store(sender, receiver, message);
            received = message.copyForReceiver();
            store(receiver, sender, received);
        }
        notifyConversation(sender, receiver, newForSender);
        // Only one user is logged in per process, so a message to anyone else waits in undelivered
        // until that user logs in here; Tencent IM pushes it to the receiver's device while they
        // are online.
        if (receiver.equals(loginUser)) {
            deliver(received);
        } else {
            synchronized (LocalIm.class) {
                List<V2TIMMessage> queue = undelivered.get(receiver);
                if (queue == null) {
                    queue = new ArrayList<>();
                    undelivered.put(receiver, queue);
                }
                queue.add(received);
            }
        }
        ok(callback, message);
        return message.msgID;
    }

    /** Adds the message to the owner's conversation with peer (once); true when that conversation is new. */
    private static boolean store(String owner, String peer, V2TIMMessage message) {
        Map<String, V2TIMConversation> map = conversationsOf(owner);
        V2TIMConversation conversation = map.get(peer);
        boolean created = conversation == null || conversation.messages.isEmpty();
        if (conversation == null) {
            conversation = new V2TIMConversation(peer);
            map.put(peer, conversation);
        }
        if (!conversation.messages.contains(message)) {
            conversation.messages.add(message);
        }
        return created;
    }

    /** Tells the listeners of the logged-in user of a message that reached them. */
    private static void deliver(final V2TIMMessage message) {
        final V2TIMUserInfo sender = new V2TIMUserInfo();
        V2TIMUserFullInfo profile = profile(message.sender);
        sender.userID = message.sender;
        sender.nickName = profile.nickName;
        sender.faceUrl = profile.faceUrl;
        post(() -> {
            for (V2TIMAdvancedMsgListener listener : advancedListeners) {
                listener.onRecvNewMessage(message);
            }
            if (message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                for (V2TIMSimpleMsgListener listener : simpleListeners) {
                    listener.onRecvC2CTextMessage(message.msgID, sender, message.textElem.text);
                }
            }
        });
        V2TIMConversation conversation = conversation(loginUser, message.sender);
        notifyConversation(loginUser, message.sender, conversation != null && conversation.messages.size() == 1);
    }

    /** Tells the conversation listener that the logged-in user's conversation with peer was created or changed. */
    static void notifyConversation(String owner, String peer, final boolean created) {
        final V2TIMConversationListener listener = conversationListener;
        if (listener == null || owner == null || !owner.equals(loginUser)) {
            return;
        }
        final V2TIMConversation conversation = conversation(owner, peer);
        if (conversation == null) {
            return;
        }
        post(() -> {
            List<V2TIMConversation> list = Collections.singletonList(conversation);
            if (created) {
                listener.onNewConversation(list);
            } else {
                listener.onConversationChanged(list);
            }
        });
    }

    static void login(final String userID, final V2TIMCallback callback) {
        loginStatus = V2TIMManager.V2TIM_STATUS_LOGINING;
        post(() -> {
            loginUser = userID;
            loginStatus = V2TIMManager.V2TIM_STATUS_LOGINED;
            profile(userID);
            if (callback != null) {
                callback.onSuccess();
            }
            List<V2TIMMessage> queue;
            synchronized (LocalIm.class) {
                queue = undelivered.remove(userID);
            }
            if (queue != null) {
                for (V2TIMMessage message : queue) {
                    deliver(message);
                }
            }
        });
    }

    /** The logged-in user has read every message of peer: clears the unread count and marks the peer's copies read. */
    static void markRead(String peer) {
        String owner = loginUser;
        synchronized (LocalIm.class) {
            V2TIMConversation mine = conversation(owner, peer);
            if (mine != null) {
                for (V2TIMMessage message : mine.messages) {
                    message.read = true;
                }
            }
            V2TIMConversation theirs = conversation(peer, owner);
            if (theirs != null) {
                for (V2TIMMessage message : theirs.messages) {
                    if (message.self) {
                        message.peerRead = true;
                    }
                }
            }
        }
        notifyConversation(owner, peer, false);
    }

    /** Removes the given messages (by id) from the logged-in user's store. */
    static void delete(List<V2TIMMessage> messages) {
        String owner = loginUser;
        Set<String> ids = new HashSet<>();
        for (V2TIMMessage message : messages) {
            ids.add(message.msgID);
        }
        Set<String> peers = new HashSet<>();
        synchronized (LocalIm.class) {
            for (V2TIMConversation conversation : conversationsOf(owner).values()) {
                for (int i = conversation.messages.size() - 1; i >= 0; i--) {
                    if (ids.contains(conversation.messages.get(i).msgID)) {
                        conversation.messages.remove(i);
                        peers.add(conversation.userID);
                    }
                }
            }
        }
        for (String peer : peers) {
            notifyConversation(owner, peer, false);
        }
    }
}
