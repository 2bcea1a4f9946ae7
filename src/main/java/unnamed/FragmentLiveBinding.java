/*
 * Holds the live screen's views and a BaseLiveFragment host. The views are a bottom panel and
 * three included layouts (anchor, conversation, loading), each with its own binding. A subclass
 * supplies the views through the constructor, and setHost only stores the host.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.poly.live.module.live.ui.BaseLiveFragment;

/**
 * Binding for layout fragment_live (R.layout.cm).
 */
public abstract class FragmentLiveBinding extends ViewDataBinding {

    public final ConstraintLayout bottomPanel;
    public final FragmentConnectingBinding anchorLayout;
    public final FragmentConversationBinding conversationLayout;
    public final FragmentWaitingNewBinding loadingLayout;
    /**
     * Typed as the base fragment, so any BaseLiveFragment subclass can be stored here. setHost
     * writes it without requesting a rebind.
     */
    protected BaseLiveFragment mHost;

    protected FragmentLiveBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout bottomPanel, FragmentConnectingBinding anchorLayout, FragmentConversationBinding conversationLayout, FragmentWaitingNewBinding loadingLayout) {
        super(bindingComponent, root, localFieldCount);
        this.bottomPanel = bottomPanel;
        this.anchorLayout = anchorLayout;
        this.conversationLayout = conversationLayout;
        this.loadingLayout = loadingLayout;
    }

    public void setHost(BaseLiveFragment host) {
        this.mHost = host;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so the host can't be set through the library's generic
        // setVariable path.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
