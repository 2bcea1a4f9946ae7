/*
 * Keeps the chat SDK's settings behind one lazily created instance, mostly as string preferences
 * through PrefsUtils. init sets up PrefsUtils from the top activity and picks the external data
 * folder. The device id is looked up in preferences, then in a serialized HashMap file in that
 * folder, and only then generated; a new id is saved to both places. The language comes from the
 * SDK settings, the user preference or the device locale, and a changed device locale resets the
 * three FAQ database keys to "0".
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.miraro.chatbot.utils.MiscUtils;
import com.miraro.chatbot.utils.PrefsUtils;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ChatViewManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class ChatSettings {
    /**
     * Cleared by init; nothing else in this class reads or sets it.
     */
    public static boolean refreshFaqPending;
    private static ChatSettings mSettings;

    /**
     * Map read from or written to the elva_data file, holding the id under ELVA_UUID; it stays
     * null until getUuid loads the file or saveUuid creates it.
     */
    private HashMap<String, String> cachedData;
    /**
     * Folder of the elva_data file, set by init; it stays unset when init finds no top activity.
     */
    private String dataDir;

    private String getLocalLanguage() {
        return PrefsUtils.getString("localLanguage");
    }

    private String generateUuid() {
        // A random UUID with its four hyphens removed, which leaves 32 hex digits.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static ChatSettings getInstance() {
        // Creates the instance on the first call; later calls return that same object.
        if (mSettings == null) {
            mSettings = new ChatSettings();
        }
        return mSettings;
    }

    /**
     * Returns null when the folder can't be read, when the file is absent, or when anything fails
     * while reading.
     */
    private HashMap<String, String> readCachedData() {
        if (!StringUtils.isEmpty(this.dataDir)) {
            ObjectInputStream objectInputStream = null;
            try {
                File file = new File(this.dataDir);
                if (!file.canRead()) {
                    return null;
                }
                File dataFile = new File(file, "elva_data");
                if (!dataFile.exists()) {
                    return null;
                }
                // resolveClass admits only HashMap and String, so any other class in the stream
                // throws InvalidClassException, which the catch below turns into null.
                objectInputStream = new ObjectInputStream(new FileInputStream(dataFile)) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        String name = desc.getName();
                        if (!HashMap.class.getName().equals(name) && !String.class.getName().equals(name)) {
                            throw new InvalidClassException(name, "Unexpected serialized class");
                        }
                        return super.resolveClass(desc);
                    }
                };
                HashMap<String, String> hashMap = (HashMap) objectInputStream.readObject();
                return hashMap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // The stream is closed whether the read succeeded or threw.
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    private boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Stores the id both in preferences and in the cached map, then rewrites the file, so either
     * source returns it on later reads.
     */
    private void saveUuid(String str) {
        PrefsUtils.putString("suuid", str);
        if (this.cachedData == null) {
            this.cachedData = new HashMap<>();
        }
        this.cachedData.put("ELVA_UUID", str);
        writeCachedData();
    }

    private void setLocalLanguage(String str) {
        PrefsUtils.putString("localLanguage", str);
    }

    /**
     * Serializes the whole cachedData map to elva_data; a failure is only printed, so callers
     * can't tell whether the file was written.
     */
    private void writeCachedData() {
        if (!StringUtils.isEmpty(this.dataDir)) {
            File file = new File(this.dataDir);
            if (!file.exists() && file.mkdirs() && file.canWrite()) {
                File file2 = new File(file, "elva_data");
                ObjectOutputStream objectOutputStream = null;
                try {
                    objectOutputStream = new ObjectOutputStream(new FileOutputStream(file2));
                    objectOutputStream.writeObject(this.cachedData);
                } catch (Throwable th) {
                    th.printStackTrace();
                } finally {
                    if (objectOutputStream != null) {
                        try {
                            objectOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private String getDataDir(Activity activity) {
        File externalFilesDir = activity.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage isn't available, and the folder is
        // then null as well.
        return externalFilesDir == null ? null : externalFilesDir.toString() + "/AIHlepSDK/data/";
    }

    public void setChatTimeStamp(String str) {
        String string = PrefsUtils.getString("gm_chat_time_stamp");
        // Only a changed stamp is stored and queued; repeating the stored value sends nothing to
        // SendQueue.
        if (TextUtils.isEmpty(string) || !string.equals(str)) {
            PrefsUtils.putString("gm_chat_time_stamp", str);
            SendQueue.getInstance().add(new TimeStampMessage(str));
        }
    }

    public void resetFaqDbKey() {
        PrefsUtils.putString("faqDbKey", "0");
    }

    public long getChatTimeStamp() {
        String string = PrefsUtils.getString("gm_chat_time_stamp");
        // An empty or missing stamp gives 0; otherwise the stored text is parsed as a long.
        if (!TextUtils.isEmpty(string)) {
            return Long.parseLong(string);
        }
        return 0;
    }

    public void setAppId(String str) {
        PrefsUtils.putString("appId", str);
    }

    public String getUuid() {
        // Lookup order is preferences, then the cached file, then a newly generated id.
        String string = PrefsUtils.getString("suuid");
        if (isNotEmpty(string)) {
            return string;
        }
        // The file is read only while no map is loaded; a null result leaves cachedData null, so
        // the next call tries the file again.
        if (this.cachedData == null) {
            this.cachedData = readCachedData();
        }
        if (this.cachedData != null) {
            string = (String) this.cachedData.get("ELVA_UUID");
            if (isNotEmpty(string)) {
                return string;
            }
        }
        // Reached when neither source has a non-empty id, for example when there is no preference
        // and no data file.
        string = generateUuid();
        saveUuid(string);
        return string;
    }

    public void setFaqDbKey(String str) {
        PrefsUtils.putString("faqDbKey", str);
    }

    public String getLanguage() {
        // A language in the SDK settings wins and is returned normalized without being written
        // back.
        String toLanguage = ChatSdk.getInstance().getSettings().getLanguage();
        String normalizeLocaleToId;
        if (TextUtils.isEmpty(toLanguage)) {
            toLanguage = getUserLanguage();
            if (TextUtils.isEmpty(toLanguage)) {
                // With no settings or user language, the normalized device locale becomes the
                // settings language.
                normalizeLocaleToId = MiscUtils.normalizeLocaleToId(Locale.getDefault().toString());
                ChatSdk.getInstance().getSettings().setLanguage(normalizeLocaleToId);
                // A locale that differs from the last stored one is saved and the three FAQ keys
                // are reset to "0"; both paths return the same value.
                if (!StringUtils.equals(normalizeLocaleToId, getLocalLanguage())) {
                    setLocalLanguage(normalizeLocaleToId);
                    resetFaqDbKey();
                    resetFaqYYDbKey();
                    resetFaqDbKeyForm();
                    return normalizeLocaleToId;
                }
                return normalizeLocaleToId;
            }
            // A user language is normalized and saved into the SDK settings, so later calls take
            // the first branch.
            normalizeLocaleToId = MiscUtils.normalizeLocaleToId(toLanguage);
            ChatSdk.getInstance().getSettings().setLanguage(normalizeLocaleToId);
            return normalizeLocaleToId;
        }
        return MiscUtils.normalizeLocaleToId(toLanguage);
    }

    /**
     * The folder of the language's downloads under aiml/, json/faq/ and json/faqop/: the language
     * itself, as FaqManager reads them back.
     */
    public String getFolderName() {
        return getLanguage();
    }

    public String getFaqYYDbKey() {
        return PrefsUtils.getValue("faqYYDbKey");
    }

    public void resetFaqDbKeyForm() {
        PrefsUtils.putString("faqDbKeyForm", "0");
    }

    public void init() {
        // The flag is cleared even when no top activity exists; in that case PrefsUtils and
        // dataDir are left as they were.
        refreshFaqPending = false;
        Activity topActivity = ChatViewManager.getTopActivity();
        if (topActivity != null) {
            PrefsUtils.initialize(topActivity);
            this.dataDir = getDataDir(topActivity);
        }
    }

    public void setFaqYYDbKey(String str) {
        PrefsUtils.putString("faqYYDbKey", str);
    }

    public String getFaqDbKeyForm() {
        return PrefsUtils.getValue("faqDbKeyForm");
    }

    public String getUserLanguage() {
        return PrefsUtils.getString("userLanguage");
    }

    public void setFaqDbKeyForm(String str) {
        PrefsUtils.putString("faqDbKeyForm", str);
    }

    public void resetFaqYYDbKey() {
        PrefsUtils.putString("faqYYDbKey", "0");
    }

    public String getAppId() {
        return PrefsUtils.getString("appId");
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private ChatSettings() {
    }
}
