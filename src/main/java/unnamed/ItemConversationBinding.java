/*
 * Concrete binding that collects the FrameLayout root and seven views found by id and hands them
 * to AvatarItemBinding in one constructor call. There are no variables or observed fields, so the
 * dirty flag is the only state: invalidateAll sets it to 1 and schedules a rebind, and
 * executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.poly.live.R;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class ItemConversationBinding extends AvatarItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices 1 to 7 must line up with the bindings[n] casts in the private constructor.
        // Changing an index here without changing its cast would give a view the wrong type.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.labelIcon, 2);
        sViewsWithIds.put(R.id.badge, 3);
        sViewsWithIds.put(R.id.label, 4);
        sViewsWithIds.put(R.id.cover, 5);
        sViewsWithIds.put(R.id.subtitle, 6);
        sViewsWithIds.put(R.id.title, 7);
    }

    private long mDirtyFlags = -1;

    public ItemConversationBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 8 slots: the root in slot 0 plus the seven views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemConversationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root comes first as a FrameLayout, then the views follow in index order 1 to 7,
        // matching the superclass constructor's parameters.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (SimpleDraweeView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (RoundedImageView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while mDirtyFlags is -1 or 1, and false once executeBindings has set it to
        // 0.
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
