// Stand-in for Play services' com.google.android.gms.common.api.Api: an API description, with its
// client builder (Api.AbstractClientBuilder) and the client type it builds (Api.Client). Play
// services is not served, so the stand-in keeps the real names.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

public final class Api {
    private Api() {
    }

    /** A connected client of one API. */
    public interface Client {
    }

    /** Builds the client of one API for a connection with the given settings and options. */
    public abstract static class AbstractClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
                                           GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                           GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
    }
}
