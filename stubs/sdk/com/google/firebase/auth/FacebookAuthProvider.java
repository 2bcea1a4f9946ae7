// Stand-in for Firebase Auth's com.google.firebase.auth.FacebookAuthProvider: a credential from a
// Facebook access token. The user id comes from the Facebook login that gave the token (see the
// LoginManager stand-in); Facebook tells nothing more here.
package com.google.firebase.auth;

import com.facebook.AccessToken;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    public static AuthCredential getCredential(String accessToken) {
        AccessToken current = AccessToken.getCurrentAccessToken();
        String userId = current != null && current.getToken().equals(accessToken) ? current.getUserId() : null;
        return new AuthCredential(PROVIDER_ID, accessToken, userId, null, null, null);
    }
}
