/*
 * Binds a screen whose collapsing toolbar contains an included header layout, plus 23 other id
 * views, and passes all of them to the parent class. The public constructor builds a 25-slot array
 * with mapBindings. The private one casts each slot, registers the header binding as contained,
 * attaches this binding to the root and invalidates both. From then on, pending checks, rebinds,
 * invalidation and lifecycle owner changes are all forwarded to the header binding, so it never
 * drifts out of step with this one.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;
import com.poly.live.module.detail.view.CollapsingToolbarLayoutEx;
import com.poly.live.widget.GradientAnimImageView;

/**
 * Views are found once by mapBindings, and the included layouts get their own bindings. No variables
 * are bound, so a rebind only clears the dirty flags, here and in the included bindings.
 */
public class FragmentDetailBinding extends DetailFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(25);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Example: the include sits inside the view in slot 3 (collapsing_toolbar), its binding
        // fills slot 1, and it is inflated from the given layout resource.
        sIncludes.setIncludes(3, new String[]{"header_detail"}, new int[]{1}, new int[]{R.layout.d4});
        // Slots 2 to 24 hold these id views; slot 1 is taken by the include and slot 0 by the
        // root, so the array needs 25 entries.
        sViewsWithIds.put(R.id.status_bar, 2);
        sViewsWithIds.put(R.id.collapsing_toolbar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.top_bar, 5);
        sViewsWithIds.put(R.id.back_button, 6);
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.avatar_image, 8);
        sViewsWithIds.put(R.id.name_text, 9);
        sViewsWithIds.put(R.id.online_layout, 10);
        sViewsWithIds.put(R.id.online_icon, 11);
        sViewsWithIds.put(R.id.online_text, 12);
        sViewsWithIds.put(R.id.more_button, 13);
        sViewsWithIds.put(R.id.sound_layout, 14);
        sViewsWithIds.put(R.id.play_button, 15);
        sViewsWithIds.put(R.id.wave_view, 16);
        sViewsWithIds.put(R.id.time_text, 17);
        sViewsWithIds.put(R.id.unlocked_section, 18);
        sViewsWithIds.put(R.id.unlocked_recycler, 19);
        sViewsWithIds.put(R.id.locked_section, 20);
        sViewsWithIds.put(R.id.locked_recycler, 21);
        sViewsWithIds.put(R.id.price_text, 22);
        sViewsWithIds.put(R.id.chat_button, 23);
        sViewsWithIds.put(R.id.live_button, 24);
    }

    private long mDirtyFlags = -1;

    public FragmentDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private FragmentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. Slot 1, the header
        // binding typed as BannerCardBinding, comes third, after the status bar and the collapsing
        // toolbar.
        super(bindingComponent, root, 1
            , (View) bindings[2]
            , (CollapsingToolbarLayoutEx) bindings[3]
            , (BannerCardBinding) bindings[1]
            , (Toolbar) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (SimpleDraweeView) bindings[8]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[10]
            , (ImageView) bindings[11]
            , (TextView) bindings[12]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[14]
            , (ImageView) bindings[15]
            , (GradientAnimImageView) bindings[16]
            , (TextView) bindings[17]
            , (LinearLayout) bindings[18]
            , (RecyclerView) bindings[19]
            , (LinearLayout) bindings[20]
            , (RecyclerView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            );
        root.setTag(null);
        // Routes the header's own rebind requests through this binding.
        setContainedBinding(this.header);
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
        // A dirty header counts as pending work for this binding too.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings in the same pass, after this binding's flag is
        // cleared.
        executeBindingsOn(header);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Invalidates the header before requesting the rebind, so the next pass refreshes both.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the header under the same lifecycle owner as this binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so no variable can be set on this binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
