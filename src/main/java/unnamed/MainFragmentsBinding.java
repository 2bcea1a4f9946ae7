/*
 * Binds a ConstraintLayout root that includes three child layouts, each with its own generated
 * binding, and keeps them in step with this one. The static block tells mapBindings that slots 1
 * to 3 hold the included layouts, so the private constructor receives ready child bindings and
 * registers each one as contained. The lifecycle calls fan out: invalidateAll, executeBindings,
 * hasPendingBindings and setLifecycleOwner reach all three children as well as this binding's own
 * flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.poly.live.R;

public class MainFragmentsBinding extends FragmentLiveBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: the root at 0 plus the three included layouts.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Index 0 means the includes sit directly inside the root. The layout names, slot numbers
        // and layout resources are matched by position, so the three arrays must stay the same
        // length and order.
        sIncludes.setIncludes(0
                , new String[]{"fragment_waiting_new", "fragment_connecting", "fragment_conversation"}
                , new int[]{1, 2, 3}
                , new int[]{R.layout.d3, R.layout.ca, R.layout.cc});
        // Only the includes are bound; no separate id-tagged views are mapped.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public MainFragmentsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MainFragmentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the local field count handed to ViewDataBinding. The child bindings come from slots
        // 2, 3 and 1, in the base's parameter order.
        super(bindingComponent, root, 3
                , (ConstraintLayout) bindings[0]
                , (FragmentConnectingBinding) bindings[2]
                , (FragmentConversationBinding) bindings[3]
                , (FragmentWaitingNewBinding) bindings[1]
        );
        bottomPanel.setTag(null);
        // Marks each child as contained by this binding, so a rebind a child requests is routed
        // through this parent.
        setContainedBinding(anchorLayout);
        setContainedBinding(conversationLayout);
        setContainedBinding(loadingLayout);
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
            // The parent also reports pending when any child has unbound changes, even if its own
            // flag is 0. These child checks run outside the lock.
            if (loadingLayout.hasPendingBindings()) {
                return true;
            }
            if (anchorLayout.hasPendingBindings()) {
                return true;
            }
            if (conversationLayout.hasPendingBindings()) {
                return true;
            }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
                mDirtyFlags = 0;
        }
        // The children are executed after the parent's own flag is cleared, in the same order used
        // everywhere else here.
        ViewDataBinding.executeBindingsOn(loadingLayout);
        ViewDataBinding.executeBindingsOn(anchorLayout);
        ViewDataBinding.executeBindingsOn(conversationLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 8 (bit 3) instead of 1. Any non-zero value makes hasPendingBindings return
            // true.
            mDirtyFlags = 8;
        }
        loadingLayout.invalidateAll();
        anchorLayout.invalidateAll();
        conversationLayout.invalidateAll();
        // The rebind is requested once, after all three children have been invalidated.
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The children get the same owner so that LiveData in the included layouts follows the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
            loadingLayout.setLifecycleOwner(lifecycleOwner);
            anchorLayout.setLifecycleOwner(lifecycleOwner);
            conversationLayout.setLifecycleOwner(lifecycleOwner);
    }
}
