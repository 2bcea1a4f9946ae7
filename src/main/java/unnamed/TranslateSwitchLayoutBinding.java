/*
 * Binds a translate-switch layout: a ConstraintLayout root plus seven views found by id, among
 * them an EditText, two ImageViews and a TranslateSwitchView, which are handed to
 * TranslateSwitchBindingBase. No variables are bound, so the dirty flag only tracks whether a
 * rebind was asked for: invalidateAll sets it and requests one, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;
import com.poly.live.widget.TranslateSwitchView;

public class TranslateSwitchLayoutBinding extends TranslateSwitchBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id its slot in the array that mapBindings returns; slot 0 holds the root, so the
     * size passed below is 8, covering slots 0 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mRoot;
    /**
     * All bits are set at the start, so the binding counts as pending before its first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.a62, 1);
        sViewsWithIds.put(R.id.fl, 2);
        sViewsWithIds.put(R.id.a2i, 3);
        sViewsWithIds.put(R.id.jd, 4);
        sViewsWithIds.put(R.id.pk, 5);
        sViewsWithIds.put(R.id.my, 6);
        sViewsWithIds.put(R.id.a50, 7);
    }

    public TranslateSwitchLayoutBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private TranslateSwitchLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The slots are cast in the base constructor's order: 2, 4, 6, 5, 3, 7, 1.
        super(bindingComponent, view, 0, (ConstraintLayout) objArr[2], (EditText) objArr[4], (ImageView) objArr[6], (ImageView) objArr[5], (TranslateSwitchView) objArr[3], (TextView) objArr[7], (View) objArr[1]);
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
            // One bit is enough because the class tracks no variables whose changes would need
            // bits of their own.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
