package unnamed;

/**
 * Stands in for TUIKit's shared settings: the signed-in user's profile as the chat screens show
 * it, and the general settings they read.
 */
public final class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    private final UserInfo userInfo = new UserInfo();
    private final Settings settings = new Settings();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Settings getSettings() {
        return settings;
    }

    public static final class UserInfo {
        public String faceUrl;
        public String nickname;
    }

    /**
     * enabled shows read receipts beside the user's own messages; the stand-in keeps it off.
     */
    public static final class Settings {
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
