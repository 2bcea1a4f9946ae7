/*
 * Window, keyboard, status bar and view helpers built on AppContext, PreferenceStore and
 * ResourceUtils. Screen height uses two static fields. defaultScreenHeight is taken once at class
 * load from the display metrics, and cachedRealHeight is filled lazily from the display's real
 * metrics; getScreenHeight trusts the real height only once it reaches the default.
 * saveSoftInputHeight stores the keyboard height under a preference key, and both
 * getSoftInputHeight methods read it back with a minimum. The remaining methods are separate
 * wrappers around Android calls, several of which catch and swallow their failures.
 */
package com.poly.live.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.poly.live.R;
import com.poly.live.app.AppContext;

import java.lang.reflect.Field;
import java.util.Objects;

import unnamed.PreferenceStore;

public final class ViewUtils {
    /**
     * Metrics height at class load; a real height must reach this lower bound before it is trusted
     * or reused.
     */
    public static final int defaultScreenHeight;
    /**
     * Starts at 0, so while the default is positive the first call to getRealScreenHeightCached
     * queries the display.
     */
    public static int cachedRealHeight;

    public static void setImmersiveMode(Activity activity) {
        try {
            // Any failure is swallowed, so the call is best effort.
            activity.getWindow().getDecorView().setSystemUiVisibility(4102);
        } catch (Exception ignored) {
        }
    }

    /**
     * Rounds each character's width up before summing, so the result can exceed the exact width:
     * widths 3.2 and 4.1 give 4 + 5 = 9 rather than 7.3.
     */
    public static int measureTextWidth(Paint paint, String text) {
        if (paint == null || text == null) {
            throw new NullPointerException("paint or s is null");
        }
        int length = text.length();
        if (length <= 0) {
            return 0;
        }
        float[] widths = new float[length];
        paint.getTextWidths(text, widths);
        int width = 0;
        for (int i = 0; i < length; i++) {
            width += (int) Math.ceil(widths[i]);
        }
        return width;
    }

    public static int getScreenHeight() {
        // Falls back to the metrics height whenever the real height is below the class-load
        // default.
        int realScreenHeightCached = getRealScreenHeightCached();
        int minHeight = defaultScreenHeight;
        return realScreenHeightCached < minHeight ? getWindowHeight() : realScreenHeightCached;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Unwraps the ContextWrapper chain until it reaches an Activity; returns null when it reaches
     * a context that is neither an Activity nor a wrapper.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void addStatusBarPadding(View view) {
        // R.dimen.fs supplies the left and right padding.
        int dimensionPixelSize2 = ResourceUtils.getDimensionPixelSize2(R.dimen.fs);
        int statusBarHeightCompat = getStatusBarHeightCompat(view.getContext());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Requires the view to already have layout params; each call adds the status bar height
        // again.
        layoutParams.height += statusBarHeightCompat;
        view.setLayoutParams(layoutParams);
        // Top padding equals the status bar height, and any existing bottom padding is replaced
        // with 0.
        view.setPadding(dimensionPixelSize2, statusBarHeightCompat, dimensionPixelSize2, 0);
    }

    public static int getSoftInputHeight(String inputType) {
        // Returns the larger of the saved height and a minimum of 250 dp, or 288 dp for
        // "video_input". For example, a saved 600 px at density 3 gives max(600, 750) = 750.
        int savedHeight = PreferenceStore.getInstance().getInt("message_soft_input_height");
        int dpToPx = ResourceUtils.dpToPx(250.0f);
        if (TextUtils.equals(inputType, "video_input")) {
            dpToPx = ResourceUtils.dpToPx(288.0f);
        }
        return Math.max(savedHeight, dpToPx);
    }

    /**
     * A null context falls back to the AppContext one; when the system status_bar_height dimension
     * is missing or zero, R.dimen.ng is used instead.
     */
    public static int getStatusBarHeight(Context context) {
        int height;
        if (context == null) {
            context = AppContext.getContext();
        }
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            height = resources.getDimensionPixelSize(identifier);
        } else {
            height = 0;
        }
        return height == 0 ? context.getResources().getDimensionPixelSize(R.dimen.ng) : height;
    }

