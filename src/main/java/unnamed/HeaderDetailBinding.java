/*
 * Binds the detail header layout to BannerCardBinding. The public constructor lets mapBindings
 * walk the inflated root once and fill an 18-slot array, and the private constructor casts slots 1
 * to 17 in order and passes them to the superclass, which holds the views. No variables or
 * observables are bound, so the binding's later life is only mDirtyFlags: set by invalidateAll,
 * cleared by executeBindings and read by hasPendingBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.google.android.flexbox.FlexboxLayout;
import com.poly.live.R;
import com.poly.live.widget.BannerLayout;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class HeaderDetailBinding extends BannerCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seventeen ids map to slots 1 to 17; the slot number, the cast below and the superclass
     * parameter position must all agree.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.space, 1);
        sViewsWithIds.put(R.id.agentText, 2);
        sViewsWithIds.put(R.id.constraintLayout, 3);
        sViewsWithIds.put(R.id.agentType, 4);
        sViewsWithIds.put(R.id.headImg, 5);
        sViewsWithIds.put(R.id.imageView2, 6);
        sViewsWithIds.put(R.id.imageView3, 7);
        sViewsWithIds.put(R.id.headLayout, 8);
        sViewsWithIds.put(R.id.label, 9);
        sViewsWithIds.put(R.id.left, 10);
        sViewsWithIds.put(R.id.txtBottom, 11);
        sViewsWithIds.put(R.id.txtTitle, 12);
        sViewsWithIds.put(R.id.txtTop, 13);
        sViewsWithIds.put(R.id.agentTop, 14);
        sViewsWithIds.put(R.id.agentLeft, 15);
        sViewsWithIds.put(R.id.textView6, 16);
        sViewsWithIds.put(R.id.agentDiv, 17);
    }

    private long mDirtyFlags = -1;

    public HeaderDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is the largest slot, 17, plus one for the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private HeaderDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (agentText) is cast to BannerLayout and slot 4 (agentType) to FlexboxLayout; if
        // the layout gives those ids views of other types, these casts throw ClassCastException.
        super(bindingComponent, root, 0
            , (Space) bindings[1]
            , (BannerLayout) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (FlexboxLayout) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[8]
            , (View) bindings[9]
            , (View) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (View) bindings[17]
            );
        // Clears the root's layout tag, then setRootTag attaches this binding to the root so it
        // can be found from the view.
        root.setTag(null);
        setRootTag(root);
        // Comes last, after tagging; the flag it sets makes hasPendingBindings true until a rebind
        // clears it.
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
            // Clearing the flag is all a rebind does, since no views take bound values.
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
