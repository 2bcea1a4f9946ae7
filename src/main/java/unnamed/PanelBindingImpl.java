/*
 * Concrete binding, extending DialogFaceVipBinding, for a layout with a ConstraintLayout root and
 * seven mapped views. It uses the same cycle as other generated bindings: mapBindings fills an
 * 8-slot array, the private constructor casts the slots into the superclass and tags the root, and
 * the dirty flag goes from -1 to 0 on executeBindings and to 1 on invalidateAll. executeBindings
 * applies no values to views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public class PanelBindingImpl extends DialogFaceVipBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 through 7; slot 0 is read as the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.a28, 1);
        sViewsWithIds.put(R.id.zf, 2);
        sViewsWithIds.put(R.id.ly, 3);
        sViewsWithIds.put(R.id.lm, 4);
        sViewsWithIds.put(R.id.a78, 5);
        sViewsWithIds.put(R.id.a37, 6);
        sViewsWithIds.put(R.id.lx, 7);
    }

    
    private final ConstraintLayout mRootLayout;

    
    /**
     * Nonzero means pending: -1 before the first executeBindings, 1 after invalidateAll.
     */
    private long mDirtyFlags = -1;

    public PanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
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
        // The flag is set under the lock before the rebind is requested.
        requestRebind();
    }


    private PanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the superclass parameter order: R.id.lm maps to slot 4, so bindings[4] is
        // passed first as a TextView.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (ImageView) bindings[7]
            , (TextView) bindings[3]
            , (Space) bindings[2]
            , (Space) bindings[1]
            , (LinearLayout) bindings[6]
            , (ConstraintLayout) bindings[5]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root; invalidateAll
        // schedules the first rebind.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
