/*
 * Shows toasts through one shared Toast instance and remembers its last text, so repeated calls
 * re-show or retext the current toast instead of stacking new ones. Every public method goes
 * through showToastWithDuration. The resource variants fall back to the numeric resource id as the
 * text when the lookup fails.
 */
package com.poly.live.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static String lastMessage;
    private static Toast toast;

    public static void showLongToast(Context context, String message) {
        showToastWithDuration(context, message, 1);
    }

    /**
     * The duration is applied only when the shared toast is first created. Later calls reuse it,
     * so a long toast requested after a short one keeps the first duration.
     */
    private static void showToastWithDuration(Context context, String message, int duration) {
        if (context != null) {
            try {
                if (message == null) {
                    // Null becomes the text "null" so that the equals check and setText can work
                    // with it.
                    message = "null";
                }
                if (toast == null) {
                    lastMessage = message;
                    // Built on the application context, so the shared toast does not keep a
                    // reference to the caller's context.
                    toast = Toast.makeText(context.getApplicationContext(), lastMessage, duration);
                    toast.setGravity(17, 0, 0);
                    toast.show();
                } else if (message.equals(lastMessage)) {
                    toast.setGravity(17, 0, 0);
                    toast.show();
                } else {
                    lastMessage = message;
                    toast.setText(message);
                    toast.setGravity(17, 0, 0);
                    toast.show();
                }
            } catch (Exception e) {
                // If anything on the shared-toast path throws, a new standalone toast is posted to
                // the main looper using the caller's context.
                final String text = message;
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, 0).show());
            }
        }
    }

    public static void showShortResToast(Context context, int resId) {
        String message;
        try {
            message = context.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to the resource id written as decimal text.
            message = "" + resId;
        }
        showToastWithDuration(context, message, 0);
    }

    public static void showLongResToast(Context context, int resId) {
        String message;
        try {
            message = context.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
            message = "" + resId;
        }
        showToastWithDuration(context, message, 1);
    }

    public static void showShortToast(Context context, String message) {
        showToastWithDuration(context, message, 0);
    }
}
