/*
 * Data-binding class for a layout with a ConstraintLayout root, one nested ConstraintLayout and
 * four TextViews found by id. With no bound variables, the dirty flag only records whether
 * executeBindings has run since the last invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public class ContentItemBinding extends ContentItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        // Slots 1 to 5 must line up with the casts in the private constructor: slot 2 is a
        // ConstraintLayout and the others are TextViews.
        sViewsWithIds.put(R.id.a4w, 1);
        sViewsWithIds.put(R.id.gw, 2);
        sViewsWithIds.put(R.id.a3b, 3);
        sViewsWithIds.put(R.id.a40, 4);
        sViewsWithIds.put(R.id.a4l, 5);
    }

    public ContentItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at index 0 plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ContentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views in its own order (slots 2, 3, 4, 5, 1), not in slot
        // order.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
