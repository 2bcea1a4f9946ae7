/*
 * Binds an inflated layout that has a ConstraintLayout root and one id-tagged ImageView to the
 * typed fields of IconBindingBase. The public constructor collects the views into a two-slot
 * array, and the private one casts each slot into the base. Nothing is bound, so mDirtyFlags only
 * marks a requested rebind: invalidateAll sets it and calls requestRebind, executeBindings clears
 * it and hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for an icon layout. The root is handed to the base as btnRequest, so no separate root
 * field is kept.
 */
public class IconBinding extends IconBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The single id goes to slot 1, because slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gy, 1);
    }

    /**
     * -1 sets every bit, so the binding reads as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public IconBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the one id-mapped view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private IconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
        );
        // btnRequest is slot 0, so this clears the root's plain tag before setRootTag attaches the
        // binding.
        btnRequest.setTag(null);
        setRootTag(root);
        // Leaves one pass pending as soon as the binding exists.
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
