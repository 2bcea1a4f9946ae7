/*
 * Concrete ItemFaceBinding that finds all 27 views of the layout by id in one mapBindings pass and
 * passes them, cast to their types, to the superclass constructor. The root is not used as a
 * field, so slot 0 is never read. After construction the binding tracks one dirty flag:
 * invalidateAll raises it and schedules a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.poly.live.R;
import com.poly.live.widget.CountDownLineView;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class ItemFaceBinding2 extends ItemFaceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each index here is the slot that mapBindings fills for that id, running from shimmer at
        // 1 to tv_guide at 27. It must equal the bindings[n] used for the matching parameter
        // below.
        sViewsWithIds.put(R.id.shimmer, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.drawee_avatar, 3);
        sViewsWithIds.put(R.id.like_mask, 4);
        sViewsWithIds.put(R.id.top_bar, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.tv_age, 7);
        sViewsWithIds.put(R.id.iv_flag, 8);
        sViewsWithIds.put(R.id.tv_country, 9);
        sViewsWithIds.put(R.id.iv_status, 10);
        sViewsWithIds.put(R.id.tv_status, 11);
        sViewsWithIds.put(R.id.tv_about, 12);
        sViewsWithIds.put(R.id.btn_report, 13);
        sViewsWithIds.put(R.id.count_down_line, 14);
        sViewsWithIds.put(R.id.retry_layout, 15);
        sViewsWithIds.put(R.id.like_area, 16);
        sViewsWithIds.put(R.id.left_heart, 17);
        sViewsWithIds.put(R.id.right_heart, 18);
        sViewsWithIds.put(R.id.iv_heart, 19);
        sViewsWithIds.put(R.id.iv_heart_temp, 20);
        sViewsWithIds.put(R.id.like_badge, 21);
        sViewsWithIds.put(R.id.like_hint, 22);
        sViewsWithIds.put(R.id.tv_like_success, 23);
        sViewsWithIds.put(R.id.btn_skip, 24);
        sViewsWithIds.put(R.id.guide_layout, 25);
        sViewsWithIds.put(R.id.arrow_guide, 26);
        sViewsWithIds.put(R.id.tv_guide, 27);
    }

    /**
     * Starts at -1, with all bits set, which already reads as pending. invalidateAll in the
     * constructor narrows it to 1.
     */
    private long mDirtyFlags = -1;

    public ItemFaceBinding2(DataBindingComponent bindingComponent, View root) {
        // The array has 28 slots: index 0 for the root and 1 to 27 for the ids above. The count
        // must exceed the largest index, 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private ItemFaceBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in the superclass's parameter order, which here matches index order 1 to 27.
        // If a layout change gives an id a different view type, the matching cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (ShimmerFrameLayout) bindings[1]
            , (SimpleDraweeView) bindings[2]
            , (SimpleDraweeView) bindings[3]
            , (View) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
            , (ImageView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (CountDownLineView) bindings[14]
            , (LinearLayout) bindings[15]
            , (FrameLayout) bindings[16]
            , (LottieAnimationView) bindings[17]
            , (LottieAnimationView) bindings[18]
            , (ImageView) bindings[19]
            , (ImageView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (LinearLayout) bindings[25]
            , (ImageView) bindings[26]
            , (TextView) bindings[27]
            );
        // The plain tag read by mapBindings is cleared, then setRootTag stores this binding on the
        // root.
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
        // False for any id, because this layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
