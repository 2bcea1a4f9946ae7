/*
 * Data binding class for a card layout that binds no variables. The static table gives four id'd
 * views slots 1 to 4, and slot 0 holds the CardView root. The constructor casts each slot and
 * hands the views to the base class. The dirty flag only records whether a rebind is pending,
 * since executeBindings has nothing to write.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public class CardImageBinding extends CardImageLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final CardView mRootView;
    /**
     * Starts with every bit set; the constructor's invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The number picks the bindings index. For example, R.id.p_ fills slot 2, which is cast to
        // RoundedImageView and passed first to super.
        sViewsWithIds.put(R.id.xj, 1);
        sViewsWithIds.put(R.id.p_, 2);
        sViewsWithIds.put(R.id.a4w, 3);
        sViewsWithIds.put(R.id.a44, 4);
    }

    public CardImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 is the array size: the root plus four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CardImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.mRootView = (CardView) bindings[0];
        this.mRootView.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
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

}
