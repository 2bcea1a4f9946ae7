// Stand-in for the support-chat SDK's resource lookup (not in the tree): the SDK finds its layouts,
// ids, strings and drawables by name in the app's resources.
package com.miraro.chatbot.utils;

import android.content.Context;

public class ResourceUtils {
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, "layout", name);
    }
}
