/*
 * Binds an inflated layout to the seven views CallStatusBinding takes. mapBindings walks the root
 * once into an eight-slot array. The private constructor casts slots 1 to 7, in that order, to the
 * types the superclass constructor expects, so a slot number in the static block and its cast
 * below must change together. It then ties the binding to the root and requests a first rebind,
 * which only clears mDirtyFlags.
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

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class DialogNotifySettingBinding extends CallStatusBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id's number is the index its view takes in the bindings array. Index 0 is not among
        // them, so seven ids reach up to index 7 and need the size 8 passed below.
        sViewsWithIds.put(R.id.callMessageText, 1);
        sViewsWithIds.put(R.id.callTitleText, 2);
        sViewsWithIds.put(R.id.callingLayout, 3);
        sViewsWithIds.put(R.id.contentLayout, 4);
        sViewsWithIds.put(R.id.topSpace, 5);
        sViewsWithIds.put(R.id.conversionBtn, 6);
        sViewsWithIds.put(R.id.midSpace, 7);
    }

    private long mDirtyFlags = -1;

    public DialogNotifySettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogNotifySettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose id is missing from the inflated layout leaves its slot null, and the cast
        // hands that null on to the superclass unchanged.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (Space) bindings[5]
            , (ImageView) bindings[6]
            , (Space) bindings[7]
            );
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
