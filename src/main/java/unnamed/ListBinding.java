/*
 * Binds a layout whose ConstraintLayout root is kept by ListBindingBase2, together with a
 * RecyclerView and one plain View found by id. The public constructor maps the views into three
 * slots, and the private one casts each slot into the base. No values are bound, so mDirtyFlags
 * only says whether a rebind is pending. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it under the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.poly.live.R;

/**
 * Binding for a list layout. The root is kept by the base as headerView.
 */
public class ListBinding extends ListBindingBase2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The id mapped to 1 becomes the plain View and the one mapped to 2 the RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.yr, 1);
        sViewsWithIds.put(R.id.wv, 2);
    }

    /**
     * -1 makes the binding read as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ListBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root and two ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (RecyclerView) bindings[2]
                , (View) bindings[1]
        );
        // headerView is slot 0, the root, so this clears the root's plain tag before setRootTag.
        headerView.setTag(null);
        setRootTag(root);
        // Requests the first rebind straight away.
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
