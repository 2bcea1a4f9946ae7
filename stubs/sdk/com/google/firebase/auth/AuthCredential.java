// Stand-in for Firebase Auth's com.google.firebase.auth.AuthCredential: a sign-in proof from an
// identity provider, with what the provider told of the user.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Has no getProvider or getSignInMethod, which Firebase's abstract AuthCredential declares.
 */
public class AuthCredential {
    final String provider;
    final String token;
    final String subject;
    final String displayName;
    final String email;
    final Uri photoUrl;

    AuthCredential(String provider, String token, String subject, String displayName, String email, Uri photoUrl) {
        this.provider = provider;
        this.token = token;
        this.subject = subject;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }
}
