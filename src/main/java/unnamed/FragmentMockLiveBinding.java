/*
 * Holds the mock live screen's views: a bottom panel, a CountDownRing, and a conversation layout
 * and a calling layout, which are included layouts with their own bindings. The concrete subclass
 * finds the views and passes them to the constructor. No host or variable is kept.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.poly.live.widget.CountDownRing;

/**
 * Binding for layout fragment_mock_live (R.layout.cq).
 */
public abstract class FragmentMockLiveBinding extends ViewDataBinding {

    public final ConstraintLayout bottomPanel;
    public final LiveRoomBinding3 conversationLayout;
    public final LiveRoomBinding2 callingLayout;
    public final CountDownRing countdownView;

    protected FragmentMockLiveBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout bottomPanel, LiveRoomBinding3 conversationLayout, LiveRoomBinding2 callingLayout, CountDownRing countdownView) {
        super(bindingComponent, root, localFieldCount);
        this.bottomPanel = bottomPanel;
        this.conversationLayout = conversationLayout;
        this.callingLayout = callingLayout;
        this.countdownView = countdownView;
    }
}
