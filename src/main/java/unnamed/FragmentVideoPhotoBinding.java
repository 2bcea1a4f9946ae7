/*
 * Binds a layout holding two images and a HackViewPager to TwoImagePagerBinding. mapBindings finds
 * the three views by id in one pass over the root, the private constructor casts slots 1 to 3 and
 * passes them up, and from then on invalidateAll, executeBindings and hasPendingBindings only set,
 * clear and test mDirtyFlags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;
import com.poly.live.widget.HackViewPager;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class FragmentVideoPhotoBinding extends TwoImagePagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 through 3; slot 0 is the root, hence the array size 4 below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.firstImage, 1);
        sViewsWithIds.put(R.id.secondImage, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    private long mDirtyFlags = -1;

    public FragmentVideoPhotoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentVideoPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast order must follow the slot order and TwoImagePagerBinding's parameter order;
        // swapping firstImage and secondImage would still compile but hand the superclass the
        // wrong images.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (HackViewPager) bindings[3]
            );
        root.setTag(null);
        setRootTag(root);
        // Runs after the root is tagged; the flag it sets keeps hasPendingBindings true until a
        // rebind clears it.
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
            // No variables exist, so resetting the flag is all a rebind does.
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
