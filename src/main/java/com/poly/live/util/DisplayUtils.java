/*
 * Display helpers that read metrics from the application context or a given context. The RTL check
 * is based on the locale held by LocaleManager, not on the current configuration.
 */
package com.poly.live.util;

import android.content.Context;
import android.text.TextUtils;

import com.poly.live.app.AppContext;

public class DisplayUtils {
    public static int getScreenWidth() {
        return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isRtlLocale() {
        return TextUtils.getLayoutDirectionFromLocale(LocaleManager.getInstance().getLocale()) == 1;
    }

    public static int dpToPx(Context context, int dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) ((((float) dp) * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
