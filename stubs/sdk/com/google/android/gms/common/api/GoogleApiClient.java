// Stand-in for Play services' com.google.android.gms.common.api.GoogleApiClient: the API client
// connection, with its listener types ConnectionCallbacks and OnConnectionFailedListener. Play
// services is not served, so the stand-in keeps the real names.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
    /**
     * Empty here, unlike Play services, where it declares onConnected and onConnectionSuspended.
     */
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
