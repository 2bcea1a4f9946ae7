// Stand-in for the support-chat SDK's sending of feedback on a message (not in the tree). The
// support service is not here: the feedback is kept in the SDK's preferences, by message.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.PrefsUtils;

import org.json.JSONObject;

public class SubmitFeedbackTask implements Runnable {
    private final String source;
    private final String content;
    private final ChatMessage message;

    public SubmitFeedbackTask(String source, String content, ChatMessage message) {
        this.source = source;
        this.content = content;
        this.message = message;
    }

    @Override
    public void run() {
        boolean sent;
        try {
            JSONObject feedback = new JSONObject().put("source", source).put("content", content)
                    .put("message", message == null ? "" : message.getMessage());
            PrefsUtils.putString("feedback_" + (message == null ? System.currentTimeMillis() : message.getId()),
                    feedback.toString());
            sent = true;
        } catch (Exception e) {
            sent = false;
        }
        final boolean result = sent;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FeedbackDialogManager.getInstance().onSubmitted(result);
            }
        });
    }
}
