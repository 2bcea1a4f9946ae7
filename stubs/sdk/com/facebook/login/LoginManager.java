// Stand-in for the Facebook SDK's com.facebook.login.LoginManager. There is no Facebook app or
// server here, so a login shows no screen and ends at once, on the main thread: cancelled, unless
// a test supplied an access token with testSetAccessToken, which then becomes the logged-in token.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.LinkedHashSet;

public class LoginManager {
    private static LoginManager instance;
    private static AccessToken testAccessToken;
    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Test hook: the access token the next logins end with; null for none. */
    public static void testSetAccessToken(AccessToken accessToken) {
        testAccessToken = accessToken;
    }

    /**
     * The CallbackManager is ignored: the callback is kept here and called by the login itself,
     * whereas the SDK registers it with that manager so that onActivityResult reaches it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        final AccessToken token = testAccessToken;
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token != null) {
                AccessToken.setCurrentAccessToken(token);
            }
            if (target == null) {
                return;
            }
            if (token == null) {
                target.onCancel();
            } else {
                target.onSuccess(new LoginResult(token, new LinkedHashSet<>(permissions)));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
