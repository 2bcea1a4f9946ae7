// Stand-in for the support-chat SDK's keeper of the feedback dialog (not in the tree): the one
// FeedbackDialog that is open, and its result once the feedback is sent.
package unnamed;

import android.content.Context;

import com.miraro.chatbot.model.ChatMessage;

public class FeedbackDialogManager {
    private static final FeedbackDialogManager INSTANCE = new FeedbackDialogManager();
    private FeedbackDialog dialog;

    public static FeedbackDialogManager getInstance() {
        return INSTANCE;
    }

    /** Opens the feedback dialog for a message; source says where from. */
    public void show(Context context, String source, ChatMessage message) {
        dismissDialog();
        dialog = new FeedbackDialog(context, source, message);
        dialog.showDialog();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    void onSubmitted(boolean sent) {
        if (dialog != null) {
            dialog.showResult(sent);
            if (sent) {
                dismissDialog();
            }
        }
    }
}
