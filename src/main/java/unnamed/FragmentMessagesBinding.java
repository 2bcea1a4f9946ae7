/*
 * Binds the messages layout. Three views with ids are found in one pass by mapBindings and handed
 * to MessagesTabBinding: an empty-state view, a SlidingTabLayout and a MessagesViewPager. No data
 * is bound, and one dirty flag tracks whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;
import com.poly.live.module.message.MessagesViewPager;
import com.poly.live.widget.customtab.SlidingTabLayout;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class FragmentMessagesBinding extends MessagesTabBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.emptyView, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    private long mDirtyFlags = -1;

    public FragmentMessagesBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: slot 0 is not named in sViewsWithIds, and slots 1 to 3 hold the views
        // registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentMessagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (SlidingTabLayout) bindings[2]
            , (MessagesViewPager) bindings[3]
            );
        root.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
