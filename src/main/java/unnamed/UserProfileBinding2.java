/*
 * Binds an inflated profile layout that has a LinearLayout root to UserEditBinding's twelve typed
 * views: frames, a drawee image, linear layouts, text views and two UserItemViews. The public
 * constructor maps them into thirteen slots with mapBindings. The private constructor casts each
 * slot into the base in the base's own parameter order. No values are bound, so mDirtyFlags only
 * signals a pending rebind. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, all under the same lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;
import com.poly.live.widget.UserItemView;

public class UserProfileBinding2 extends UserEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids take slots 1 to 12 in the order listed; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a49, 1);
        sViewsWithIds.put(R.id.l7, 2);
        sViewsWithIds.put(R.id.qy, 3);
        sViewsWithIds.put(R.id.a2x, 4);
        sViewsWithIds.put(R.id.o7, 5);
        sViewsWithIds.put(R.id.a5i, 6);
        sViewsWithIds.put(R.id.a5h, 7);
        sViewsWithIds.put(R.id.a3q, 8);
        sViewsWithIds.put(R.id.a5g, 9);
        sViewsWithIds.put(R.id.a5f, 10);
        sViewsWithIds.put(R.id.a2q, 11);
        sViewsWithIds.put(R.id.l5, 12);
    }

    private final LinearLayout mRoot;
    /**
     * -1 keeps the binding pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public UserProfileBinding2(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the root plus twelve ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private UserProfileBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order does not follow slot order; it starts 12, 2, 5, 3. Each cast must
        // match the view type at that slot, or construction throws ClassCastException. A new view
        // therefore needs both an id entry and the matching argument position.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[12]
                , (FrameLayout) bindings[2]
                , (SimpleDraweeView) bindings[5]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[11]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[10]
                , (UserItemView) bindings[9]
                , (LinearLayout) bindings[7]
                , (UserItemView) bindings[6]
        );
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then records the binding on the root.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Queues the first rebind.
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
