/*
 * Data-binding class whose ConstraintLayout root includes two child layouts, fragment_face_connect
 * and fragment_conversation, each with its own binding. The parent forwards invalidation, the
 * lifecycle owner and execution to both children. It counts as pending while it or either child
 * has pending work. setContainedBinding in the constructor ties both children to this parent.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.poly.live.R;

public class ConversationPageBinding extends FragmentFaceLiveBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includes = includedLayouts;
        // Inside the root view (index 0), the two included layouts fill slots 1 and 2 of the
        // bindings array, in the order the names are given.
        includedLayouts.setIncludes(0, new String[]{"fragment_face_connect", "fragment_conversation"}, new int[]{1, 2}, new int[]{R.layout.ci, R.layout.cc});
        // No views are looked up by id; only the root and the two includes are mapped.
        viewsWithIds = null;
    }

    public ConversationPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private ConversationPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor assigns bottomPanel and both child bindings from these slots. The
        // fields used below rely on that.
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[0], (FaceLiveBinding2) bindings[1], (LiveRoomBinding3) bindings[2]);
        this.dirtyFlags = -1L;
        this.bottomPanel.setTag(null);
        // Makes each child send its rebind requests through this parent.
        setContainedBinding(this.connectingLayout);
        setContainedBinding(this.conversationLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The parent's own flags are clear here, so the answer depends only on the children.
        return this.connectingLayout.hasPendingBindings() || this.conversationLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2 (value 4) of the parent's flags; both children are then invalidated as
            // well.
            this.dirtyFlags = 4L;
        }
        this.connectingLayout.invalidateAll();
        this.conversationLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.connectingLayout.setLifecycleOwner(lifecycleOwner);
        this.conversationLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.connectingLayout);
        ViewDataBinding.executeBindingsOn(this.conversationLayout);
    }
}
