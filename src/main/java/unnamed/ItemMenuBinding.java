/*
 * Data binding class for a menu row with no bound variables. Seven slots are filled: the
 * LinearLayout root in slot 0 and six id'd views in slots 1 to 6. The constructor passes every
 * slot once to the base class, in that class's parameter order rather than slot order.
 * executeBindings only clears the pending flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public class ItemMenuBinding extends ViewUserItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a24, 1);
        sViewsWithIds.put(R.id.p3, 2);
        sViewsWithIds.put(R.id.a40, 3);
        sViewsWithIds.put(R.id.a4l, 4);
        sViewsWithIds.put(R.id.ph, 5);
        // For example, R.id.d6 takes slot 6, which becomes the plain View passed first to super.
        sViewsWithIds.put(R.id.d6, 6);
    }

    public ItemMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root, slot 0, is passed fourth and lands in itemLayout, which the next statement
        // uses.
        super(bindingComponent, root, 0
                , (View) bindings[6]
                , (ImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (LinearLayout) bindings[0]
                , (View) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        this.itemLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings is true until the
        // first executeBindings.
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
