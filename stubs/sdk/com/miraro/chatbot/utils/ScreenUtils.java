// Stand-in for the support-chat SDK's screen helper (not in the tree).
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.res.Configuration;

public class ScreenUtils {
    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
