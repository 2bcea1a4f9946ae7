// Stand-in for the support-chat SDK's screen launcher (not in the tree).
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Intent;

import com.miraro.chatbot.ChatMainActivity;

public class ViewUtils {
    /** Opens the chat: with the bot first, or straight with an agent. */
    public static void showChatView(Activity activity, boolean withBot) {
        activity.startActivity(new Intent(activity, ChatMainActivity.class).putExtra("showType", withBot ? 0 : 3));
    }
}