    public static int getRealScreenHeightCached() {
        int cached = cachedRealHeight;
        // A cached value is reused only once it has reached the default; a smaller value makes
        // every call query the display again.
        if (cached >= defaultScreenHeight) {
            return cached;
        }
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) AppContext.getContext().getSystemService("window")).getDefaultDisplay().getRealMetrics(displayMetrics);
            cachedRealHeight = displayMetrics.heightPixels;
            return cachedRealHeight;
        } catch (Exception e) {
            // On failure the metrics height is returned but not cached, so the next call retries.
            return getWindowHeight();
        }
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager inputMethodManager;
        // Does nothing when the context, the view or the input method service is missing.
        if (context != null && view != null && (inputMethodManager = (InputMethodManager) context.getSystemService("input_method")) != null) {
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    /**
     * Clears the InputMethodManager's references to views that belong to the given context.
     */
    public static void fixInputMethodLeak(Context context) {
        InputMethodManager inputMethodManager;
        if (context != null && (inputMethodManager = (InputMethodManager) context.getSystemService("input_method")) != null) {
            // Fields absent on a platform version throw and are skipped by the catch; non-View
            // values are left untouched. A View owned by another context ends the whole scan, so
            // the fields after it are not checked.
            for (String fieldName : new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"}) {
                try {
                    Field declaredField = inputMethodManager.getClass().getDeclaredField(fieldName);
                    if (!declaredField.isAccessible()) {
                        declaredField.setAccessible(true);
                    }
                    Object obj = declaredField.get(inputMethodManager);
                    if (obj != null) {
                        if (obj instanceof View) {
                            if (((View) obj).getContext() != context) {
                                return;
                            }
                            declaredField.set(inputMethodManager, null);
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    @Deprecated
    public static int getWindowHeight() {
        // Serves as the fallback height and as the class-load lower bound for the real height.
        return AppContext.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager inputMethodManager;
        if (context != null && (inputMethodManager = (InputMethodManager) context.getSystemService("input_method")) != null && view != null) {
            // Uses the view's window token, so a view that is not attached to a window gives a
            // null token.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openUrl(Context context, String url) {
        // A missing handler app or a refused start is only logged.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.addFlags(268435456);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
        }
    }

    public static boolean hasChild(ViewGroup viewGroup, View view) {
        if (viewGroup == null || view == null) {
            throw new NullPointerException("parent view group or child view is null");
        } else if (viewGroup == view) {
            return true;
        } else {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (viewGroup.getChildAt(i) == view) {
                    return true;
                }
            }
            return false;
        }
    }

    public static int getStatusBarHeightSafe(Context context) {
        return getStatusBarHeight(context);
    }

    public static float getTextHeight(TextPaint textPaint) {
        Objects.requireNonNull(textPaint, "textPaint is null");
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Full line height from the top to the bottom font metric, which is taller than ascent
        // plus descent.
        return fontMetrics.bottom - fontMetrics.top;
    }

    public static boolean isActivityAlive(Activity activity) {
        // Null, destroyed and finishing activities all count as not alive.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    public static long parseTextAsLong(TextView textView) {
        CharSequence text = textView.getText();
        try {
            // Empty text gives -1 and non-numeric text gives 0, so these two cases look the same
            // as parsed values of -1 and 0.
            return TextUtils.isEmpty(text) ? -1 : Long.parseLong(String.valueOf(text));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same lookup and R.dimen.ng fallback as getStatusBarHeight, but the context must not be null.
     */
    public static int getStatusBarHeightCompat(Context context) {
        int height;
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            height = resources.getDimensionPixelSize(identifier);
        } else {
            height = 0;
        }
        return height == 0 ? context.getResources().getDimensionPixelSize(R.dimen.ng) : height;
    }

    public static void setHeightToStatusBar(View view) {
        int statusBarHeightSafe = getStatusBarHeightSafe(AppContext.getContext());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Replaces the height outright, unlike addStatusBarPadding, which adds to it.
        layoutParams.height = statusBarHeightSafe;
        view.setLayoutParams(layoutParams);
    }

    public static boolean isImmersiveSupported(Context context) {
        return false;
    }

    public static int getDisplayHeight(Activity activity) {
        Point point = new Point();
        // Display.getSize reports the application's usable area, which can be smaller than the
        // full height returned by getRealHeight.
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point.y;
    }

    public static void saveSoftInputHeight(int height) {
        // Non-positive heights are ignored; because height is positive here, the preference is
        // written exactly when the stored value differs.
        if (height > 0) {
            int savedHeight = PreferenceStore.getInstance().getInt("message_soft_input_height");
            if (savedHeight <= 0 || savedHeight != height) {
                PreferenceStore.getInstance().putInt("message_soft_input_height", height);
            }
        }
    }

    public static int getNavigationAwareHeight() {
        int statusBarHeightCompat = getStatusBarHeightCompat(AppContext.getContext());
        int screenHeight = ResourceUtils.getScreenHeight();
        // Returns the larger of the status bar height and the ResourceUtils screen height.
        return statusBarHeightCompat >= screenHeight ? statusBarHeightCompat : screenHeight;
    }

    /**
     * Uncached counterpart of getRealScreenHeightCached, falling back to the ResourceUtils screen
     * height.
     */
    public static int getRealHeight() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) AppContext.getContext().getSystemService("window")).getDefaultDisplay().getRealMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        } catch (Exception e) {
            return ResourceUtils.getScreenHeight();
        }
    }

    public static int getSoftInputHeightSafe(String inputType) {
        int savedHeight = PreferenceStore.getInstance().getInt("message_soft_input_height");
        int dpToPx = ResourceUtils.dpToPx(250.0f);
        if (TextUtils.equals(inputType, "video_input")) {
            dpToPx = ResourceUtils.dpToPx(288.0f);
        }
        // Gives the same result as getSoftInputHeight, written as a comparison instead of
        // Math.max.
        return savedHeight < dpToPx ? dpToPx : savedHeight;
    }

    public static void setLeftDrawable(TextView textView, int resId) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);
        // Bounds are set to the intrinsic size because setCompoundDrawables draws with the bounds
        // as given; the resource must resolve to a drawable.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == 1;
    }

    public static void openMarket(Context context, Uri uri) {
        Intent intent;
        // Prefers the launch intent of the store package named here, retargeted at the uri, and
        // otherwise builds a plain VIEW intent.
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
        if (launchIntentForPackage != null) {
            launchIntentForPackage.setData(uri);
            launchIntentForPackage.setAction("android.intent.action.VIEW");
            launchIntentForPackage.addFlags(268435456);
            intent = launchIntentForPackage;
        } else {
            intent = new Intent("android.intent.action.VIEW", uri);
        }
        // Starts the intent only when some activity resolves it, so nothing happens and nothing is
        // thrown when none does.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    static {
        // Runs at class load, so AppContext must already hold a context when ViewUtils is first
        // used.
        defaultScreenHeight = getWindowHeight();
        cachedRealHeight = 0;
    }
}
