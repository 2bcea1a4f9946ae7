/*
 * Sets a solid status bar colour on an activity's window, darkened by a given amount.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /**
     * Colours the status bar with color under a black veil of statusBarAlpha, from 0 (none) to 255
     * (black).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor, so that flag is cleared and the
        // window is told to draw the bar's background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A statusBarAlpha of 0 keeps color, 255 gives black, and 51 mixes in 20% black.
        window.setStatusBarColor(ColorUtils.blendARGB(color, Color.BLACK, statusBarAlpha / 255f));
    }
}
