/*
 * Ties the eight views of a gift panel layout to the fields of TabPagerLayoutBinding: a header
 * frame, its texts and layouts, a content frame, a TabLayout and an RtlViewPager. One lookup by id
 * fills a slot array that the private constructor casts in order and hands to the parent. The
 * binding then keeps only a dirty flag, which invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads, all under the binding's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.poly.live.R;
import com.poly.live.widget.rtlviewpager.RtlViewPager;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class LayoutMessageGiftBinding extends TabPagerLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The odd ids dq and dv are ordinary view ids here; slots 2 and 7 must be TextViews for
        // the casts below.
        sViewsWithIds.put(R.id.headerContainer, 1);
        sViewsWithIds.put(R.id.dq, 2);
        sViewsWithIds.put(R.id.linearLayout, 3);
        sViewsWithIds.put(R.id.frameLayout1, 4);
        sViewsWithIds.put(R.id.contentContainer, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.dv, 7);
        sViewsWithIds.put(R.id.viewPager, 8);
    }

    private long mDirtyFlags = -1;

    public LayoutMessageGiftBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots for indices up to 8; slot 0 is not cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutMessageGiftBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[5]
            , (TabLayout) bindings[6]
            , (TextView) bindings[7]
            , (RtlViewPager) bindings[8]
            );
        root.setTag(null);
        setRootTag(root);
        // Runs after the root is tagged so the rebind it requests belongs to a fully built
        // binding.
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
        // Every variable id is refused, so a caller's setVariable always gets false back.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so nothing reaches this
        // method with a change to report.
        return false;
    }
}
