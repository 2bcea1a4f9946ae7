/*
 * Binds an inflated layout that has a FrameLayout root to OverlayBindingBase: one ImageView and
 * one TextView found by id. The public constructor fills a three-slot array through mapBindings,
 * and the private one casts the slots into the base. No values are bound, so mDirtyFlags only
 * marks a pending rebind. invalidateAll sets it, executeBindings clears it and hasPendingBindings
 * tests it, each under this object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public class OverlayBinding extends OverlayBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 receives the image view and slot 2 the text view; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.oe, 1);
        sViewsWithIds.put(R.id.a3e, 2);
    }

    private final FrameLayout mRoot;
    /**
     * -1 marks every bit dirty until the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public OverlayBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus two ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private OverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.mRoot = (FrameLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on it.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Leaves one pass pending from the start.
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
