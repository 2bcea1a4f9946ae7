/*
 * Concrete binding over RecyclerItemBinding. The constructor maps five ids, passes two images, a
 * RecyclerView, a Space and a title text up in slot order, and then marks itself dirty. Its only
 * state is the dirty flag, held under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.poly.live.R;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class DialogLiveRechargeBinding extends RecyclerItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // imageView and icon are both ImageViews, in slots 1 and 2; the order here decides which
        // parent field each one lands in.
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.space, 4);
        sViewsWithIds.put(R.id.title, 5);
    }

    /**
     * Starts at -1 so the binding counts as pending from the start; invalidateAll then sets it to
     * 1.
     */
    private long mDirtyFlags = -1;

    public DialogLiveRechargeBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root at 0 and the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogLiveRechargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[3]
            , (Space) bindings[4]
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
