// Stand-in for the support-chat SDK's handler of the bot's replies (not in the tree): each reply
// ({"msgs": [{"msg": ...}, ...]}, as AliceBotManager builds it) shows in the open conversation as
// the bot's messages.
package unnamed;

import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.LogBuffer;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatResponseHandler {
    private static final ChatResponseHandler HANDLER = new ChatResponseHandler();

    public static ChatResponseHandler getHandler() {
        return HANDLER;
    }

    /** The bot's welcome when it is made (shown when a conversation is open). */
    public void handleWelcome(String reply) {
        show(reply);
    }

    /** The bot's welcome when a conversation opens. */
    public void handleWelcomeReply(boolean again, String reply) {
        show(reply);
    }

    /** The bot's answer to the user's question. */
    public void handleReply(String reply, String question) {
        show(reply);
    }

    private void show(String reply) {
        ConversationFragment fragment = ChatViewManager.getConversationFragment();
        if (fragment == null) {
            return;
        }
        try {
            JSONArray msgs = new JSONObject(reply).getJSONArray("msgs");
            for (int i = 0; i < msgs.length(); i++) {
                JSONObject msg = msgs.getJSONObject(i);
                Map<String, String> params = new HashMap<>();
                params.put("msg", msg.optString("msg"));
                params.put("timeStamp", String.valueOf(msg.optLong("timeMillis", System.currentTimeMillis())));
                ArrayList<ChatMessage> messages = new ArrayList<>();
                messages.add(StringUtils.createMessage("Bot", "", params, 1));
                fragment.onBotReply(params, messages);
            }
        } catch (Exception e) {
            LogBuffer.logError("SupportChat", "bot reply: " + e);
        }
    }
}
