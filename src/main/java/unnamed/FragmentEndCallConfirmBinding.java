/*
 * Binds a layout of 13 id views, among them two image views, a button, an animation view and
 * several text fields, and passes them to the parent class in its parameter order. The public
 * constructor maps the tree into 14 slots. The private one casts slots 1 to 13, attaches this
 * binding to the root and invalidates it. With no variables and no listeners, the dirty flag is
 * the only state, written under the binding's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class FragmentEndCallConfirmBinding extends ItemProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids fill slots 1 to 13; slot 0 is the root and is not passed on.
        sViewsWithIds.put(R.id.coverView, 1);
        sViewsWithIds.put(R.id.followButton, 2);
        sViewsWithIds.put(R.id.animationView, 3);
        sViewsWithIds.put(R.id.avatarView, 4);
        sViewsWithIds.put(R.id.nameView, 5);
        sViewsWithIds.put(R.id.labelView, 6);
        sViewsWithIds.put(R.id.ageView, 7);
        sViewsWithIds.put(R.id.distanceView, 8);
        sViewsWithIds.put(R.id.cityView, 9);
        sViewsWithIds.put(R.id.profileView, 10);
        sViewsWithIds.put(R.id.priceView, 11);
        sViewsWithIds.put(R.id.countView, 12);
        sViewsWithIds.put(R.id.tagView, 13);
    }

    private long mDirtyFlags = -1;

    public FragmentEndCallConfirmBinding(DataBindingComponent bindingComponent, View root) {
        // 14 covers the root slot plus the 13 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentEndCallConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout, and a mismatch throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (Button) bindings[2]
            , (LottieAnimationView) bindings[3]
            , (SimpleDraweeView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (TextView) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (AppCompatTextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            );
        root.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the same lock that executeBindings and invalidateAll use.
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
        // No variable id is handled, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
