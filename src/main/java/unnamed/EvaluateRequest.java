/*
 * Sends a chat rating with a score, tags and free text, then passes any "fb" and "rateStore"
 * values from the reply to the registered chat activity and fragment.
 */
package unnamed;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * 评分请求
 */
public final class EvaluateRequest extends BaseRequest {

    /**
     * The tags go in as choose_list, the score as star_index and the free text as else_msg;
     * apiName names the remote call.
     */
    public EvaluateRequest(int score, JSONArray tagArr, String evalContent) {
        this.params = new HashMap<String, Object>();
        this.params.put("choose_list", tagArr);
        this.params.put("star_index", score);
        this.params.put("else_msg", evalContent);
        this.apiName = "alice.chat.evaluate";
    }

    @Override
    public void handleResult(JsonMessage message) {
        // Cleared on every result, before either view is checked.
        ChatSdk.getInstance().messagesLoaded = false;
        ChatMainActivity activity = ChatViewManager.getActivity();
        // Both values stay "" when the reply lacks the key. The fragment branch reads them again,
        // so it works even when no activity exists.
        String thumbURL = "";
        String starURL = "";
        if(activity != null) {
            if (message.has("fb")) {
                thumbURL = message.getString("fb");
            }
            if (message.has("rateStore")) {
                starURL = message.getString("rateStore");
            }
            ChatViewManager.getActivity().showRateResult(thumbURL, starURL);
        }
        if(ChatViewManager.getFragment() != null) {
            if (message.has("fb")) {
                thumbURL = message.getString("fb");
            }
            if (message.has("rateStore")) {
                starURL = message.getString("rateStore");
            }
            ChatViewManager.getFragment().onBotReconnected(thumbURL,starURL);
        }
    }
}
