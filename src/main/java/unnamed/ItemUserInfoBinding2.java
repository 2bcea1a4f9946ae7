/*
 * An ItemUserInfoBinding that finds the ten user-row views by id in one walk of the root and hands
 * them to the superclass constructor. The slot numbers in sViewsWithIds run 1 to 10 in the same
 * order as the superclass parameters, so slot 1 becomes avatarImage and slot 10 becomes
 * actionButton. The root fills slot 0 and is not forwarded. After construction only mDirtyFlags
 * changes: it is 1 after invalidateAll and 0 after executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class ItemUserInfoBinding2 extends ItemUserInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.state_bg, 2);
        sViewsWithIds.put(R.id.state_text, 3);
        sViewsWithIds.put(R.id.live_badge, 4);
        sViewsWithIds.put(R.id.name_text, 5);
        sViewsWithIds.put(R.id.age_text, 6);
        sViewsWithIds.put(R.id.flag_image, 7);
        sViewsWithIds.put(R.id.country_text, 8);
        sViewsWithIds.put(R.id.price_text, 9);
        sViewsWithIds.put(R.id.action_button, 10);
    }

    private long mDirtyFlags = -1;

    public ItemUserInfoBinding2(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the highest index, 10, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ItemUserInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // state_bg is cast to plain View, so any view type works there. Every other slot must
        // match its cast, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (View) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (ImageView) bindings[10]
            );
        root.setTag(null);
        setRootTag(root);
        // Schedules the first rebind; hasPendingBindings stays true until that rebind runs.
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
