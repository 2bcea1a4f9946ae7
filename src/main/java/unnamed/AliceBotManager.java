/*
 * Drives a chat bot for the chat window. initBot builds the bot from the configured download path.
 * sendWelcome, showWelcome and reply each send text to the bot, turn its XML answer into JSON and
 * pass the result to ChatResponseHandler or to the chat views. The parse methods share the static
 * responseJson: each one first replaces it with a fresh object holding "msg", then calls the field
 * helpers, which add "alicekm", "url", "url2", "actions" and "tags" to it, so a helper must not
 * run before that reset. Caught exceptions and a null bot clear initialized.
 */
package unnamed;

import bitoflife.chatterbean.AliceBot;
import bitoflife.chatterbean.AliceBotMother;
import bitoflife.chatterbean.json.JSONArray;
import bitoflife.chatterbean.json.JSONObject;
import bitoflife.chatterbean.json.XML;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.utils.LogBuffer;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ChatViewManager;

public class AliceBotManager {

    /**
     * A single factory used by every call; initBot calls setUp on it before each newInstance.
     */
    private static AliceBotMother botMother = new AliceBotMother();
    /**
     * Null until initBot gets an instance; sendWelcome, reply and showWelcome check it and clear
     * initialized while it is null.
     */
    private static AliceBot bot;
    /**
     * Holds the reply being built. It is replaced at the start of each parse and filled in by the
     * helpers, so it only ever holds the most recent reply.
     */
    private static JSONObject responseJson;
    public static boolean ready, initialized;     // whether the AIBOT is ready for replying

    public static boolean enabled = false;
    /**
     * Set true when a parsed reply has a non-empty "msgs" field, and set back to false when "msg"
     * is missing or parsing throws. sendWelcome and showWelcome branch on it after parsing.
     */
    private static boolean hasMessage;

    /**
     * Generating reply when opening the window
     */
    private static void sendWelcome() {
        // Asks the bot for its answer to the fixed text DEFAULTWELCOMETEXT. parseWelcomeReply
        // never returns null, so in practice hasMessage alone decides between calling
        // handleWelcome and clearing initialized.
        try {
            if(bot != null) {
                String reply = bot.respondXml("DEFAULTWELCOMETEXT");
                try {
                    // XML.toJSONObject turns the bot's XML answer into JSON, and the parser reads
                    // its "msgs" field.
                    JSONObject json = parseWelcomeReply(XML.toJSONObject(reply));
                    if (json != null) {
                        LogBuffer.logError("Elva", "AIBOT 返回消息。。。。。。。。。。。。。。1" + json.toString());
                        if (hasMessage) {
                            ChatResponseHandler.getHandler().handleWelcome(json.toString());
                        }else {
                            initialized = false;
                        }
                    }else {
                        initialized = false;
                    }
                }catch (Exception e) {
                    initialized = false;
                    e.printStackTrace();
                }
            }
            else {
                initialized = false;
            }
        } catch (Exception e) {
            initialized = false;
            e.printStackTrace();
        }
    }

