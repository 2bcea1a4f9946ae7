/*
 * Concrete binding, extending ActivityNewVipSubBinding, for a layout whose root is a
 * ConstraintLayout. The static id table tells mapBindings which of 16 slots each view fills; the
 * private constructor casts those slots into the superclass constructor, tags the root and marks
 * the binding dirty. No binding expressions are evaluated: executeBindings only clears the dirty
 * flag, so the flag cycle just follows the ViewDataBinding rebind protocol.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.poly.live.R;
import com.poly.live.widget.AppearLottieAnimationView;
import com.poly.live.widget.animtebtn.BasicButtonLayout;
import com.poly.live.widget.rtlviewpager.RtlViewPager;

public class LiveRoomBindingImpl extends ActivityNewVipSubBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root layout,
     * read in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vg, 1);
        sViewsWithIds.put(R.id.fl, 2);
        sViewsWithIds.put(R.id.ze, 3);
        sViewsWithIds.put(R.id.a77, 4);
        sViewsWithIds.put(R.id.fd, 5);
        sViewsWithIds.put(R.id.z_, 6);
        sViewsWithIds.put(R.id.pb, 7);
        sViewsWithIds.put(R.id.a0b, 8);
        sViewsWithIds.put(R.id.wc, 9);
        sViewsWithIds.put(R.id.za, 10);
        sViewsWithIds.put(R.id.wm, 11);
        sViewsWithIds.put(R.id.zb, 12);
        sViewsWithIds.put(R.id.a7q, 13);
        sViewsWithIds.put(R.id.zc, 14);
        sViewsWithIds.put(R.id.of, 15);
    }

    
    private final ConstraintLayout mRootLayout;

    
    /**
     * Starts at -1, all bits set, so hasPendingBindings reports true until the first
     * executeBindings; invalidateAll sets it to 1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    public LiveRoomBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills a 16-element array, one slot for the root
        // plus the 15 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }


    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that executeBindings and invalidateAll write it with.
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
            // No values to push to views, so clearing the flag is the whole job and ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // The flag is set before the rebind request, so hasPendingBindings already reports true
        // once the rebind is scheduled.
        requestRebind();
    }


    private LiveRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the superclass parameter order, not the table order: R.id.fd maps to
        // slot 5, so bindings[5] is passed first, as a LinearLayout; a wrong view type in a slot
        // fails at this cast.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (ConstraintLayout) bindings[2]
            , (BasicButtonLayout) bindings[15]
            , (TextView) bindings[7]
            , (ScrollView) bindings[1]
            , (AppearLottieAnimationView) bindings[9]
            , (BasicButtonLayout) bindings[11]
            , (Space) bindings[6]
            , (TextView) bindings[10]
            , (Space) bindings[12]
            , (Space) bindings[14]
            , (Space) bindings[3]
            , (RecyclerView) bindings[8]
            , (RtlViewPager) bindings[4]
            , (TextView) bindings[13]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag records this binding on the root view;
        // invalidateAll schedules the first rebind.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
