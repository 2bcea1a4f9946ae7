// Stand-in for the support-chat SDK's string helper (not in the tree): empty checks, signatures,
// chat messages built from the SDK's message maps, and the FAQ search result order.
package com.miraro.chatbot.utils;

import android.view.View;

import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.model.EvaluationModel;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ChatSdk;
import unnamed.SessionState;
import unnamed.TimeoutTask;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isDifferent(String a, String b) {
        return !equals(a, b);
    }

    /** MD5 of the text, in lower-case hex. */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the support service asked for the agent-chat entry to stay shown (ChatSdk's show flag). */
    public static boolean isFlagSet() {
        return ChatSdk.getInstance().isShowFlag();
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static List<String> splitToList(String text) {
        List<String> list = new ArrayList<>();
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    /** FAQ search results: shortest question first, the closest match to what is typed. */
    public static void sortMessages(List<SessionState> results) {
        Collections.sort(results, (a, b) -> Integer.compare(a.getTitle().length(), b.getTitle().length()));
    }

    public static List<SessionState> dedupeResults(List<SessionState> results) {
        Set<String> seen = new HashSet<>();
        List<SessionState> unique = new ArrayList<>();
        for (SessionState result : results) {
            if (seen.add(result.getTitle())) {
                unique.add(result);
            }
        }
        return unique;
    }

    /**
     * A message from the SDK's message map: "msg", "timeStamp" (now when absent), "imgFlag" (the
     * type), "msgStatus", "localFilePath".
     */
    public static ChatMessage createMessage(String userName, String userId, Map<String, String> params, int senderType) {
        String timeStamp = params.get("timeStamp");
        ChatMessage message = new ChatMessage(userName, userId, senderType, params.get("msg"),
                isEmpty(timeStamp) ? String.valueOf(System.currentTimeMillis()) : timeStamp);
        if (!isEmpty(params.get("imgFlag"))) {
            message.setType(Integer.parseInt(params.get("imgFlag")));
        }
        if (!isEmpty(params.get("msgStatus"))) {
            message.setStatus(Integer.parseInt(params.get("msgStatus")));
        }
        message.setLocalFilePath(params.get("localFilePath"));
        return message;
    }

    public static ChatMessage createDisplayMessage(String userName, String userId, Map<String, String> params, int senderType) {
        return createMessage(userName, userId, params, senderType);
    }

    /** A message on its way: status as given, failed by timeoutTask unless its sending ends first. */
    public static ChatMessage createMessageWithExtra(String userName, String userId, Map<String, String> params,
                                                     int senderType, int status, TimeoutTask timeoutTask) {
        ChatMessage message = createMessage(userName, userId, params, senderType);
        message.setStatus(status);
        message.setTimeoutTask(timeoutTask);
        return message;
    }

    /** The messages as a JSON array of {msg, sender, timeStamp}. */
    public static String toPayload(List<ChatMessage> messages) {
        JSONArray array = new JSONArray();
        try {
            for (ChatMessage message : messages) {
                array.put(new JSONObject().put("msg", message.getMessage())
                        .put("sender", message.getSender()).put("timeStamp", message.getTimeStamp()));
            }
        } catch (Exception e) {
            LogBuffer.logError("SupportChat", "payload: " + e);
        }
        return array.toString();
    }

    /** The messages' ids as a JSON array. */
    public static String toIdList(List<ChatMessage> messages) {
        JSONArray array = new JSONArray();
        for (ChatMessage message : messages) {
            array.put(message.getId());
        }
        return array.toString();
    }

    /** The ids of the chosen suggestions. */
    public static JSONArray toJsonArray(Map<String, EvaluationModel.Suggestion> suggestions) {
        JSONArray array = new JSONArray();
        for (EvaluationModel.Suggestion suggestion : suggestions.values()) {
            array.put(suggestion.getId());
        }
        return array;
    }
}
