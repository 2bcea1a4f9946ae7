/*
 * Finds nine views by id in one walk of the root and passes them, in slot order 1 to 9, to the
 * ItemMatchBinding constructor. The id table is the only place slots are assigned, so its indexes,
 * the count of 10 and the cast list must stay in step. The root fills slot 0 and is not forwarded.
 * No variables or observed fields exist, so after the constructor's first rebind, executeBindings
 * only clears mDirtyFlags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class LayoutAnchorVideoLockedBinding extends ItemMatchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.backgroundView, 1);
        sViewsWithIds.put(R.id.paddingView, 2);
        sViewsWithIds.put(R.id.chatGroupView, 3);
        sViewsWithIds.put(R.id.contentLayout, 4);
        sViewsWithIds.put(R.id.footerLayout, 5);
        sViewsWithIds.put(R.id.badgeIconView, 6);
        sViewsWithIds.put(R.id.badgeCountView, 7);
        sViewsWithIds.put(R.id.statusView, 8);
        sViewsWithIds.put(R.id.messageView, 9);
    }

    private long mDirtyFlags = -1;

    public LayoutAnchorVideoLockedBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at 0 and the nine ids at 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LayoutAnchorVideoLockedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // paddingView and chatGroupView are cast to ImageView and contentLayout to RelativeLayout,
        // so the layout's views must have those types or construction throws.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[6]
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
