/*
 * Binds a screen with a banner, a list and a few decorations whose root is a motion layout, and
 * passes the seven id views and the root to the parent class. The constructors map the tree into
 * eight slots, attach this binding to the root and invalidate it. Later rebinds only reset the
 * dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.poly.live.R;
import com.youth.banner.Banner;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class FragmentDiscoveryBinding extends BannerHomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids fill slots 1 to 7; slot 0 is the root, so mapBindings gets length 8.
        sViewsWithIds.put(R.id.bannerView, 1);
        sViewsWithIds.put(R.id.boxPlay, 2);
        sViewsWithIds.put(R.id.bottomSpace, 3);
        sViewsWithIds.put(R.id.conpon, 4);
        sViewsWithIds.put(R.id.liveList, 5);
        sViewsWithIds.put(R.id.selectLine, 6);
        sViewsWithIds.put(R.id.textView, 7);
    }

    private long mDirtyFlags = -1;

    public FragmentDiscoveryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentDiscoveryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The fifth argument is slot 0, the root, cast to MotionLayout, so the layout's root must
        // be a MotionLayout.
        super(bindingComponent, root, 0
            , (Banner) bindings[1]
            , (FrameLayout) bindings[2]
            , (Space) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (MotionLayout) bindings[0]
            , (RecyclerView) bindings[5]
            , (View) bindings[6]
            , (AppCompatTextView) bindings[7]
            );
        root.setTag(null);
        setRootTag(root);
        // Schedules the first rebind right after construction.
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
        // Every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
