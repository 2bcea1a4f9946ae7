/*
 * Binds an inflated layout that has a ConstraintLayout root to ImageItemBindingBase: one
 * SimpleDraweeView and two ImageViews found by id. The public constructor fills a four-slot array
 * through mapBindings, and the private constructor casts the slots into the base. No values are
 * bound, so mDirtyFlags only tracks a pending rebind. invalidateAll sets it to 1, executeBindings
 * resets it to 0 and hasPendingBindings tests for non-zero, all under the same lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;

public class ImageItemBinding extends ImageItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 receive these ids in order; slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.oa, 1);
        sViewsWithIds.put(R.id.p6, 2);
        sViewsWithIds.put(R.id.pd, 3);
    }

    private final ConstraintLayout mRoot;
    /**
     * -1 marks every bit dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ImageItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be the drawee view and slots 2 and 3 image views, or the casts throw
        // ClassCastException.
        super(bindingComponent, root, 0
                , (SimpleDraweeView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then stores the binding on the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Starts with one rebind requested.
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
