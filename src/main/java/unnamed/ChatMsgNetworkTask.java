/*
 * Sends one chat-network report to the chat service: it posts app, device, language, player and
 * SDK version fields as JSON and prints any non-empty response. It is meant to run on a background
 * thread, because the HTTP call executes synchronously inside run.
 */
package unnamed;

import android.text.TextUtils;

import com.miraro.chatbot.utils.JsonHttpRequest;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.utils.SdkConstants;

import org.json.JSONObject;

public class ChatMsgNetworkTask implements Runnable {

    private String sendChatRequest() {
        String HTTPS = "https://";
        // When no host is configured, a built-in default host is used, and the request always goes
        // over HTTPS.
        String chatNetworkUrl = AppConfig.getHost();
        if (StringUtils.isEmpty(chatNetworkUrl)) {
            chatNetworkUrl = "aihelp.net";
        }
        String elvaChatNetworkPath = "/elva/api/sdk/chatnetwork";
        String url = HTTPS + chatNetworkUrl + elvaChatNetworkPath;

        //playerId
        String playerId = ChatSdk.getInstance().getUser().getUserId();
        // Anonymous users are reported under their device id, so playerId is never sent empty
        // unless the device id is also empty.
        if (StringUtils.isEmpty(playerId)) {
            playerId = ChatSdk.getInstance().getDevice().getDeviceId();
        }
        try {
            JSONObject requestDataPostTicket = new JSONObject();
            requestDataPostTicket.put("appId", ChatSdk.getInstance().getApp().getAppId());
            requestDataPostTicket.put("deviceId", ChatSdk.getInstance().getDevice().getDeviceId());
            requestDataPostTicket.put("lan", ChatSettings.getInstance().getLanguage());
            requestDataPostTicket.put("playerId", playerId);
            requestDataPostTicket.put("sdkVersion", SdkConstants.shortVersion);
            requestDataPostTicket.put("sdkVersionDetail", SdkConstants.fullVersion);
            requestDataPostTicket.put("type", AppConfig.sdkType);
            requestDataPostTicket.put("platform", 2);

            JsonHttpRequest httpRequest = new JsonHttpRequest(url);
            httpRequest.setJson(requestDataPostTicket);
            return httpRequest.execute();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Reached only after an exception, so callers see an empty string both for a failed
        // request and for an empty reply.
        return "";
    }

    @Override
    public void run() {
        try {
            String responseStr = sendChatRequest();
            // An empty response ends quietly without logging.
            if (TextUtils.isEmpty(responseStr)) {
                return;
            }
            System.out.println("Elva SendChatMsgNetworkTask responseStr:" + responseStr);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
