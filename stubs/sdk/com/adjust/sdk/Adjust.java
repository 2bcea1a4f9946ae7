// Stand-in for Adjust 4.x's com.adjust.sdk.Adjust. Nothing is sent: Adjust starts only with a
// valid config, as the SDK does; a tracked event with a valid token is written to the log and
// reported to the success listener, and anything else is logged and dropped.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Adjust {
    private static AdjustConfig config;

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        if (adjustConfig == null || !adjustConfig.isValid()) {
            Log.e("Adjust", "AdjustConfig not initialized correctly");
            return;
        }
        config = adjustConfig;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.e("Adjust", "Adjust not initialized correctly");
            return;
        }
        if (event == null || event.eventToken == null || event.eventToken.length() != 6) {
            Log.e("Adjust", "Event not initialized correctly");
            return;
        }
        Log.i("Adjust", "event " + event.eventToken + " revenue " + event.revenue + " " + event.currency
                + " order " + event.orderId);
        final OnEventTrackingSucceededListener listener = config.successListener;
        if (listener != null) {
            // The success report has the device clock in milliseconds as its timestamp and leaves
            // adid and jsonResponse unset, unlike the Adjust SDK, which fills these from the
            // server's reply.
            final AdjustEventSuccess success = new AdjustEventSuccess();
            success.eventToken = event.eventToken;
            success.message = "Event tracked";
            success.timestamp = String.valueOf(System.currentTimeMillis());
            new Handler(Looper.getMainLooper()).post(() -> listener.onFinishedEventTrackingSucceeded(success));
        }
    }
}
