/*
 * Ties the six views of a face cover layout to the fields of FaceLoadingBinding: a
 * CircleScaleView, two GradientAnimImageViews, two images and a clickable text. The ids are
 * resolved once when the binding is built, and the typed views are handed to the parent
 * constructor. After that the binding only tracks whether a rebind is pending, through a dirty
 * flag guarded by its own lock. No variable can be set and no observable field is watched.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;
import com.poly.live.widget.CircleScaleView;
import com.poly.live.widget.GradientAnimImageView;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class LayoutFaceCoverBinding extends FaceLoadingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers here must match the casts in the private constructor: slots 2 and 3 must
     * hold GradientAnimImageViews, or construction fails with a ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.circle_view, 1);
        sViewsWithIds.put(R.id.cover_anim, 2);
        sViewsWithIds.put(R.id.cover_fx, 3);
        sViewsWithIds.put(R.id.cover_loading, 4);
        sViewsWithIds.put(R.id.cover_badge, 5);
        sViewsWithIds.put(R.id.cover_click, 6);
    }

    private long mDirtyFlags = -1;

    public LayoutFaceCoverBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots cover the highest mapped index 6; slot 0 is never read by the casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LayoutFaceCoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CircleScaleView) bindings[1]
            , (GradientAnimImageView) bindings[2]
            , (GradientAnimImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            );
        root.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding on the root returns
        // it.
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
        // Schedules executeBindings rather than running it, so several invalidations before the
        // next frame lead to one pass.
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
