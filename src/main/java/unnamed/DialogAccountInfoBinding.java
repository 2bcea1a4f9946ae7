/*
 * Concrete binding over ItemAnchorBinding. The constructor maps nine ids to slots 1 to 9, passes
 * those views up without the root, and marks itself dirty. The dirty flag, guarded by the instance
 * lock, is its only state, since there are no variables or observed fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class DialogAccountInfoBinding extends ItemAnchorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids are used as they stand. Each id's view must match its cast in the private
        // constructor: avatarView in slot 2 must be an ImageView, and every other slot a TextView.
        sViewsWithIds.put(R.id.a6y, 1);
        sViewsWithIds.put(R.id.avatarView, 2);
        sViewsWithIds.put(R.id.tagView, 3);
        sViewsWithIds.put(R.id.nameView, 4);
        sViewsWithIds.put(R.id.cityView, 5);
        sViewsWithIds.put(R.id.subtitleView, 6);
        sViewsWithIds.put(R.id.ageView, 7);
        sViewsWithIds.put(R.id.a6z, 8);
        sViewsWithIds.put(R.id.hy, 9);
    }

    /**
     * Stays -1 until invalidateAll sets it to 1; any nonzero value counts as pending.
     */
    private long mDirtyFlags = -1;

    public DialogAccountInfoBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root at 0 plus nine mapped views. The root is scanned but not handed to
        // ItemAnchorBinding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DialogAccountInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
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
