// Stand-in for the support-chat SDK's page helper (not in the tree): which support screen is open
// and which page (showType) it shows.
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.os.Bundle;

import com.miraro.chatbot.view.ChatViewManager;

public class PageHelper {
    private static final PageHelper INSTANCE = new PageHelper();
    private int showType;

    public static PageHelper getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        ChatViewManager.setCurrentActivity(activity);
    }

    public void apply(Bundle arguments, int showType) {
        this.showType = showType;
    }
}
