// Stand-in for TUIKit's ToastUtil, the toast helper (Tencent's IM UI kit, not served): toastShortMessage(text) shows
// a short toast on the main thread.
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.AppContextHolder;

public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void toastShortMessage(final String text) {
        MAIN.post(() -> {
            if (AppContextHolder.getAppContext() != null) {
                Toast.makeText(AppContextHolder.getAppContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
