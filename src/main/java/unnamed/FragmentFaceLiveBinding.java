/*
 * Keeps the face live layout's views as final fields, along with the FaceLiveFragment host. The
 * views are a bottom panel and two included layouts that each carry their own binding. A subclass
 * finds the views and passes them to the constructor.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.poly.live.module.live.ui.FaceLiveFragment;

/**
 * Binding for layout fragment_face_live (R.layout.cj).
 */
public abstract class FragmentFaceLiveBinding extends ViewDataBinding {

    public final ConstraintLayout bottomPanel;
    public final FaceLiveBinding2 connectingLayout;
    public final LiveRoomBinding3 conversationLayout;
    protected FaceLiveFragment mFragment;

    protected FragmentFaceLiveBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout bottomPanel, FaceLiveBinding2 connectingLayout, LiveRoomBinding3 conversationLayout) {
        super(bindingComponent, root, localFieldCount);
        this.bottomPanel = bottomPanel;
        this.connectingLayout = connectingLayout;
        this.conversationLayout = conversationLayout;
    }

    public void setFragment(FaceLiveFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for every id means the library can't set the host by variable id.
        // setFragment is the only way in, and it doesn't request a rebind.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
