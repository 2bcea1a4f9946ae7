// Stand-in for Agora RTM's io.agora.rtm.RtmClient (the 1.x signalling client). It touches no
// network: the clients logged in within this process are the whole signalling network, so peer
// messages and call invitations pass only between them (a test logs in a second client to play
// the peer). Results and events arrive on the main thread, as posted tasks, in the order sent.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RtmClient {
    private static final Map<String, RtmClient> ONLINE = new ConcurrentHashMap<>();
    private static Handler mainHandler;

    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    String userId;
    private String token;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    /**
     * Only an empty appId is rejected, and the context is unused, though the SDK's client needs
     * it.
     */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("invalid appId");
        }
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (TextUtils.isEmpty(userId) || userId.trim().isEmpty()) {
            fail(callback, 3, "LOGIN_ERR_INVALID_ARGUMENT");
        } else if (this.userId != null) {
            fail(callback, 8, "LOGIN_ERR_ALREADY_LOGIN");
        } else {
            this.userId = userId;
            // The token is stored but never checked here; the SDK's client has Agora's servers
            // verify it, and an invalid token fails the login.
            this.token = token;
            // A later login of the same user id takes the id over, as a login elsewhere does.
            RtmClient previous = ONLINE.put(userId, this);
            if (previous != null) {
                previous.userId = null;
                previous.changeState(1, 8);
            }
            // Goes straight to connected (3), with no connecting state (2) first, unlike the SDK,
            // which reports connecting before a login completes.
            changeState(3, 2);
            succeed(callback);
        }
    }

    public void logout(ResultCallback<Void> callback) {
        if (userId != null) {
            ONLINE.remove(userId, this);
            userId = null;
            token = null;
            changeState(1, 6);
        }
        succeed(callback);
    }

    public void renewToken(String token, ResultCallback<Void> callback) {
        if (userId == null) {
            fail(callback, 4, "RENEW_TOKEN_ERR_NOT_LOGGED_IN");
        } else if (TextUtils.isEmpty(token)) {
            fail(callback, 1, "RENEW_TOKEN_ERR_INVALID_ARGUMENT");
        } else {
            this.token = token;
            succeed(callback);
        }
    }

    public RtmMessage createMessage() {
        return new RtmMessage(null);
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        RtmClient peer = peerId == null ? null : ONLINE.get(peerId);
        if (userId == null) {
            fail(callback, 102, "PEER_MESSAGE_ERR_USER_NOT_LOGGED_IN");
        } else if (message == null || message.getText() == null) {
            fail(callback, 7, "PEER_MESSAGE_ERR_INVALID_MESSAGE");
        } else if (peer == null) {
            fail(callback, 3, "PEER_MESSAGE_ERR_PEER_UNREACHABLE");
        } else {
            final RtmMessage received = message.copyReceived();
            final String from = userId;
            post(() -> {
                if (peer.listener != null) {
                    peer.listener.onMessageReceived(received, from);
                }
            });
            succeed(callback);
        }
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    /**
     * Only logs out, so this client can still log in again, unlike the SDK's release, after which
     * the client cannot be used.
     */
    public void release() {
        logout(null);
    }

    static RtmClient online(String userId) {
        return userId == null ? null : ONLINE.get(userId);
    }

    private void changeState(int state, int reason) {
        post(() -> {
            if (listener != null) {
                listener.onConnectionStateChanged(state, reason);
            }
        });
    }

    static void post(Runnable task) {
        handler().post(task);
    }

    static void postDelayed(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }

    private static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    static <T> void succeed(ResultCallback<T> callback) {
        if (callback != null) {
            post(() -> callback.onSuccess(null));
        }
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            post(() -> callback.onFailure(new ErrorInfo(code, description)));
        }
    }
}
