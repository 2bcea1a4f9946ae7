/*
 * Binds a 30-slot data-binding layout. mapBindings fills a slot array whose entries are cast and
 * handed to the base class, and two included layouts become contained bindings. No values are
 * bound here: the dirty flag only tracks whether a rebind is pending. Invalidation, pending checks
 * and execution each pass on to the two contained bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.poly.live.R;
import com.poly.live.module.billing.vip.view.VipGuideView;
import com.poly.live.module.faceu.player.ShowVideoWrapPlayer;
import com.poly.live.module.faceu.view.FaceLayout;
import com.poly.live.widget.RoundFrameLayout;

public class FaceLiveBinding extends FaceBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The view in slot 1 holds two included layouts, which land in slots 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(1, new String[]{"layout_face_loading", "layout_face_cover"}, new int[]{2, 3}, new int[]{R.layout.ec, R.layout.ea});
        // View IDs map to slots 4 to 29; slots 0 and 1, the root and the container, have no entry
        // here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mk, 4);
        sViewsWithIds.put(R.id.a4w, 5);
        sViewsWithIds.put(R.id.a70, 6);
        sViewsWithIds.put(R.id.l4, 7);
        sViewsWithIds.put(R.id.md, 8);
        sViewsWithIds.put(R.id.me, 9);
        sViewsWithIds.put(R.id.mf, 10);
        sViewsWithIds.put(R.id.a6b, 11);
        sViewsWithIds.put(R.id.rw, 12);
        sViewsWithIds.put(R.id.n2, 13);
        sViewsWithIds.put(R.id.hk, 14);
        sViewsWithIds.put(R.id.video_shadow, 15);
        sViewsWithIds.put(R.id.a6a, 16);
        sViewsWithIds.put(R.id.e9, 17);
        sViewsWithIds.put(R.id.e8, 18);
        sViewsWithIds.put(R.id.pj, 19);
        sViewsWithIds.put(R.id.hj, 20);
        sViewsWithIds.put(R.id.uj, 21);
        sViewsWithIds.put(R.id.uk, 22);
        sViewsWithIds.put(R.id.mc, 23);
        sViewsWithIds.put(R.id.a4a, 24);
        sViewsWithIds.put(R.id.j5, 25);
        sViewsWithIds.put(R.id.pa, 26);
        sViewsWithIds.put(R.id.a4b, 27);
        sViewsWithIds.put(R.id.a3z, 28);
        sViewsWithIds.put(R.id.a7n, 29);
    }

    // views
    private final ConstraintLayout rootLayout;
    private final ConstraintLayout secondaryLayout;

    public FaceLiveBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to the type the base constructor takes at that position, so the argument
     * order has to stay in step with the slot numbers in the tables above.
     */
    private FaceLiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (View) bindings[18]
                , (RoundedImageView) bindings[17]
                , (FaceLoadingBinding) bindings[3]
                , (ImageView) bindings[20]
                , (ImageView) bindings[14]
                , (ConstraintLayout) bindings[25]
                , (FaceLayout) bindings[7]
                , (Guideline) bindings[23]
                , (Guideline) bindings[8]
                , (Guideline) bindings[9]
                , (Guideline) bindings[10]
                , (Space) bindings[4]
                , (ImageView) bindings[13]
                , (ImageView) bindings[26]
                , (ImageView) bindings[19]
                , (GuidelineImageBinding) bindings[2]
                , (ShowVideoWrapPlayer) bindings[12]
                , (ImageView) bindings[21]
                , (ImageView) bindings[22]
                , (TextView) bindings[28]
                , (TextView) bindings[24]
                , (TextView) bindings[27]
                , (TextView) bindings[5]
                , (CardView) bindings[16]
                , (RoundFrameLayout) bindings[11]
                , (View) bindings[15]
                , (View) bindings[6]
                , (VipGuideView) bindings[29]
        );
        // cover and loadingLayout are set by the superclass constructor, so they exist here.
        // They are registered as contained bindings of this one.
        this.setContainedBinding(cover);
        this.setContainedBinding(loadingLayout);
        // Tags are cleared once the views are mapped, and setRootTag records this binding on the
        // root view.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryLayout = (ConstraintLayout) bindings[1];
        this.secondaryLayout.setTag(null);
        setRootTag(root);

        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the binding's lock because hasPendingBindings and
        // executeBindings read and clear it under the same lock.
        synchronized (this) {
            mDirtyFlags = 4;
        }
        loadingLayout.invalidateAll();
        cover.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (cover.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the contained bindings run, so a change made during execution
        // marks this binding dirty again instead of being lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(loadingLayout);
        executeBindingsOn(cover);
    }

    /**
     * Field initialisers run after the super constructor returns, so this -1 is set before the
     * constructor body and then replaced by invalidateAll at its end.
     */
    private long mDirtyFlags = -1L;

}
