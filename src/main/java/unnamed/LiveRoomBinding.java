/*
 * Data binding class for the live room screen, which binds no variables. mapBindings fills 27
 * slots: the ConstraintLayout root in slot 0 and 26 id'd views in slots 1 to 26. The constructor
 * casts each of those 26 slots exactly once, in the base class's parameter order, and keeps the
 * root in its own field. hasPendingBindings is true from construction until executeBindings resets
 * the flag, and invalidateAll sets it again and requests a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.poly.live.R;
import com.poly.live.widget.TranslateSwitchView;

public class LiveRoomBinding extends LiveRoomLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mRootLayout;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers fix the positions in the bindings array. For example, R.id.sz fills
        // slot 1, which is passed 18th as a ConstraintLayout, and R.id.a2i fills slot 5, passed
        // 21st as the TranslateSwitchView.
        sViewsWithIds.put(R.id.sz, 1);
        sViewsWithIds.put(R.id.mg, 2);
        sViewsWithIds.put(R.id.mh, 3);
        sViewsWithIds.put(R.id.ft, 4);
        sViewsWithIds.put(R.id.a2i, 5);
        sViewsWithIds.put(R.id.ds, 6);
        sViewsWithIds.put(R.id.a7x, 7);
        sViewsWithIds.put(R.id.lr, 8);
        sViewsWithIds.put(R.id.kf, 9);
        sViewsWithIds.put(R.id.j1, 10);
        sViewsWithIds.put(R.id.a07, 11);
        sViewsWithIds.put(R.id.fi, 12);
        sViewsWithIds.put(R.id.a64, 13);
        sViewsWithIds.put(R.id.yo, 14);
        sViewsWithIds.put(R.id.fn, 15);
        sViewsWithIds.put(R.id.a4n, 16);
        sViewsWithIds.put(R.id.fj, 17);
        sViewsWithIds.put(R.id.p6, 18);
        sViewsWithIds.put(R.id.a2r, 19);
        sViewsWithIds.put(R.id.qu, 20);
        sViewsWithIds.put(R.id.dm, 21);
        sViewsWithIds.put(R.id.fu, 22);
        sViewsWithIds.put(R.id.p7, 23);
        sViewsWithIds.put(R.id.a52, 24);
        sViewsWithIds.put(R.id.rg, 25);
        sViewsWithIds.put(R.id.e1, 26);
    }

    public LiveRoomBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 27 equals the root plus the 26 table entries. A larger id table would also need this
        // count raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private LiveRoomBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 3 are the two Guidelines. Any cast that does not match the inflated view
        // type throws ClassCastException here.
        super(bindingComponent, root, 0
                , (TextView) bindings[21]
                , (ImageView) bindings[6]
                , (TextView) bindings[26]
                , (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[17]
                , (ConstraintLayout) bindings[15]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[22]
                , (EditText) bindings[10]
                , (View) bindings[9]
                , (LottieAnimationView) bindings[8]
                , (Guideline) bindings[2]
                , (Guideline) bindings[3]
                , (ImageView) bindings[18]
                , (ImageView) bindings[23]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[25]
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[14]
                , (ImageView) bindings[11]
                , (TranslateSwitchView) bindings[5]
                , (TextView) bindings[19]
                , (TextView) bindings[16]
                , (TextView) bindings[24]
                , (ImageView) bindings[13]
                , (ImageView) bindings[7]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Runs after the root tag is set, so the requested rebind acts on a fully wired binding.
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

}
