/*
 * Binds a web page layout whose FrameLayout root is kept by WebBindingBase as rootLayout, together
 * with a WebView and a ProgressBar found by id. The public constructor maps them into three slots,
 * and the private one casts each slot into the base. No values are bound, so mDirtyFlags only
 * records a pending rebind. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it under the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public class WebBinding extends WebBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 becomes the WebView and slot 2 the ProgressBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a8k, 1);
        sViewsWithIds.put(R.id.vv, 2);
    }

    /**
     * -1 marks the binding pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public WebBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root and two ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[2]
                , (FrameLayout) bindings[0]
                , (WebView) bindings[1]
        );
        // rootLayout is slot 0, so this clears the root's plain tag before setRootTag.
        rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first pass immediately.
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
