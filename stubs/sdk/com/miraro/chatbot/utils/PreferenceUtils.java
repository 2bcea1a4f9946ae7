// Stand-in for the support-chat SDK's preferences helper of its FAQ and uploads (not in the tree):
// the same store as PrefsUtils.
package com.miraro.chatbot.utils;

public class PreferenceUtils {
    public static String getString(String key) {
        return PrefsUtils.getString(key);
    }

    public static void putString(String key, String value) {
        PrefsUtils.putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        PrefsUtils.putBoolean(key, value);
    }
}
