// Stand-in for a Play services internal that the code names in scrambled form: the Google
// sign-in API client (SignInClientImpl). With no Play services here it only holds what it was
// built with and signs no one in. GMS internals are not served, so the name stays as written.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.u34d9;

public class u34ef implements u34d9.u352c {
    private final com.google.android.gms.common.internal.u351a clientSettings;
    private final GoogleSignInOptions options;

    public u34ef(Context context, Looper looper, com.google.android.gms.common.internal.u351a clientSettings,
                 GoogleSignInOptions options, com.google.android.gms.common.api.u351a.u34d9 connectionCallbacks,
                 com.google.android.gms.common.api.u351a.u3420 connectionFailedListener) {
        this.clientSettings = clientSettings;
        this.options = options != null ? options : GoogleSignInOptions.DEFAULT_SIGN_IN;
    }
}
