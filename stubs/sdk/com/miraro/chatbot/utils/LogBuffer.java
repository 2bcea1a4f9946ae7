// Stand-in for the support-chat SDK's log buffer (not in the tree): writes the SDK's log lines to
// the Android log.
package com.miraro.chatbot.utils;

import android.util.Log;

public class LogBuffer {
    private static final String TAG = "SupportChat";
    private static final LogBuffer INSTANCE = new LogBuffer();

    public static LogBuffer getInstance() {
        return INSTANCE;
    }

    public void printLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }
}
