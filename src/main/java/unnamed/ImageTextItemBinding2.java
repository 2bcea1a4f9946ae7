/*
 * Data-binding class for a layout with a LinearLayout root holding an ImageView, five TextViews
 * and a nested LinearLayout found by id. No variables are bound, so the dirty flag only records
 * whether executeBindings has run since invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public class ImageTextItemBinding2 extends ImageTextItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        // Slot numbers must match the casts below: 1 is the ImageView, 6 the nested LinearLayout
        // and the rest are TextViews; a mismatch throws ClassCastException.
        sViewsWithIds.put(R.id.dq, 1);
        sViewsWithIds.put(R.id.a3m, 2);
        sViewsWithIds.put(R.id.a45, 3);
        sViewsWithIds.put(R.id.a5b, 4);
        sViewsWithIds.put(R.id.a3x, 5);
        sViewsWithIds.put(R.id.a51, 6);
        sViewsWithIds.put(R.id.dz, 7);
    }

    public ImageTextItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at 0 and the seven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ImageTextItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views in slot order 1, 7, 2, 5, 3, 6, 4.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[7], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[3], (LinearLayout) bindings[6], (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
