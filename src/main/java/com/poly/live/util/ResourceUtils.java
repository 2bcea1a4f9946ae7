/*
 * Static shortcuts that resolve colors, strings, drawables, dimensions and screen metrics through
 * the context held by AppContext. Callers need no Context of their own, but AppContext must
 * already hold one when any method runs.
 */
package com.poly.live.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.poly.live.app.AppContext;

public final class ResourceUtils {
    public static int getColor(int resId) {
        return ContextCompat.getColor(AppContext.getContext(), resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        // Formats in the default locale; args must match the placeholders in the resource string.
        return String.format(AppContext.getContext().getString(resId), args);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppContext.getContext(), resId);
    }

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return ContextCompat.getColorStateList(AppContext.getContext(), resId);
    }

    public static int dpToPx(float dp) {
        // Uses the system resources' density rather than the app's, rounding to the nearest pixel:
        // 16 dp at density 3 gives 48.
        return (int) ((Resources.getSystem().getDisplayMetrics().density * dp) + 0.5f);
    }

    public static int getScreenWidth() {
        return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContext.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDimensionPixelSize2(int resId) {
        return AppContext.getContext().getResources().getDimensionPixelSize(resId);
    }

    public static String getQuantityString(int resId, long count) {
        Resources resources = AppContext.getContext().getResources();
        // The count is cast to int both for choosing the plural form and as the single format
        // argument, so values above Integer.MAX_VALUE wrap.
        return resources.getQuantityString(resId, (int) count, new Object[]{Integer.valueOf((int) count)});
    }
}
