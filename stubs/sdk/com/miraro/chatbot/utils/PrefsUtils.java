// Stand-in for the support-chat SDK's preferences helper (not in the tree): the SDK's values in
// one SharedPreferences file, opened by initialize. Before that, reads give empty values and
// writes are dropped.
package com.miraro.chatbot.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PrefsUtils {
    private static SharedPreferences prefs;

    public static void initialize(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("support_chat", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public static String getValue(String key) {
        return getString(key);
    }

    public static void putString(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static void putInt(String key, int value) {
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static boolean getBoolean(String key) {
        return prefs != null && prefs.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public static Set<String> getStringSet(String key) {
        return prefs == null ? null : prefs.getStringSet(key, null);
    }
}
