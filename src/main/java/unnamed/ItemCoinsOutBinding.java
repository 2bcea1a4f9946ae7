/*
 * Concrete binding that finds a date TextView and a LinearLayout container by id and passes them
 * to RechargeItemBinding. The constructor maps the views, clears the root's tag and re-tags it,
 * then invalidates. Afterwards hasPendingBindings stays true until executeBindings resets the flag
 * to 0.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class ItemCoinsOutBinding extends RechargeItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.date_text, 1);
        sViewsWithIds.put(R.id.ll_container, 2);
    }

    private long mDirtyFlags = -1;

    public ItemCoinsOutBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 3 slots: index 0 for the root, 1 for date_text and 2 for ll_container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemCoinsOutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (LinearLayout) bindings[2]
            );
        root.setTag(null);
        setRootTag(root);
        // invalidateAll moves mDirtyFlags from its initial -1 to 1. Both values are nonzero, so
        // hasPendingBindings is true either way until executeBindings runs.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, since the local field count passed up is 0, so changes are
        // never handled.
        return false;
    }
}
