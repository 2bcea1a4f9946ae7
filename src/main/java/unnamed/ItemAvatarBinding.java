/*
 * Data binding class for an avatar item layout with no bound variables. mapBindings fills five
 * slots: the ConstraintLayout root in slot 0 and four id'd views in slots 1 to 4. The constructor
 * casts these slots into the base class's fields. hasPendingBindings reports true from
 * construction until executeBindings clears the flag, and invalidateAll raises it again.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public class ItemAvatarBinding extends ItemHolder {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mRootLayout;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.o_ takes slot 1 and becomes the AppCompatImageView passed first, while
        // slot 2 (R.id.a4w) is passed last.
        sViewsWithIds.put(R.id.o_, 1);
        sViewsWithIds.put(R.id.a4w, 2);
        sViewsWithIds.put(R.id.oj, 3);
        sViewsWithIds.put(R.id.a3a, 4);
    }

    public ItemAvatarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemAvatarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Clears the root's tag first, then stores this binding as the root tag so the binding can
        // be found from the view.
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

}
