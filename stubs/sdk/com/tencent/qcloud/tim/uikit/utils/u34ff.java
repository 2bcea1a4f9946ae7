// Stand-in for TUIKit's logger (Tencent's IM UI kit, not served; the app names it u34ff): i(tag, msg) logs to logcat.
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

public class u34ff {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
