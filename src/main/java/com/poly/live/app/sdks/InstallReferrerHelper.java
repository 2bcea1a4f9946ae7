/*
 * Reads the Play install referrer and saves its URL in PreferenceStore under the key
 * install_referer. fetchInstallReferrer opens an InstallReferrerClient connection. The
 * asynchronous setup callback reads the referrer only on an OK response and then ends the
 * connection.
 */
package com.poly.live.app.sdks;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import unnamed.Logger2;
import unnamed.PreferenceStore;

public class InstallReferrerHelper {

    public static void fetchInstallReferrer(Context context) {
        // An exception thrown while building the client or starting the connection is caught at
        // the bottom and ignored, so callers never see a failure.
        try {
            final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    Logger2.debug("InstallReferSdk", "onInstallReferrerSetupFinished:" + responseCode);
                    // Only OK is handled. Other response codes are just logged, and no value is
                    // stored.
                    switch (responseCode) {

                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // Connection established.
                            try {
                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                String referrerUrl = response.getInstallReferrer();
                                // Overwrites any referrer stored earlier each time this path runs.
                                PreferenceStore.getInstance().putString("install_referer", referrerUrl);

                                // Reached only after the referrer has been read and saved.
                                referrerClient.endConnection();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // A disconnect is only logged, and no reconnect is attempted.
                    Logger2.debug("InstallReferSdk", "onInstallReferrerServiceDisconnected:");
                }
            });

        } catch (Exception e) {
            // referrer client unavailable; ignored
        }

    }
}
