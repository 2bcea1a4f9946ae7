// Stand-in for the support-chat SDK's preferences helper of its downloads (not in the tree): the
// same store as PrefsUtils.
package com.miraro.chatbot.utils;

import java.util.Set;

public class PreferenceStore {
    public static boolean getBoolean(String key) {
        return PrefsUtils.getBoolean(key);
    }

    public static String getString(String key) {
        return PrefsUtils.getString(key);
    }

    public static Set<String> getStringSet(String key) {
        return PrefsUtils.getStringSet(key);
    }
}
