// Stand-in for the support-chat SDK's preferences helper of the chat screen (not in the tree): the
// same store as PrefsUtils.
package com.miraro.chatbot.utils;

public class SpUtils {
    public static String getString(String key) {
        return PrefsUtils.getString(key);
    }

    public static void putString(String key, String value) {
        PrefsUtils.putString(key, value);
    }

    public static void putInt(String key, int value) {
        PrefsUtils.putInt(key, value);
    }
}
