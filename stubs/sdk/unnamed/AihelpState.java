// Stand-in for the support-chat SDK's init state (not in the tree): whether SupportChat.init has
// run, and a retry of it with the settings of the last init.
package unnamed;

import android.app.Activity;

import com.miraro.chatbot.view.ChatViewManager;

public class AihelpState {
    public static boolean initDone;
    public static boolean initPending;
    public static boolean initRetry;

    public static void retryInit() {
        Activity activity = ChatViewManager.getTopActivity();
        if (activity != null) {
            ChatSdk.Config config = ChatSdk.getInstance().getConfig();
            SupportChat.init(activity, config.getAppKey(), config.getDomain(), config.getAppId());
        }
    }
}
