// Stand-in for a Play services internal that the code names in scrambled form: an API
// description (Api), with its client builder (u34d9_2, Api.AbstractClientBuilder) and the client
// type it builds (u352c, Api.Client). GMS internals are not served, so the names stay as written.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

public final class u34d9 {
    private u34d9() {
    }

    /** A connected client of one API. */
    public interface u352c {
    }

    /** Builds the client of one API for a connection with the given settings and options. */
    public abstract static class u34d9_2 {
        public abstract u352c 㓙(Context context, Looper looper,
                                  com.google.android.gms.common.internal.u351a clientSettings, Object options,
                                  u351a.u34d9 connectionCallbacks, u351a.u3420 connectionFailedListener);
    }
}
