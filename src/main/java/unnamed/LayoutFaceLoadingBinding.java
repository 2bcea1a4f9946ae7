/*
 * Ties the seven views of a face loading layout to the fields of GuidelineImageBinding: two
 * guidelines, an icon, a rounded image, a tag inside its frame and a spacer. The views are looked
 * up by id in a single walk of the tree, cast to their types and passed to the parent constructor,
 * after which the root is tagged and the binding marked dirty. The only state is the dirty flag,
 * read and written under the binding's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.poly.live.R;
import com.poly.live.widget.RoundFrameLayout;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class LayoutFaceLoadingBinding extends GuidelineImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Guidelines get slots too, since they are views in the tree and the parent takes them as
        // fields.
        sViewsWithIds.put(R.id.gl1, 1);
        sViewsWithIds.put(R.id.gl2, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.tag, 5);
        sViewsWithIds.put(R.id.tagLayout, 6);
        sViewsWithIds.put(R.id.spacer, 7);
    }

    private long mDirtyFlags = -1;

    public LayoutFaceLoadingBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots hold indices 0 to 7; the ids use 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutFaceLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Guideline) bindings[1]
            , (Guideline) bindings[2]
            , (ImageView) bindings[3]
            , (RoundedImageView) bindings[4]
            , (RoundFrameLayout) bindings[5]
            , (FrameLayout) bindings[6]
            , (Space) bindings[7]
            );
        // Clears whatever tag the root carried before setRootTag puts this binding there.
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, which with no variables only resets the
        // flag.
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
            // No expressions to evaluate; clearing the flag is what makes hasPendingBindings
            // return false afterwards.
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
