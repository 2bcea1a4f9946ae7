/*
 * Binds an inflated layout that has a ConstraintLayout root and three id-tagged child views to the
 * typed fields of ActivityHomeBinding. The public constructor gathers the view tree into a
 * four-slot array, and the private one casts each slot into the base constructor. No values are
 * bound, so mDirtyFlags only records that a rebind was asked for. invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, each under the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.poly.live.R;
import com.poly.live.module.home.BottomBar;
import com.poly.live.widget.CountDownView;

public class HomeBinding extends ActivityHomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is always the
        // root, so the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ve, 1);
        sViewsWithIds.put(R.id.mt, 2);
        sViewsWithIds.put(R.id.eh, 3);
    }

    private final ConstraintLayout mRoot;
    /**
     * Starts at -1, which has every bit set, so the binding counts as dirty until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the views in its own parameter order, slots 3, 2, 1, not in slot order.
        super(bindingComponent, root, 0
                , (CountDownView) bindings[3]
                , (BottomBar) bindings[2]
                , (ViewPager2) bindings[1]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        // Clears the plain tag on the root view; setRootTag then records this binding on root.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first pass right after construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
