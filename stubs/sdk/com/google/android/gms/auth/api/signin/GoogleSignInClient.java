// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignInClient.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** The sign-in screen's Intent; its result goes to GoogleSignIn.getSignedInAccountFromIntent. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .setPackage(context.getPackageName())
                .putExtra("serverClientId", options.getServerClientId());
    }
}
