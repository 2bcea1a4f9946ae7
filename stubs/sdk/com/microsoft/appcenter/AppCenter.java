// Stand-in for App Center's com.microsoft.appcenter.AppCenter. Nothing is sent: App Center starts
// only with an app secret, as the SDK does, and its services then write to the log.
package com.microsoft.appcenter;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class AppCenter {
    private static final Set<Class<?>> started = new HashSet<>();
    private static boolean configured;

    private AppCenter() {
    }

    public static synchronized boolean isConfigured() {
        return configured;
    }

    public static synchronized void start(Application application, String appSecret, Class<?>... services) {
        if (application == null || TextUtils.isEmpty(appSecret)) {
            Log.e("AppCenter", "App secret may not be null or empty.");
            return;
        }
        configured = true;
        started.addAll(Arrays.asList(services));
    }

    /** Whether the given service was started. */
    public static synchronized boolean isStarted(Class<?> service) {
        // App Center's public API has no such query; Analytics here uses it to decide whether to
        // log.
        return started.contains(service);
    }
}
