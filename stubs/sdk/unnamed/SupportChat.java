// Stand-in for the public entry of the support-chat SDK (SupportChat; not in the tree). init readies
// the SDK on this device: its settings, then the bot's AIML, the FAQs and the FAQ sections, which the
// app's downloader fetches from the support service's file server (the system property
// support.api.url, else port 8090 of this machine; stubs/server's SupportServer stands in for it)
// into the storage folder, each loading once it is there. The screens open the SDK's conversation
// with the bot first; the messages meant for an agent are kept on this device, where no agent answers.
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.utils.ChatbotFileDownloader;
import com.miraro.chatbot.utils.FaqManager;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.HashMap;

public final class SupportChat {
    public interface InitListener {
        void onInitialized();
    }

    public interface MessageCountListener {
        /** count: {"data": {"cs_message_count": n}}. */
        void onMessageCount(String count);
    }

    private static InitListener initListener;
    private static MessageCountListener messageCountListener;

    private SupportChat() {
    }

    public static void init(Activity activity, String appKey, String domain, String appId) {
        AihelpState.initPending = true;
        ChatViewManager.setCurrentActivity(activity);
        ChatSdk.getInstance().init(activity, appKey, domain, appId);
        ChatSettings.getInstance().init();
        ChatSettings.getInstance().setAppId(appId);
        String language = ChatSettings.getInstance().getLanguage();
        ChatSdk.getInstance().getSession().setLanguage(language);
        String files = System.getProperty("support.api.url", "http://127.0.0.1:8090");
        FaqManager.sendFeedbackChecked(files, "bot.aiml", ChatbotFileDownloader.suffixFileName("bot.aiml", true),
                ChatbotFileDownloader.suffixFileName("bot.aiml", false));
        FaqManager.submitFaqRate(files, "faq.json");
        FaqManager.submitFaqVote(files, "faqop.json");
        AihelpState.initPending = false;
        AihelpState.initRetry = false;
        AihelpState.initDone = true;
        if (initListener != null) {
            initListener.onInitialized();
        }
    }

    public static void setInitListener(InitListener listener) {
        initListener = listener;
    }

    public static void setMessageCountListener(MessageCountListener listener) {
        messageCountListener = listener;
    }

    static void notifyMessageCount(int count) {
        if (messageCountListener != null) {
            messageCountListener.onMessageCount("{\"data\":{\"cs_message_count\":" + count + "}}");
        }
    }

    public static void setUserId(String userId) {
        ChatSdk.getInstance().getSession().setUserId(userId);
    }

    public static void setUserName(String userName) {
        ChatSdk.getInstance().getSession().setUserName(userName);
    }

    /** Tags of the user; "Vip" true lets the user always reach an agent. */
    public static void updateUserTags(HashMap<String, Object> tags) {
        if (tags != null && tags.containsKey("Vip")) {
            ChatSdk.getInstance().getUser().setVipFlag(Boolean.TRUE.equals(tags.get("Vip")) ? "1" : "0");
        }
    }

    /** Binds the push channel to the user (it connects only to a configured broker). */
    public static void bindUser(String userId) {
        setUserId(userId);
        MqttClientManager.getInstance().connectIfActive();
    }

    public static void showHelpCenter(String userId, String serverId) {
        setUserId(userId);
        ChatSdk.getInstance().getSession().setServerId(serverId);
        open(FAQActivity.class);
    }

    /** showConversationFlag "1": the user may go on from the bot to an agent. */
    public static void showConversation(String userName, String userId, String serverId,
                                        String showConversationFlag, HashMap<String, Object> tags) {
        setUserName(userName);
        setUserId(userId);
        ChatSdk.getInstance().getSession().setServerId(serverId);
        updateUserTags(tags);
        AppConfig.chatEnabled = "1".equals(showConversationFlag);
        open(ChatMainActivity.class);
    }

    private static void open(Class<? extends Activity> screen) {
        Activity activity = ChatViewManager.getTopActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, screen).putExtra("showType", 0));
        }
    }
}
