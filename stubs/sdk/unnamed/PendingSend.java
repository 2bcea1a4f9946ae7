// Stand-in for the support-chat SDK's message to an agent (not in the tree): the message (text, or
// the address of an uploaded image "1" or video "2") joins the conversation that ChatSdk keeps;
// once sent, the chat shows it as sent (an uploaded file shows then for the first time).
package unnamed;

import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.HashMap;
import java.util.Map;

public class PendingSend extends BaseRequest {
    private final String message;
    private final String flag;
    private final long timeStamp;

    public PendingSend(String message, String flag, long timeStamp) {
        this.message = message;
        this.flag = flag;
        this.timeStamp = timeStamp;
        apiName = "chat.send";
        params.put("msg", message);
        params.put("imgFlag", flag);
        params.put("timeStamp", timeStamp);
    }

    @Override
    void execute() {
        ChatSdk.getInstance().recordUserMessage(timeStamp, message);
        super.execute();
    }

    @Override
    public void handleResult(JsonMessage result) {
        final String key = String.valueOf(timeStamp);
        UploadCallbacks.onSent(key);
        final ConversationFragment fragment = ChatViewManager.getConversationFragment();
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (ChatMessage shown : fragment.getMessages()) {
                    if (key.equals(shown.getTimeStamp())) {
                        shown.setStatus(0);
                        if (shown.getTimeoutTask() != null) {
                            shown.getTimeoutTask().cancel();
                        }
                        fragment.refreshDisplayList();
                        return;
                    }
                }
                Map<String, String> sent = new HashMap<>();
                sent.put("msg", message);
                sent.put("imgFlag", flag);
                sent.put("timeStamp", key);
                fragment.addUserInfoMessage(0, sent);
            }
        });
    }
}
