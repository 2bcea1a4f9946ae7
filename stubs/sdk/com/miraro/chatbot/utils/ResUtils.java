// Stand-in for the support-chat SDK's resource helper of the chat screen (not in the tree): lookup
// by name, as ResourceUtils, and the chat's language applied to the screen's resources.
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class ResUtils {
    public static int getResourceId(Context context, String type, String name) {
        return ResourceUtils.getResourceId(context, type, name);
    }

    /** language as the SDK writes it: "en", "pt_BR", "zh_CN". */
    public static void setLocale(Activity activity, String language) {
        String[] parts = language.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        if (!locale.equals(configuration.locale)) {
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