    /**
     * Processing the bot's reply to the default welcome text
     * @param tmp
     * @return  >  "alicekm" : {"type":..., "id":...}
     *             "msgs"    : the matched message
     *           | "url"     : a link
     *           | "url2"    : a link with type and id
     *           | "actions" : the matched actions
     */
    private static JSONObject parseWelcomeReply(JSONObject tmp) {

        // Unlike the other parsers, this one returns an empty object rather than null when there
        // is no message. It adds no timestamp or question, and it reads "alicekm" through
        // parseAliceKmType, so a wildcard match is kept.
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject msg = null; // matching msg field

        // Nested values are read as text with optString and parsed again with new JSONObject, so a
        // value that is not valid JSON throws and lands in the catch below.
        String s1 = tmp.optString("msgs");

        try {
            if (s1 != null && !s1.equals("")) {
                hasMessage = true;

                responseJson = new JSONObject();
                msg = new JSONObject(s1);
                String s2 = msg.optString("msg");
                if (s2 != null && !s2.equals("")) {
                    responseJson.put("msg", s2);

                    // The helpers run only after responseJson has been recreated and given "msg".
                    // Each one adds its field only when that field is present in msg.
                    parseAliceKmType(msg);
                    parseUrl(msg);
                    parseSecondaryUrl(msg);
                    parseActions(msg);
                    // Example: msgs {"msg":"Hi","url":{"title":"T","content":"C"}} yields
                    // {"msgs":[{"msg":"Hi","url":{"title":"T","content":"C"}}]}.
                    array.put(responseJson);
                    json.put("msgs", array);
                }else
                    hasMessage = false;
            }
            else {
                hasMessage = false;
            }
        } catch (Exception e) {
            // Helper exceptions end up here. Because "msgs" is put only after every helper has
            // finished, the json returned is empty, and sendWelcome sees hasMessage as false.
            LogBuffer.logError("elvaLog", "AIBOT 返回消息。。。。。。json。。Exception。。。。。。");
            hasMessage = false;
            initialized = false;
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Parse the "actions":    //
     */
    private static void parseActions(JSONObject tmp) throws Exception {
        // Expects "actions" shaped as {"action":[{"action":{"name":...,"reply":...}}, ...]}, with
        // each level stored as text and parsed again. It outputs an array of {"action": name,
        // "reply": reply}.
        String s10 = tmp.optString("actions");

        // "actions":
        if (s10 != null && !s10.equals("")) {
            s10 = new JSONObject(s10).optString("action");
            if (s10 != null && !s10.equals("")) {
                JSONArray array6 = new JSONArray(s10);
                JSONArray array7 = new JSONArray();
                // Elements without an inner "action" are skipped. Kept elements are written at
                // their own index i rather than appended.
                for (int i = 0; i < array6.length(); i++) {
                    JSONObject action = new JSONObject();
                    JSONObject obj2 = array6.getJSONObject(i);
                    String s51 = obj2.optString("action");
                    if (s51 != null && !s51.equals("")) {
                        JSONObject obj3 = new JSONObject(s51);
                        action.put("action", obj3.optString("name"));
                        action.put("reply", obj3.optString("reply"));
                        array7.put(i, action);
                    }
                }
                // Written even when no element had an action, which gives an empty array.
                responseJson.put("actions", array7);
            }
        }
    }


    /**
     * Replies to a question typed by the user
     * @param input , input from keyboard
     */
    public static void reply(String input) {

        // Sends the user's text straight to the bot. When the parse result is null, which covers a
        // wildcard match, a missing "msg" and a parse failure, the question goes to the activity
        // and the conversation fragment instead of showing a bot answer.
        String reply = "";
        try {
            if(bot != null) {
                reply = bot.respondXml(input);
                try {
                    JSONObject json = parseQuestionReply(XML.toJSONObject(reply), input);
                    if (json != null) {
                        LogBuffer.logError("elvaLog",
                                "AIBOT 返回消息。。。。。。。。。。。。。。4" + json.toString());
                        // handleReply receives both the JSON text and the original question.
                        ChatResponseHandler.getHandler().handleReply(json.toString(), input);
                    }else {
                        ChatMainActivity activity = ChatViewManager.getActivity();
                        ConversationFragment conversationFragment = ChatViewManager.getConversationFragment();

                        // no usable reply: hand the question on to the chat views
                        if (activity != null) {
                            activity.sendQuestion(input);
                        }

                        if (conversationFragment != null) {
                            conversationFragment.sendPresetText(input);
                        }
                    }
                } catch (Exception e) {
                    initialized = false;
                    e.printStackTrace();
                }
            }
            else {
                initialized = false;
            }
        } catch (Exception e) {
            initialized = false;
            e.printStackTrace();
        }
    }

    /**
     * Processing "msgs" field
     * @param tmp
     * @param input
     * @return
     */
    private static JSONObject parseQuestionReply(JSONObject tmp, String input) {

        LogBuffer.logError("elvaLog", "AIBOT 返回消息。。。。。。。。。。。。。。2" + tmp.toString());
        // Stays null until a non-empty "msg" is found, so every path without a usable message
        // returns null.
        JSONObject json = null;
        JSONArray array = new JSONArray();
        JSONObject msg = null; // Processing "msgs" field

        String s1 = tmp.optString("msgs");

        try {
            if (s1 != null && !s1.equals("")) {
                hasMessage = true;

                responseJson = new JSONObject();
                msg = new JSONObject(s1);
                String s2 = msg.optString("msg");
                if (s2 != null && !s2.equals("")) {
                    json = new JSONObject();
                    responseJson.put("msg", s2);
                    // Unlike in parseWelcomeReply, each answer is stamped with the current time
                    // and with the question it answers.
                    responseJson.put("timeMillis", System.currentTimeMillis());
                    responseJson.put("question", input);

                    // parseAliceKm must run before the other helpers. Example: alicekm
                    // {"type":"wildcard","id":"3"} returns null here, and the msg, timeMillis and
                    // question already put into responseJson are dropped.
                    if (parseAliceKm(msg) == null)
                        return null; // results matched by a wildcard category are not used

                    parseUrl(msg);
                    parseSecondaryUrl(msg);
                    parseActions(msg);
                    parseTags(msg);

                    array.put(responseJson);
                    json.put("msgs", array);
                }else {
                    hasMessage = false;
                }
            }
            else {
                hasMessage = false;
            }
        } catch (Exception e) {
            LogBuffer.logError("elvaLog", "AIBOT 返回消息。。。。。。json。。Exception。。。。。。");
            hasMessage = false;
            initialized = false;
            // Reset so that reply takes its fallback path even when json was created before the
            // exception.
            json = null;
            e.printStackTrace();
        }
        return json;
    }

    /**
     *  " tags":
     */
    private static void parseTags(JSONObject tmp) throws Exception {
        // Same nesting as parseActions: "tags" holds {"tag":[{"tag":{"name":...,"id":...}}]}. The
        // result is an array of {name, id} stored under "tags".
        String s9 = tmp.optString("tags");

        // 处理tags:
        if (s9 != null && !s9.equals("")) {
            s9 = new JSONObject(s9).optString("tag");
            if (s9 != null && !s9.equals("")) {
                JSONArray array5 = new JSONArray(s9);
                JSONArray array6 = new JSONArray();
                for (int i = 0; i < array5.length(); i++) {
                    JSONObject tag = new JSONObject();
                    JSONObject obj2 = array5.getJSONObject(i);
                    // s9 is reused for each element's inner tag. The outer list was already parsed
                    // into array5, so overwriting s9 does not affect the loop.
                    s9 = obj2.optString("tag");
                    if (s9 != null && !s9.equals("")) {
                        JSONObject obj3 = new JSONObject(s9);
                        tag.put("name", obj3.optString("name"));
                        tag.put("id", obj3.optString("id"));
                        array6.put(i, tag);
                    }
                }
                responseJson.put("tags", array6);
            }
        }
    }

    /**
     * " url2":  //同" url", 另有type和id
     */
    private static void parseSecondaryUrl(JSONObject tmp) throws Exception {

        // Copies only title, content, type and id from "url2" into a new object, and drops any
        // other keys.
        String s7 = tmp.optString("url2");

        // 处理url2:
        if (s7 != null && !s7.equals("")) {
            JSONObject obj = new JSONObject(s7);
            JSONObject url2 = new JSONObject();
            url2.put("title", obj.optString("title"));
            url2.put("content", obj.optString("content"));
            url2.put("type", obj.optString("type"));
            url2.put("id", obj.optString("id"));

            responseJson.put("url2", url2);
        }
    }

    /**
     * "url": // 同" url2"
     */
    private static void parseUrl(JSONObject tmp) throws Exception {
        // Copies only title and content from "url" into a new object stored under "url".
        String s5 = tmp.optString("url");

        // 处理url:
        if (s5 != null && !s5.equals("")) {
            JSONObject obj = new JSONObject(s5);
            JSONObject url = new JSONObject();
            url.put("title", obj.optString("title"));
            url.put("content", obj.optString("content"));

            responseJson.put("url", url);
        }
    }

    /**
     * Processing "alicekm" field
     * @param tmp
     * @throws Exception
     */
    private static void parseAliceKmType(JSONObject tmp) throws Exception {
        // Used only on the welcome path. It copies type and id without the wildcard check that
        // parseAliceKm makes.
        String s3 = tmp.optString("alicekm");

        // 处理alicekm
        if (s3 != null && !s3.equals("")) {
            JSONObject obj = new JSONObject(s3);
            JSONObject aliceKm = new JSONObject();
            aliceKm.put("type", obj.optString("type"));
            aliceKm.put("id", obj.optString("id"));   // ID
            responseJson.put("alicekm", aliceKm);
        }
    }


    /**
     * Processing "alicekm" field
     * @param tmp
     * @return
     * @throws Exception
     */
    private static JSONObject parseAliceKm(JSONObject tmp) throws Exception {

        // Returns null only for the wildcard type. Otherwise it returns responseJson, even when
        // "alicekm" is absent, so callers treat any non-null value as permission to go on.
        String s4 = tmp.optString("alicekm");
        // 处理alicekm
        if (s4 != null && !s4.equals("")) {
            JSONObject obj = new JSONObject(s4);
            JSONObject aliceKm = new JSONObject();
            if (obj.optString("type").equals("wildcard")) {
                return null;        // * Do not use results matched wildcard category
            }
            aliceKm.put("type", obj.optString("type"));
            aliceKm.put("id", obj.optString("id"));   // ID
            responseJson.put("alicekm", aliceKm);
        }
        return responseJson;
    }


    public static void showWelcome(){
        // Makes the same request as sendWelcome but parses with parseBotReply and calls
        // handleWelcomeReply(false, ...). When there is no message or the match was a wildcard, it
        // clears initialized and runs ChatWindowTask(0) instead.
        try {
            if(bot == null) {
                initialized = false;
                return;
            }
            String reply = bot.respondXml("DEFAULTWELCOMETEXT");
            try {
                JSONObject json = parseBotReply(XML.toJSONObject(reply));
                if (json != null) {
                    LogBuffer.logError("elvaLog", "AIBOT 返回消息。。。。。。。。。。。。。。3" + json.toString());
                    if (hasMessage) {
                        ChatResponseHandler.getHandler().handleWelcomeReply(false, json.toString());
                    }
                    else {
                        initialized = false;
                        // The task runs on its own thread, so showWelcome returns without waiting
                        // for it.
                        ChatWindowTask chatWindowTask = new ChatWindowTask(0);
                        new Thread(chatWindowTask,"窗口一").start();
                    }

                }else {
                    initialized = false;
                    ChatWindowTask chatWindowTask = new ChatWindowTask(0);
                    new Thread(chatWindowTask,"窗口一").start();
                }
            }catch (Exception e) {
                initialized = false;
                e.printStackTrace();
            }
        } catch (Exception e) {
            initialized = false;
            e.printStackTrace();
        }
    }

    /**
     * Processing the bot's reply shown by showWelcome
     * @param tmp
     * @return
     */
    private static JSONObject parseBotReply(JSONObject tmp) {
        LogBuffer.logError("elvaLog", "AIBOT 返回消息。。。。。。。。。。。。。。2" + tmp.toString());
        // Works like parseQuestionReply but adds no "question". json is not reset in the catch, so
        // a helper failure returns an empty object; showWelcome still falls back because
        // hasMessage is cleared.
        JSONObject json = null;
        JSONArray array = new JSONArray();
        JSONObject msg = null; //匹配到的msg

        String s1 = tmp.optString("msgs");

        try {
            if (s1 != null && !s1.equals("")) {
                hasMessage = true;

                responseJson = new JSONObject();
                msg = new JSONObject(s1);
                String s2 = msg.optString("msg");
                if (s2 != null && !s2.equals("")) {
                    json = new JSONObject();
                    responseJson.put("msg", s2);
                    responseJson.put("timeMillis", System.currentTimeMillis());

                    if (parseAliceKm(msg) == null)
                        return null; // results matched by a wildcard category are not used

                    parseUrl(msg);
                    parseSecondaryUrl(msg);
                    parseActions(msg);
                    parseTags(msg);
                    array.put(responseJson);
                    json.put("msgs", array);
                }else {
                    hasMessage = false;
                }
            }
            else {
                hasMessage = false;
            }
        } catch (Exception e) {
            LogBuffer.logError("elvaLog", "AIBOT 返回消息。。。。。。json。。Exception。。。。。。");
            hasMessage = false;
            initialized = false;
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Bot initialization at the beginning of the window
     */
    public static void initBot(String kbid, String fingerPrint) {
        // setUp runs on every call, before the config is read.
        botMother.setUp();
        try {
            String downloadFilePath = ChatSdk.getInstance().getConfig().getDownloadFilePath();
            // An empty download path skips creation and leaves any earlier bot in place.
            if (!StringUtils.isEmpty(downloadFilePath)) {
                // A null result replaces any earlier bot with null.
                bot = botMother.newInstance(downloadFilePath, kbid, fingerPrint);
                // Call succeed
                if(bot != null) {
                    LogBuffer.logError("Elva", "AIBOT 初始化成功。。。。。。。。。。。。。。");
                    // initialized is set before sendWelcome, which clears it again when the
                    // welcome answer has no message or fails. A true value afterwards therefore
                    // means both creation and welcome succeeded.
                    initialized = true;
                    sendWelcome();
                }
                // Return null
                else {
                    LogBuffer.logError("Elva", "AIBOT 返回。。。。。。。。。。。bot。。。null");
                    initialized = false;
                }
            }
            else {
                LogBuffer.logError("Elva", "AIBOT 返回。。。。。。。。。。。downloadFilePath。。。null");
                initialized = false;
            }
        } catch (Exception e) {
            LogBuffer.logError("Elva", "AIBOT 返回。。。。。。。。。。。bot。。Exception.");
            initialized = false;
            e.printStackTrace();
        }
    }
}
