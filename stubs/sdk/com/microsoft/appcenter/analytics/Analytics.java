// Stand-in for App Center's com.microsoft.appcenter.analytics.Analytics. Nothing is sent: once the
// service is started, each event is written to the log; before that it is dropped, as the SDK
// does.
package com.microsoft.appcenter.analytics;

import android.util.Log;

import com.microsoft.appcenter.AppCenter;

import java.util.Map;

public class Analytics {
    public static void trackEvent(String name) {
        trackEvent(name, null);
    }

    public static void trackEvent(String name, Map<String, String> properties) {
        if (!AppCenter.isStarted(Analytics.class)) {
            Log.w("AppCenterAnalytics", "Analytics is not started; dropped event " + name);
            return;
        }
        // No limits apply here, while App Center truncates long names and drops properties beyond
        // 20.
        Log.i("AppCenterAnalytics", "event " + name + (properties == null ? "" : " " + properties));
    }
}
