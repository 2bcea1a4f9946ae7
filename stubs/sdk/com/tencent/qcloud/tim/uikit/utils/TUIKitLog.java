// Stand-in for TUIKit's TUIKitLog, the logger (Tencent's IM UI kit, not served): i(tag, msg) logs to logcat.
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

public class TUIKitLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
