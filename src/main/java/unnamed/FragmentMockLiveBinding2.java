/*
 * Builds the mock live binding from a layout holding two included layouts and a countdown ring.
 * mapBindings fills four slots and creates the child bindings for the includes, which the
 * constructor registers as contained. From then on each state call reaches both children.
 * invalidateAll and setLifecycleOwner pass through to them, and executeBindings runs them after
 * clearing the local flag. hasPendingBindings is true if this flag or either child is dirty.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.poly.live.R;
import com.poly.live.widget.CountDownRing;

/**
 * Views are found once by mapBindings, and the included layouts get their own bindings. No variables
 * are bound, so a rebind only clears the dirty flags, here and in the included bindings.
 */
public class FragmentMockLiveBinding2 extends FragmentMockLiveBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The includes sit inside the view in slot 0 and take slots 1 and 2. Names, slot indexes
        // and layout ids are matched by position, so fragment_conversation goes to slot 1 and
        // fragment_connecting to slot 2.
        sIncludes.setIncludes(0, new String[]{"fragment_conversation", "fragment_connecting"}, new int[]{1, 2}, new int[]{R.layout.cc, R.layout.ca});
        sViewsWithIds.put(R.id.countdown_view, 3);
    }

    private long mDirtyFlags = -1;

    public FragmentMockLiveBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentMockLiveBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is passed to the parent as localFieldCount, separate from the four slots. Slots 1
        // and 2 already hold child bindings, which are cast here to the included binding types.
        super(bindingComponent, root, 2
            , (ConstraintLayout) bindings[0]
            , (LiveRoomBinding3) bindings[1]
            , (LiveRoomBinding2) bindings[2]
            , (CountDownRing) bindings[3]
            );
        root.setTag(null);
        // The children are registered as contained before invalidateAll, which invalidates them
        // too. That way their rebind requests are already tied to this binding.
        setContainedBinding(this.conversationLayout);
        setContainedBinding(this.callingLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (conversationLayout.hasPendingBindings()) {
            return true;
        }
        if (callingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(conversationLayout);
        executeBindingsOn(callingLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        conversationLayout.invalidateAll();
        callingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        conversationLayout.setLifecycleOwner(lifecycleOwner);
        callingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
