/*
 * Concrete binding for a rating dialog layout with a close view, a title, five stars, and hand,
 * skip, footer, description, submit and confirm views; the constructor finds them once and hands
 * them, cast, to DialogRatingBinding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class RatingDialogBinding extends DialogRatingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to a slot in the bindings array, from 1 for the close view up to 13 for the
     * confirm view; slot 0 belongs to the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.close_view, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.star1, 3);
        sViewsWithIds.put(R.id.star2, 4);
        sViewsWithIds.put(R.id.star3, 5);
        sViewsWithIds.put(R.id.star4, 6);
        sViewsWithIds.put(R.id.star5, 7);
        sViewsWithIds.put(R.id.hand_view, 8);
        sViewsWithIds.put(R.id.skip_view, 9);
        sViewsWithIds.put(R.id.footer_view, 10);
        sViewsWithIds.put(R.id.description_view, 11);
        sViewsWithIds.put(R.id.submit_view, 12);
        sViewsWithIds.put(R.id.confirm_view, 13);
    }

    private long mDirtyFlags = -1;

    public RatingDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The 14 slots are the root plus thirteen ids, which matches the highest index of 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private RatingDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers in order and must match DialogRatingBinding's
        // parameter order; a view of another type in the layout would fail here with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            );
        // The root's own tag is cleared before setRootTag records this binding on it.
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, whose executeBindings only resets
        // the flag.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is guarded by this binding's lock because it may be read and written from
        // different threads.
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
