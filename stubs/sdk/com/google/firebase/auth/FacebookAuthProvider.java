// Stand-in for Firebase Auth's com.google.firebase.auth.FacebookAuthProvider: a credential from a
// Facebook access token. The user's id, name and picture come from the Facebook login that gave
// the token (see the LoginManager stand-in).
package com.google.firebase.auth;

import com.facebook.AccessToken;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    public static AuthCredential getCredential(String accessToken) {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current == null || !current.getToken().equals(accessToken)) {
            // A token other than the current login's gives a credential with no user details.
            return new AuthCredential(PROVIDER_ID, accessToken, null, null, null, null);
        }
        return new AuthCredential(PROVIDER_ID, accessToken, current.getUserId(), current.getName(), null, current.getPicture());
    }
}
