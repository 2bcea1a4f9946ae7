/*
 * Connects the app to the Adjust SDK. initAdjust builds a production config with verbose logging
 * and three listeners, then passes it to Adjust.onCreate. The attribution listener copies the
 * network name into AppContext; the success and failure listeners only log. trackRevenue sends one
 * revenue event per purchase. It reads the server-supplied SdkConfig on every call, either to skip
 * the report or to scale the amount.
 */
package com.poly.live.app.sdks;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.poly.live.app.AppContext;
import com.poly.live.app.user.UserCenter;
import com.poly.live.data.model.other.SdkConfig;

import unnamed.Logger2;

public class AdjustTracker {

    public static void trackRevenue(double calculatedAmount, String fbCurrency, String orderId) {
        SdkConfig sdkConfig = UserCenter.getInstance().getMainInfo().getSdkConfig();
        // A set af_status_off flag suppresses the Adjust report entirely. A missing SdkConfig or
        // missing purchasePostTimes does not block it, and tracking goes ahead.
        if (sdkConfig != null && sdkConfig.purchasePostTimes != null && sdkConfig.purchasePostTimes.af_status_off) {
            return;
        }
        // This is the revenue multiplier, and it stays 1 when there is no config. For example,
        // 9.99 is reported as 9.99 by default, while a configured adjust_times of 0.5 reports
        // 4.995. The order id goes on the event unchanged.
        double adjust_times = 1;
        if (sdkConfig != null && sdkConfig.purchasePostTimes != null) {
            adjust_times = sdkConfig.purchasePostTimes.adjust_times;
        }
        // Create adjust event object
        AdjustEvent adjustEvent = new AdjustEvent("");
        // Set event revenue
        adjustEvent.setRevenue(calculatedAmount * adjust_times, fbCurrency);
        // Set order id
        adjustEvent.setOrderId(orderId);
        // Track event
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * All listeners are set on the config before Adjust.onCreate receives it, so they are in place
     * when Adjust starts sending callbacks.
     */
    public static void initAdjust(Context context) {
        String appToken = "";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

        AdjustConfig config = new AdjustConfig(context, appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // Called when attribution data changes.
                Logger2.debug("AdjustSdk", "Attribution callback called!");
                // A null attribution and a null network both return early. In either case
                // AppContext keeps whatever network it held before instead of being overwritten
                // with null.
                if (attribution == null) {
                    return;
                }
                if (attribution.network == null) {
                    return;
                }
                Logger2.debug("AdjustSdk", "Attribution: " + attribution.toString());
                //store network into app
                AppContext.setAdjustNetwork(attribution.network);

            }
        });
        // The success and failure callbacks only write log lines. They do not retry events or
        // change app state.
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                Logger2.debug("AdjustSdk", "Event success callback called!");
                Logger2.debug("AdjustSdk", "Event success data: " + eventSuccessResponseData.toString());
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                Logger2.debug("AdjustSdk", "Event failure callback called!");
                Logger2.debug("AdjustSdk", "Event failure data: " + eventFailureResponseData.toString());
            }
        });
        // Comes after every setter because this call consumes the finished config.
        Adjust.onCreate(config);
    }

}
