// Stand-in for Play services' com.google.android.gms.auth.api.signin.internal.SignInClientImpl: the
// Google sign-in API client. With no Play services here it only holds what it was built with and
// signs no one in. Play services is not served, so the stand-in keeps the real name.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public class SignInClientImpl implements Api.Client {
    private final ClientSettings clientSettings;
    private final GoogleSignInOptions options;

    /**
     * The context, looper and both listeners are dropped, so no connection event ever reaches
     * them.
     */
    public SignInClientImpl(Context context, Looper looper, ClientSettings clientSettings,
                            GoogleSignInOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        this.clientSettings = clientSettings;
        this.options = options != null ? options : GoogleSignInOptions.DEFAULT_SIGN_IN;
    }
}
