// Stand-in for Play Install Referrer's com.android.installreferrer.api.InstallReferrerClient.
// There is no Play Store here to tell how the app was installed, so the connection answers
// SERVICE_UNAVAILABLE, unless a test set a referrer (testSetInstallReferrer): then it answers OK
// and getInstallReferrer gives that referrer. The answer arrives on the main thread.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class InstallReferrerClient {
    public @interface InstallReferrerResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int SERVICE_UNAVAILABLE = 1;
        int FEATURE_NOT_SUPPORTED = 2;
        int DEVELOPER_ERROR = 3;
    }

    private static String testReferrer;
    private boolean connected;

    private InstallReferrerClient() {
    }

    /**
     * The context is ignored: the SDK's builder rejects a null context when it builds, while this
     * one builds with any, null included.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the referrer that the install is said to come from; null for none. */
    public static void testSetInstallReferrer(String referrer) {
        testReferrer = referrer;
    }

    public void startConnection(InstallReferrerStateListener listener) {
        final String referrer = testReferrer;
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = referrer != null;
            listener.onInstallReferrerSetupFinished(connected ? InstallReferrerResponse.OK
                    : InstallReferrerResponse.SERVICE_UNAVAILABLE);
        });
    }

    public boolean isReady() {
        return connected;
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!connected) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        return new ReferrerDetails(testReferrer);
    }

    public void endConnection() {
        connected = false;
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
