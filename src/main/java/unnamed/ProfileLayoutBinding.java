/*
 * Binds a profile layout whose root is a ConstraintLayout and whose four other views are found by
 * id and passed to ProfileBindingBase. It binds no variables, so the dirty flag only records
 * whether a rebind was asked for: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public class ProfileLayoutBinding extends ProfileBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
     * the size 5 passed below is one past the highest slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mRoot;
    /**
     * Starts at -1 so a fresh binding reports pending work until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.n1, 1);
        sViewsWithIds.put(R.id.a1u, 2);
        sViewsWithIds.put(R.id.gy, 3);
        sViewsWithIds.put(R.id.n0, 4);
    }

    public ProfileLayoutBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ProfileLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The slots are cast in the order the base constructor takes them: 3, 4, 1, 2.
        super(bindingComponent, view, 0, (TextView) objArr[3], (TextView) objArr[4], (ImageView) objArr[1], (TextView) objArr[2]);
        this.mRoot = (ConstraintLayout) objArr[0];
        this.mRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
