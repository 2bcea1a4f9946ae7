// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignIn. There is no
// Google account on this machine, so a sign-in ends without one (ApiException 12501, cancelled),
// unless a test supplied an account with testSetAccount: then that account is signed in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static GoogleSignInAccount testAccount;
    private static GoogleSignInAccount lastSignedIn;

    private GoogleSignIn() {
    }

    /** Test hook: the account the next sign-ins end with; null for none. */
    public static void testSetAccount(GoogleSignInAccount account) {
        testAccount = account;
    }

    /** The account of the last sign-in that ended with one; null when none did. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /**
     * The intent is ignored, and the outcome comes from testSetAccount, whereas Play services
     * reads the result that the intent carries.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = testAccount;
        if (account == null) {
            return Tasks.forException(new ApiException(12501, "Sign in cancelled"));
        }
        lastSignedIn = account;
        return Tasks.forResult(account);
    }
}
