/*
 * Binds a video player layout that has a RelativeLayout root to VideoPlayerBindingBase. The base
 * receives an ExoVideoView, an ImageView, a FrameLayout, a ProgressBar and a TableLayout, each
 * found by id. The public constructor builds a six-slot array, and the private one casts those
 * slots into the base in the base's parameter order. No values are bound, so mDirtyFlags only
 * tracks whether a rebind is pending. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings checks it under the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;
import com.poly.live.widget.player.ExoVideoView;

public class VideoPlayerBinding extends VideoPlayerBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These ids fill slots 1 to 5 in order: video view, image, frame, progress bar, table.
        // Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a6m, 1);
        sViewsWithIds.put(R.id.p9, 2);
        sViewsWithIds.put(R.id.q6, 3);
        sViewsWithIds.put(R.id.wc, 4);
        sViewsWithIds.put(R.id.mx, 5);
    }

    private final RelativeLayout mRoot;
    /**
     * -1 sets every bit, so the binding reads as pending until it first executes.
     */
    private long mDirtyFlags = -1L;

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes slots 5, 2, 3, 4, 1. The table layout comes first and the video view
        // last.
        super(bindingComponent, root, 0
                , (TableLayout) bindings[5]
                , (ImageView) bindings[2]
                , (FrameLayout) bindings[3]
                , (ProgressBar) bindings[4]
                , (ExoVideoView) bindings[1]
        );
        this.mRoot = (RelativeLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on it.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Starts with one rebind requested.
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
