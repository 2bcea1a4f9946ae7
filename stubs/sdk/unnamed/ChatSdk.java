// Stand-in for the core of the support-chat SDK (not in the tree): its settings (app id and key,
// the support service's domain, language, the storage folder for its FAQ and bot files), the user
// and session it chats for, the chat's state, and the conversation with the agents. The support
// service is not here: the conversation stays on this device (in the SDK's preferences), and no
// agent answers by itself.
package unnamed;

import android.content.Context;

import com.miraro.chatbot.model.ChatSession;
import com.miraro.chatbot.model.EvaluationModel;
import com.miraro.chatbot.utils.PrefsUtils;

import org.json.JSONObject;

public class ChatSdk {
    private static final ChatSdk INSTANCE = new ChatSdk();

    public boolean faqLoaded;
    public boolean faqOpLoaded;
    public boolean messagesLoaded;
    public boolean useCustomServer;
    /** The rating the rating panel starts from; below 1 it starts from 5. */
    public int defaultRating;

    private final Config config = new Config();
    private final ChatSession session = new ChatSession();
    private EvaluationModel evaluation;
    private int unreadCount;
    private boolean showFlag;
    private boolean welcomeSent;
    private boolean chatVisible;

    public static ChatSdk getInstance() {
        return INSTANCE;
    }

    void init(Context context, String appKey, String domain, String appId) {
        config.appKey = appKey;
        config.domain = domain;
        config.appId = appId;
        config.storagePath = context.getFilesDir().getAbsolutePath() + "/support-chat/";
        config.defaultTitle = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The settings, under each name that the SDK reads them by. */
    public Config getConfig() {
        return config;
    }

    public Config getSdkConfig() {
        return config;
    }

    public Config getUserConfig() {
        return config;
    }

    public Config getSettings() {
        return config;
    }

    public Config getAppConfig() {
        return config;
    }

    public Config getApp() {
        return config;
    }

    public Config getDevice() {
        return config;
    }

    public Config getDeviceInfo() {
        return config;
    }

    /** The user and the session, under each name that the SDK reads them by. */
    public ChatSession getSession() {
        return session;
    }

    public ChatSession getUser() {
        return session;
    }

    public ChatSession getUserInfo() {
        return session;
    }

    public String getHost() {
        return AppConfig.getHost();
    }

    public String getHostUrl() {
        return AppConfig.getHost();
    }

    /** Which hosts a network check may be offered for; null: any. */
    public NetworkPolicy.Rule getNetworkPolicy() {
        return null;
    }

    public EvaluationModel getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(EvaluationModel evaluation) {
        this.evaluation = evaluation;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** The count of agent messages not read yet; the app hears it through SupportChat. */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        SupportChat.notifyMessageCount(unreadCount);
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    /** The rating panel is shown and not rated yet. */
    public void setWelcomeSent(boolean welcomeSent) {
        this.welcomeSent = welcomeSent;
    }

    public boolean isNeedEvaluate() {
        return welcomeSent;
    }

    public void setChatVisible(boolean chatVisible) {
        this.chatVisible = chatVisible;
    }

    /** Whether an agent holds the conversation open; no agent is here. */
    public boolean hasSession() {
        return false;
    }

    /** Whether the bot of the support service answers in place of the local one; it is not here. */
    public boolean isBotEnabled() {
        return false;
    }

    public boolean isStoreReviewEnabled() {
        return false;
    }

    /** Adds a message of the user to the conversation with the agents. */
    synchronized void recordUserMessage(long timeStamp, String message) {
        try {
            JSONObject history = new JSONObject(getChatHistory());
            history.put(String.valueOf(timeStamp), message);
            PrefsUtils.putString("chat_private", history.toString());
        } catch (Exception e) {
            PrefsUtils.putString("chat_private", "{}");
        }
    }

    /** The conversation with the agents: {"<timestamp>": "<user message>", ...}. */
    synchronized String getChatHistory() {
        String history = PrefsUtils.getString("chat_private");
        return history.isEmpty() ? "{}" : history;
    }

    public static class Config {
        private String appKey = "";
        private String domain = "";
        private String appId = "";
        private String storagePath = "";
        private String defaultTitle = "";
        private String language;

        public String getAppKey() {
            return appKey;
        }

        public String getDomain() {
            return domain;
        }

        public String getAppId() {
            return appId;
        }

        /** The folder of the SDK's files, ending in "/"; empty before SupportChat.init. */
        public String getStoragePath() {
            return storagePath;
        }

        /** Where the FAQ files are found (json/faq/<language>/): the storage folder. */
        public String getBaseUrl() {
            return storagePath;
        }

        /** Where the bot's AIML files are found. */
        public String getDownloadFilePath() {
            return storagePath.isEmpty() ? "" : storagePath + "aiml/";
        }

        public String getCustomTitle() {
            return null;
        }

        public String getDefaultTitle() {
            return defaultTitle;
        }

        /** The chat's language as set; null: the user's or the device's. */
        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        /** The push broker, from the system property support.mqtt.host; none by default. */
        public String getMqttHost() {
            return System.getProperty("support.mqtt.host", "");
        }

        public String getHost() {
            return AppConfig.getHost();
        }

        public String getDeviceId() {
            return ChatSettings.getInstance().getUuid();
        }
    }
}
