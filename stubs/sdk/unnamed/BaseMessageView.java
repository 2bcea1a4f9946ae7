// Stand-in for the support-chat SDK's base of a message shown as a panel (not in the tree): the
// panel's layout, found by name, for one message; its data is bound once, then it is shown.
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.ResourceUtils;

public abstract class BaseMessageView {
    protected final Activity activity;
    protected final ChatMessage message;
    protected final View itemView;
    private boolean loaded;

    protected BaseMessageView(Activity activity, ChatMessage message, String layoutName) {
        this.activity = activity;
        this.message = message;
        this.itemView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, layoutName), null);
    }

    protected abstract void loadData();

    protected abstract void onPageShown();

    public View getView() {
        if (!loaded) {
            loaded = true;
            loadData();
        }
        onPageShown();
        return itemView;
    }
}
