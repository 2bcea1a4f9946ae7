// Stand-in for the support-chat SDK's connection and push helper (not in the tree): the network
// state, the unread count, and the MQTT client of the push channel. The client is made only for a
// configured broker (none by default), so nothing connects out unless one is set.
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miraro.chatbot.OPActivity;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.MQTT;
import org.json.JSONObject;

import unnamed.JsonMessage;

public class ChatPushHelper {
    private static String pendingMessages = "";
    private static boolean loggedIn;

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkConnection(Context context) {
        return isNetworkConnected(context);
    }

    public static void setPendingMessages(String messages) {
        pendingMessages = messages;
    }

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    /** Agent messages past the first baseline messages that are not read yet. */
    public static int countUnreadMessages(List<ChatMessage> messages, int baseline) {
        int count = 0;
        for (int i = Math.max(baseline, 0); i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            if (message != null && message.getSenderType() == 1 && !message.isRead()) {
                count++;
            }
        }
        return count;
    }

    /** A client for the broker at host ("tcp://host:port", or a host on port 1883); null without one. */
    public static MQTT createFaqMqttClient(String userId, String host) throws Exception {
        if (StringUtils.isEmpty(host)) {
            return null;
        }
        MQTT mqtt = new MQTT();
        mqtt.setHost(host.contains("://") ? host : "tcp://" + host + ":1883");
        mqtt.setClientId(userId);
        return mqtt;
    }

    /** A push is JSON: {"cmd": ..., "params": {...}}. */
    public static Map<String, Object> parseMqttMessage(UTF8Buffer topic, Buffer payload) throws Exception {
        JSONObject json = new JSONObject(new String(payload.toByteArray(), "UTF-8"));
        Map<String, Object> result = new HashMap<>();
        result.put("cmd", json.optString("cmd"));
        JSONObject params = json.optJSONObject("params");
        result.put("params", params == null ? null : new JsonMessage(params));
        return result;
    }

    /** Closes the support screen that is open. */
    public static void finishHelpActivities() {
        final Activity activity = ChatViewManager.getCurrentActivity();
        if (activity instanceof OPActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }
}
