/*
 * Drives the in-app update flow through InAppUpdater. Each start method creates an updater from
 * the application context and fetches update info asynchronously. The listener then launches the
 * flow with request code 16 when the availability matches. handleUpdateResult receives activity
 * results and looks only at that same code.
 */
package com.poly.live.app.sdks;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import unnamed.InAppUpdater;
import unnamed.InAppUpdaterFactory;
import unnamed.Logger2;

public class AppUpdateHelper {


    /**
     * Resumes an update that is already in progress (availability 3). Any other availability value
     * makes the listener do nothing.
     */
    public static void completeFlexibleUpdate(Activity activity) {

        InAppUpdater appUpdateManager = InAppUpdaterFactory.create(activity.getApplicationContext());

        appUpdateManager.getUpdateInfo().addListener(appUpdateInfo -> {

            // 3: update already in progress
            if (appUpdateInfo.updateAvailability() == 3) {
                try {
                    appUpdateManager.startUpdateFlow(
                            appUpdateInfo,
                            1,
                            activity,
                            16);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the flow only when availability is 2, meaning an update is available. An update
     * already underway is handled by completeFlexibleUpdate instead.
     */
    public static void startImmediateUpdate(Activity activity) {

        InAppUpdater appUpdateManager = InAppUpdaterFactory.create(activity.getApplicationContext());


        appUpdateManager.getUpdateInfo()
                .addListener(appUpdateInfo -> {

                    // 2: update available
                    if (appUpdateInfo.updateAvailability() == 2) {
                        try {
                            appUpdateManager
                                    .startUpdateFlow(appUpdateInfo,
                                            1,
                                            activity,
                                            16);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Results for other request codes are ignored. For code 16, any result other than RESULT_OK,
     * including a cancelled update, only produces a log line.
     */
    public static void handleUpdateResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 16) {
            if (resultCode != Activity.RESULT_OK) {
                Logger2.debug("AppUpdateSdk", "Update flow failed! Result code: " + resultCode);
            }
        }

    }

}
