/*
 * Concrete binding for a countdown layout with a ring, a timer, a thumbnail and several time and
 * unit texts; the constructor finds all the views once and hands them, cast, to CountDownBinding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;
import com.poly.live.widget.CountDownRing;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class RemainTimeLayoutBinding extends CountDownBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids take slots 1 to 13 of the bindings array, from the ring to the placeholder layout;
     * slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.countDownRing, 1);
        sViewsWithIds.put(R.id.layout, 2);
        sViewsWithIds.put(R.id.timerLayout, 3);
        sViewsWithIds.put(R.id.frameLayout, 4);
        sViewsWithIds.put(R.id.timeText, 5);
        sViewsWithIds.put(R.id.thumbnailImage, 6);
        sViewsWithIds.put(R.id.secondText, 7);
        sViewsWithIds.put(R.id.countDownTitle, 8);
        sViewsWithIds.put(R.id.a4p, 9);
        sViewsWithIds.put(R.id.timeText3, 10);
        sViewsWithIds.put(R.id.secondUnitText, 11);
        sViewsWithIds.put(R.id.hourText, 12);
        sViewsWithIds.put(R.id.placeholderLayout, 13);
    }

    private long mDirtyFlags = -1;

    public RemainTimeLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is the root plus thirteen ids, with 13 as the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private RemainTimeLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout and CountDownBinding's parameter order;
        // slots 4 and 13 are both FrameLayouts, so swapping them would still compile and run but
        // put the views in the wrong fields.
        super(bindingComponent, root, 0
            , (CountDownRing) bindings[1]
            , (LinearLayout) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (FrameLayout) bindings[4]
            , (TextView) bindings[5]
            , (SimpleDraweeView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (FrameLayout) bindings[13]
            );
        // Clearing the layout tag first lets setRootTag store this binding on the root.
        root.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 and requests a rebind, so hasPendingBindings answers true until
        // that pass runs.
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
        // Any variable id is declined, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
