/*
 * Binds a five-slot layout with no includes and no bound expressions. The root LinearLayout and
 * four TextViews found by ID go to the base class, and one dirty flag records whether a rebind is
 * pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public class InfoBinding extends InfoBindingBase  {

    private  static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // IDs fill slots 1 to 4; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a1u, 1);
        sViewsWithIds.put(R.id.d4, 2);
        sViewsWithIds.put(R.id.a8l, 3);
        sViewsWithIds.put(R.id.uh, 4);
    }
    // views
    private final LinearLayout rootLayout;

    public InfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Slots are passed in the order 2, 4, 1, 3, not by number, so reordering these casts changes
     * which view each base field receives.
     */
    private InfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so executing only clears the pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = -1L;

}
