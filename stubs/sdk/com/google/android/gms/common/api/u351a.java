// Stand-in for a Play services internal that the code names in scrambled form: the API client
// connection (GoogleApiClient), with its listener types u34d9 (ConnectionCallbacks) and u3420
// (OnConnectionFailedListener). GMS internals are not served, so the names stay as written.
package com.google.android.gms.common.api;

public abstract class u351a {
    public interface u34d9 {
    }

    public interface u3420 {
    }
}
