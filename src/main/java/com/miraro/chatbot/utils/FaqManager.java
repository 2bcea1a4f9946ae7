/*
 * Keeps the locally stored FAQ data in step with JSON files under the SDK base URL, and falls back
 * to fetching from the network when those files are missing or can't be read. initFaq and
 * loadFaqById parse an FAQ file, hand its faqlist array to FaqListStore, and record the key and
 * language in settings and preferences; loadFaqOperation does the same for the operation list
 * through FaqOperationStore. The submit methods first ask ChatbotFileDownloader to refresh a file.
 * On success they delete older files and reload; on failure they start FaqFetchTask or
 * FaqFallbackFetcher on a new thread. The feedback methods push AIML downloads the same way and
 * then either rebuild AliceBotManager or mark it uninitialized, depending on the outcome.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;

import org.fusesource.mqtt.client.Callback;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.miraro.chatbot.view.ChatViewManager;

import unnamed.AliceBotManager;
import unnamed.AppConfig;
import unnamed.ChatSdk;
import unnamed.ChatSettings;
import unnamed.FaqFallbackFetcher;
import unnamed.FaqFetchTask;
import unnamed.FaqListStore;
import unnamed.FaqOperationStore;

public class FaqManager {

    /**
     * Reads the first file in baseUrl + json/faq/<settings language>/. refreshFaqPending ends true
     * only when that file parses and holds a faqlist array. It is cleared first, so an empty base
     * URL, a missing array or a JSONException all leave it false.
     */
    public static void initFaq() {
        ChatSettings.refreshFaqPending = false;
        String baseUrl = ChatSdk.getInstance().getConfig().getBaseUrl();
        if (!StringUtils.isEmpty(baseUrl)) {
            String faqUrl = baseUrl + "json/faq/" + ChatSettings.getInstance().getLanguage() + "/";
            String jsonStr = FileUtils.readFirstFileInDir(faqUrl);
            try {
                JSONObject faqJsonObject = new JSONObject(jsonStr);
                String faqKey = faqJsonObject.optString("faqkey");
                JSONArray faqList = faqJsonObject.optJSONArray("faqlist");
                if (faqList != null) {
                    // faqLoaded is set before the store write. The language saved below comes from
                    // the session, not from ChatSettings, which built the path.
                    ChatSdk.getInstance().faqLoaded = true;
                    FaqListStore faqListStore = new FaqListStore();
                    faqListStore.saveFaqList(faqList);
                    ChatSettings.getInstance().setFaqDbKey(faqKey);
                    String language = ChatSdk.getInstance().getSession().getLanguage();
                    // loadFaqById writes the same two preference keys, so whichever runs last
                    // decides their values.
                    PreferenceUtils.putBoolean("isFirstinit", true);
                    PreferenceUtils.putString("sqliteFaqLanguage", language);
                    ChatSettings.refreshFaqPending = true;
                } else {
                    ChatSettings.refreshFaqPending = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ChatSettings.refreshFaqPending = false;
        }
    }

    /**
     * Starts FaqFetchTask on a new thread only when a current activity exists and the network is
     * reachable. When AppConfig gives no FAQ URL, a built-in default fills it, so the empty-URL
     * check passes in both cases.
     */
    public static void requestFaqs() {
        String faqsUrl = AppConfig.getFaqsUrl();
        String baseAPI = "elva/api/faqs";
        String platformBaseUrl = "https://support-api.example/";
        if (StringUtils.isEmpty(faqsUrl)) {
            faqsUrl = platformBaseUrl + baseAPI;
        }
        final Activity ctx = ChatViewManager.getCurrentActivity();
        if (ctx != null && !StringUtils.isEmpty(faqsUrl) && ChatPushHelper.isNetworkConnected(ctx)) {
            new Thread(new FaqFetchTask()).start();
        }
    }


    /**
     * Empty input or an empty base URL skips the download and calls requestFaqsFallback. After a
     * successful download, older operation files for the language are deleted before
     * loadFaqOperation reads the new one.
     */
    public static void submitFaqVote(final String operationId, final String language) {
        if(StringUtils.isEmpty(operationId) || StringUtils.isEmpty(language) || StringUtils.isEmpty(ChatSdk.getInstance().getConfig().getBaseUrl())){
            requestFaqsFallback();
            return;
        }
        ChatbotFileDownloader.downloadFaqOpIfChanged(operationId, language, new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {
                ChatbotFileDownloader.deleteOldFaqOpFiles(language);
                loadFaqOperation(language);
            }

            @Override
            public void onFailure(Throwable value) {
                requestFaqsFallback();
            }
        });
    }

    /**
     * With an empty questionId or answerId nothing is sent, and the bot is left marked
     * uninitialized, the same state a failed download leaves.
     */
    public static void sendFeedbackChecked(String questionId, String answerId, String question, String feedback) {
        if (StringUtils.isEmpty(questionId) || StringUtils.isEmpty(answerId)) {
            AliceBotManager.initialized = false;
            return;
        }
        sendFeedbackAndNotify(questionId, answerId, question, feedback);
    }

    /**
     * The download gets questionId and answerId in the first two slots, an empty third slot, and
     * question in the fourth. On success the bot is rebuilt with the config app id and the session
     * language.
     */
    private static void sendFeedbackAndNotify(String questionId, String answerId, String question, String feedback) {

        ChatbotFileDownloader.downloadAimlFiles(questionId, answerId, "", question, new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {
                ChatbotFileDownloader.deleteOldAimlFiles(question, feedback);
                AliceBotManager.initBot(ChatSdk.getInstance().getConfig().getAppId(), ChatSdk.getInstance().getSession().getLanguage());
            }

            @Override
            public void onFailure(Throwable value) {
                AliceBotManager.initialized = false;
            }
        });
    }


    /**
     * Unlike requestFaqs, this starts its fetcher without checking for an activity or network
     * access.
     */
    public static void requestFaqsFallback() {
        String faqsFallbackUrl = AppConfig.getFaqsFallbackUrl();
        String baseAPI = "elva/api/faqs1";
        String platformBaseUrl = "https://support-api.example/";
        if (StringUtils.isEmpty(faqsFallbackUrl)) {
            faqsFallbackUrl = platformBaseUrl + baseAPI;
        }

        if (!StringUtils.isEmpty(faqsFallbackUrl)) {
            new Thread(new FaqFallbackFetcher()).start();
        }
    }

    /**
     * Follows the same pattern as submitFaqVote for the main FAQ file, but its fallback is
     * requestFaqs, and a success reloads through refreshFaqById.
     */
    public static void submitFaqRate(final String faqId, final String language) {
        if(StringUtils.isEmpty(faqId) || StringUtils.isEmpty(language) || StringUtils.isEmpty(ChatSdk.getInstance().getConfig().getBaseUrl())){
            requestFaqs();
            return;
        }
        ChatbotFileDownloader.downloadFaqIfChanged(faqId, language, new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {
                ChatbotFileDownloader.deleteOldFaqFiles(language);
                refreshFaqById(language);
            }

            @Override
            public void onFailure(Throwable value) {
                requestFaqs();
            }
        });
    }

    /**
     * The language argument is passed on as loadFaqById's faqId, so it becomes the last path
     * segment of the file that is read.
     */
    static void refreshFaqById(String language) {
        loadFaqById(language);
    }

    /**
     * Reads baseUrl + json/faqop/<settings language>/<faqId>. getJSONArray throws JSONException
     * when faqlist is absent, which lands in the catch and calls requestFaqsFallback. An empty
     * faqId or base URL does nothing.
     */
    private static void loadFaqOperation(String faqId) {
        if(StringUtils.isEmpty(faqId)){
            return;
        }

        String baseUrl = ChatSdk.getInstance().getConfig().getBaseUrl();
        if (!StringUtils.isEmpty(baseUrl)) {
            // faqs json string
            String faqUrl = baseUrl + "json/faqop/" + ChatSettings.getInstance().getLanguage() + "/" + faqId;
            String jsonStr = FileUtils.readFile(faqUrl);

            try {
                JSONObject faqJsonObject = new JSONObject(jsonStr);
                // faq list array
                JSONArray faqList = faqJsonObject.getJSONArray("faqlist");
                if (faqList != null) {
                    ChatSdk.getInstance().faqOpLoaded = true;

                    FaqOperationStore faqOperationStore = new FaqOperationStore();
                    faqOperationStore.saveFaqOpList(faqList);

                    String language = ChatSdk.getInstance().getSession().getLanguage();
                    PreferenceUtils.putString("sqliteFaqOPLanguage", language);

                } else {
                    requestFaqsFallback();
                }
            } catch (JSONException e) {
                requestFaqsFallback();

                e.printStackTrace();
            }

        }
    }

    /**
     * Parses a named file the same way initFaq does, but leaves refreshFaqPending untouched. A
     * missing list or a parse error calls requestFaqs.
     */
    private static void loadFaqById(String faqId) {
        if(StringUtils.isEmpty(faqId)){
            return;
        }

        String baseUrl = ChatSdk.getInstance().getConfig().getBaseUrl();
        if (!StringUtils.isEmpty(baseUrl)) {
            // faqs json string
            String faqUrl = baseUrl + "json/faq/" + ChatSettings.getInstance().getLanguage() + "/" + faqId;
            String jsonStr = FileUtils.readFile(faqUrl);

            try {
                JSONObject faqJsonObject = new JSONObject(jsonStr);
                String faqKey = faqJsonObject.optString("faqkey");
                // faq list array
                JSONArray faqList = faqJsonObject.optJSONArray("faqlist");
                if (faqList != null) {
                    ChatSdk.getInstance().faqLoaded = true;

                    FaqListStore faqListStore = new FaqListStore();
                    faqListStore.saveFaqList(faqList);

                    ChatSettings.getInstance().setFaqDbKey(faqKey);
                    String language = ChatSdk.getInstance().getSession().getLanguage();
                    PreferenceUtils.putBoolean("isFirstinit", true);
                    PreferenceUtils.putString("sqliteFaqLanguage", language);
                } else {
                    requestFaqs();
                }
            } catch (JSONException e) {
                requestFaqs();
                e.printStackTrace();
            }

        }
    }

    /**
     * feedbackType is passed in sendFeedback's answerId position.
     */
    public static void reportFaqEvent(final String questionId, final String feedback, String feedbackType, String question) {
        if(StringUtils.isEmpty(questionId) || StringUtils.isEmpty(feedback)){
            return;
        }

        sendFeedback(questionId, feedbackType, question, feedback);
    }

    /**
     * Here the second download slot is empty, answerId fills the third, and feedback the fourth. A
     * failed download is ignored and the bot state stays as it was.
     */
    public static void sendFeedback(String questionId, String answerId, String question, String feedback) {
        ChatbotFileDownloader.downloadAimlFiles(questionId, "", answerId, feedback, new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {
                ChatbotFileDownloader.deleteOldAimlFiles(question, feedback);
            }

            @Override
            public void onFailure(Throwable value) {
            }
        });
    }
}
