/*
 * Holds three views of a waiting screen, two SimpleDraweeView images and a NoFocusScrollView,
 * found by id through mapBindings and stored in public final fields for callers to use directly.
 * No variables or observables are bound, so after the constructor calls invalidateAll the only
 * state that changes is mDirtyFlags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;
import com.poly.live.widget.NoFocusScrollView;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class FragmentWaitingNewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatarBg, 1);
        sViewsWithIds.put(R.id.sv, 2);
        sViewsWithIds.put(R.id.waitingIvAvatar, 3);
    }

    /**
     * Set once in the constructor from slots 1, 2 and 3 of the bindings array and never
     * reassigned.
     */
    public final SimpleDraweeView avatarBg;
    public final NoFocusScrollView sv;
    public final SimpleDraweeView waitingIvAvatar;

    /**
     * -1 leaves every bit set, so a new binding reports pending bindings before its first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public FragmentWaitingNewBinding(DataBindingComponent bindingComponent, View root) {
        // Size 4 covers slot 0 for the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentWaitingNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast throws ClassCastException if the view with that id has another type.
        this.avatarBg = (SimpleDraweeView) bindings[1];
        this.sv = (NoFocusScrollView) bindings[2];
        this.waitingIvAvatar = (SimpleDraweeView) bindings[3];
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
