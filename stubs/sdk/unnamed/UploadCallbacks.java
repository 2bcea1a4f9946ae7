// Stand-in for the support-chat SDK's record of messages on their way (not in the tree), by
// timestamp: a message that fails on its way shows as failed (status 2).
package unnamed;

import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UploadCallbacks {
    private static final Set<String> onTheirWay = Collections.synchronizedSet(new HashSet<String>());

    public static void register(String timeStamp) {
        onTheirWay.add(timeStamp);
    }

    static void onSent(String timeStamp) {
        onTheirWay.remove(timeStamp);
    }

    public static void onUploadFailed(final String timeStamp) {
        onTheirWay.remove(timeStamp);
        final ConversationFragment fragment = ChatViewManager.getConversationFragment();
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (ChatMessage shown : fragment.getMessages()) {
                    if (timeStamp.equals(shown.getTimeStamp()) && shown.getStatus() == 1) {
                        shown.setStatus(2);
                        fragment.refreshDisplayList();
                    }
                }
            }
        });
    }
}
