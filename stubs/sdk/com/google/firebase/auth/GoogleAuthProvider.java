// Stand-in for Firebase Auth's com.google.firebase.auth.GoogleAuthProvider: a credential from a
// Google ID token. The user's details come from the Google account signed in with that token
// (see the GoogleSignIn stand-in).
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        if (account == null || idToken == null || !idToken.equals(account.getIdToken())) {
            // Both tokens null give a credential with a null token here, while Firebase throws
            // IllegalArgumentException.
            return new AuthCredential(PROVIDER_ID, idToken != null ? idToken : accessToken, null, null, null, null);
        }
        return new AuthCredential(PROVIDER_ID, idToken, account.getId(), account.getDisplayName(),
                account.getEmail(), account.getPhotoUrl());
    }
}
