/*
 * Maps six child views by id plus the root ConstraintLayout, then passes all seven to the
 * UserProfileBinding constructor in slot order 0 to 6. Unlike the bindings that leave slot 0 out,
 * this one forwards the root as the first view argument. Rebinding does no view work:
 * invalidateAll marks the flag and schedules a pass, and executeBindings only clears it.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.poly.live.R;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class ItemVideoHistoryBinding extends UserProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Table order sets the slots: avatarBg 1, diamondCountText 2, avatarImage 3,
        // backgroundImage 4, levelText 5, nameText 6.
        sViewsWithIds.put(R.id.avatarBg, 1);
        sViewsWithIds.put(R.id.diamondCountText, 2);
        sViewsWithIds.put(R.id.avatarImage, 3);
        sViewsWithIds.put(R.id.backgroundImage, 4);
        sViewsWithIds.put(R.id.levelText, 5);
        sViewsWithIds.put(R.id.nameText, 6);
    }

    private long mDirtyFlags = -1;

    public ItemVideoHistoryBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 and the six ids at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemVideoHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // avatarImage is cast to RoundedImageView and backgroundImage to SimpleDraweeView. Each
        // layout view must have the matching type, or the cast throws.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (RoundedImageView) bindings[3]
            , (SimpleDraweeView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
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
