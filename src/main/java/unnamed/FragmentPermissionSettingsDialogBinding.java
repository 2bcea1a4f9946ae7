/*
 * Binds the permission settings dialog layout to ItemDialogBinding. A confirm button, a cancel
 * button, an option card, a RecyclerView and a subtitle text are found once by mapBindings.
 * Nothing is bound, so a rebind only resets the dirty flag that invalidateAll raised.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.poly.live.R;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class FragmentPermissionSettingsDialogBinding extends ItemDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Confirm takes slot 1 and cancel slot 2, the reverse of the permission dialog binding.
        // The constructor passes them in that order, so the parent's first Button parameter
        // receives the confirm button.
        sViewsWithIds.put(R.id.confirmButton, 1);
        sViewsWithIds.put(R.id.cancelButton, 2);
        sViewsWithIds.put(R.id.optionCard, 3);
        sViewsWithIds.put(R.id.listView, 4);
        sViewsWithIds.put(R.id.subTitleView, 5);
    }

    private long mDirtyFlags = -1;

    public FragmentPermissionSettingsDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentPermissionSettingsDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both buttons are cast to Button, so a swapped slot would compile and run but wire each
        // field to the other button. The card, list and text casts throw ClassCastException if
        // their ids point at other widget types.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (CardView) bindings[3]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[5]
            );
        root.setTag(null);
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
        return false;
    }
}
