/*
 * Binds the mine layout, a dense screen of nested layouts, images and texts. It also holds a
 * SimpleDraweeView cover, two LottieAnimationViews, an RtlViewPager and its CircleIndicator.
 * Thirty-four views with ids are found once by mapBindings and passed, cast, to the
 * BannerPagerBinding constructor in slot order. There are no variables or observables, so the only
 * state is a dirty flag: invalidateAll sets it and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reads it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;
import com.poly.live.widget.rtlviewpager.RtlViewPager;
import me.relex.circleindicator.CircleIndicator;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class FragmentMineBinding extends BannerPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run from 1 to 34, with slot 0 unlisted. Each number is both the array index
     * that mapBindings fills and the position of that view's argument in the constructor call
     * below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bottomLeftLayout, 1);
        sViewsWithIds.put(R.id.constraintLayout, 2);
        sViewsWithIds.put(R.id.constraintLayout2, 3);
        sViewsWithIds.put(R.id.topLeftLayout, 4);
        sViewsWithIds.put(R.id.middleLayout, 5);
        sViewsWithIds.put(R.id.topLayout, 6);
        sViewsWithIds.put(R.id.bottomLayout, 7);
        sViewsWithIds.put(R.id.container, 8);
        sViewsWithIds.put(R.id.rightTop, 9);
        sViewsWithIds.put(R.id.imageView, 10);
        sViewsWithIds.put(R.id.topRightPic, 11);
        sViewsWithIds.put(R.id.topLeftPic, 12);
        sViewsWithIds.put(R.id.textView, 13);
        sViewsWithIds.put(R.id.imageView4, 14);
        sViewsWithIds.put(R.id.textView2, 15);
        sViewsWithIds.put(R.id.textView3, 16);
        sViewsWithIds.put(R.id.imageView5, 17);
        sViewsWithIds.put(R.id.textView4, 18);
        sViewsWithIds.put(R.id.imageView6, 19);
        sViewsWithIds.put(R.id.constraintLayout5, 20);
        sViewsWithIds.put(R.id.topRight, 21);
        sViewsWithIds.put(R.id.textView6, 22);
        sViewsWithIds.put(R.id.textView7, 23);
        sViewsWithIds.put(R.id.topRightMsg, 24);
        sViewsWithIds.put(R.id.date, 25);
        sViewsWithIds.put(R.id.txtPriceLeft, 26);
        sViewsWithIds.put(R.id.cover, 27);
        sViewsWithIds.put(R.id.constraintLayout6, 28);
        sViewsWithIds.put(R.id.bottomTxt, 29);
        sViewsWithIds.put(R.id.bottomTxtMsg, 30);
        sViewsWithIds.put(R.id.heroView, 31);
        sViewsWithIds.put(R.id.bottomLottie, 32);
        sViewsWithIds.put(R.id.pageNum, 33);
        sViewsWithIds.put(R.id.bottomMsgLottie, 34);
    }

    private long mDirtyFlags = -1;

    public FragmentMineBinding(DataBindingComponent bindingComponent, View root) {
        // 35 is one more than the highest slot, 34, and the count must always cover the highest
        // slot. Adding a view means raising this count together with adding a new slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private FragmentMineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget type the id has in the layout. For example, slot 9
        // (rightTop) is a Space and slot 21 (topRight) is a TextView. A mismatch throws
        // ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (FrameLayout) bindings[8]
            , (Space) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (TextView) bindings[13]
            , (ImageView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (ImageView) bindings[17]
            , (TextView) bindings[18]
            , (ImageView) bindings[19]
            , (ConstraintLayout) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (SimpleDraweeView) bindings[27]
            , (ConstraintLayout) bindings[28]
            , (TextView) bindings[29]
            , (TextView) bindings[30]
            , (RtlViewPager) bindings[31]
            , (LottieAnimationView) bindings[32]
            , (CircleIndicator) bindings[33]
            , (LottieAnimationView) bindings[34]
            );
        root.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind is requested only after the root is tagged. The -1 start
        // value already counts as pending, and this call sets the flag to 1.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is a long, and Java doesn't guarantee atomic long writes without
        // synchronization. Every read and write here, in executeBindings and in invalidateAll
        // takes this object's lock, so a check never sees a half-written value.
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
