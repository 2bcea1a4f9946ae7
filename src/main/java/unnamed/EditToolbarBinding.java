/*
 * Data-binding class for a layout with a LinearLayout root holding a custom Toolbar, an EditText
 * and a TextView found by id. No variables are bound, so invalidateAll and executeBindings only
 * set and clear a single dirty flag.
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
import com.poly.live.widget.Toolbar;

public class EditToolbarBinding extends EditToolbarBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        // Slot 1 is the Toolbar, slot 2 the EditText and slot 3 the TextView; the casts in the
        // private constructor rely on this.
        viewsWithIds.put(R.id.a20, 1);
        viewsWithIds.put(R.id.jf, 2);
        viewsWithIds.put(R.id.a41, 3);
    }

    public EditToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private EditToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views as EditText, Toolbar, TextView, so the slots are
        // passed as 2, 1, 3.
        super(bindingComponent, root, 0, (EditText) bindings[2], (Toolbar) bindings[1], (TextView) bindings[3]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
