/*
 * Binds an eight-slot form layout. mapBindings finds the root ConstraintLayout and seven views by
 * ID: two EditTexts, four ImageViews and a TextView. These go to the base class in a fixed slot
 * order. No expressions are bound, so the dirty flag only shows whether a rebind is still pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public class InputFormBinding extends InputBindingBase  {

    private  static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 come from these IDs; slot 0 is the root and needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.jc, 1);
        sViewsWithIds.put(R.id.on, 2);
        sViewsWithIds.put(R.id.je, 3);
        sViewsWithIds.put(R.id.os, 4);
        sViewsWithIds.put(R.id.oo, 5);
        sViewsWithIds.put(R.id.a71, 6);
        sViewsWithIds.put(R.id.of, 7);
    }
    // views
    private final ConstraintLayout rootLayout;

    public InputFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast must match the view type in the layout; a mismatch fails here with a
     * ClassCastException.
     */
    private InputFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (EditText) bindings[3]
                , (ImageView) bindings[7]
                , (ImageView) bindings[2]
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (TextView) bindings[6]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Any non-zero value counts as pending in hasPendingBindings; requestRebind then schedules
        // executeBindings, which resets it to 0.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Holds -1 until the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;

}
