/*
 * Builds a Toast around a custom inflated view that replaces the default text view.
 * makeCustomToastRes resolves a string resource and delegates with gravity 17. Neither method
 * shows the toast, so the caller must still call show().
 */
package com.poly.live.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.poly.live.R;

public class CustomToast {
    public static Toast makeCustomToast(Context context, String text, int gravity, int duration) {
        View view = LayoutInflater.from(context).inflate(R.layout.hv, null);
        ((TextView) view.findViewById(R.id.a44)).setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        // Both offsets are zero, so the toast's position comes only from the gravity value.
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration);
        return toast;
    }

    public static Toast makeCustomToastRes(Context context, int resId, int duration) {
        return makeCustomToast(context, context.getString(resId), 17, duration);
    }
}
