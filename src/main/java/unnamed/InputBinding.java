/*
 * Binds an inflated layout that has a LinearLayout root to InputBindingBase2: an EditText and
 * three TextViews found by id. The public constructor builds a five-slot array with mapBindings,
 * and the private constructor casts the slots into the base. No values are bound, so mDirtyFlags
 * only records a pending rebind. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings checks it, each inside a lock on this object.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public class InputBinding extends InputBindingBase2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids take slots 1 to 4 in this order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.d4, 1);
        sViewsWithIds.put(R.id.jd, 2);
        sViewsWithIds.put(R.id.a8l, 3);
        sViewsWithIds.put(R.id.uh, 4);
    }

    private final LinearLayout mRoot;
    /**
     * -1 sets every bit, so the binding counts as pending until it first executes.
     */
    private long mDirtyFlags = -1L;

    public InputBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private InputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes slots 1, 2, 4, 3. Slots 3 and 4 are swapped relative to the id order, so
        // a change must keep both lists in step.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (EditText) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag records the binding on it.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Queues the first binding pass.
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
