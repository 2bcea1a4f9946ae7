// Stand-in for the support-chat SDK's opening of a chat window with its service (not in the tree).
// Window 0 is the bot's: the agent entry shows when the user may reach one (mode 1), else not
// (mode 0). Window 3 is the agents': it brings back the conversation kept on this device. Then the
// window is ready.
package unnamed;

import com.miraro.chatbot.utils.LogBuffer;
import com.miraro.chatbot.view.ChatViewManager;

import org.json.JSONObject;

public class ChatWindowTask implements Runnable {
    private final int type;

    public ChatWindowTask(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        ConversationFragment fragment = ChatViewManager.getConversationFragment();
        if (fragment == null) {
            return;
        }
        if (type == 3) {
            try {
                JSONObject window = new JSONObject().put("chat_private", ChatSdk.getInstance().getChatHistory());
                ChatMessageHandler.getInstance().processChatPrivate(new JsonMessage(window), false);
            } catch (Exception e) {
                LogBuffer.logError("SupportChat", "chat window: " + e);
            }
        } else {
            fragment.setShowMode(AppConfig.chatEnabled ? 1 : 0);
        }
        fragment.hideLoading();
    }
}
