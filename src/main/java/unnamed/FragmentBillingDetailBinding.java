/*
 * Binds a screen made of the root, a spacer, a tab layout, a pager and one included title layout
 * whose binding this one owns. The public constructor fills a five-slot array with mapBindings,
 * and the private one hands its entries to the parent class. Each state operation on this binding
 * (pending check, rebind, invalidation, lifecycle owner) is forwarded to the included binding, so
 * the two stay in step.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.poly.live.R;
import com.poly.live.widget.customtab.SlidingTabLayout;
import com.poly.live.widget.rtlviewpager.RtlViewPager;

/**
 * Views are found once by mapBindings, and the included layouts get their own bindings. No variables
 * are bound, so a rebind only clears the dirty flags, here and in the included bindings.
 */
public class FragmentBillingDetailBinding extends TabPagerBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include sits inside the view in slot 0 (the root), its binding goes to slot 1, and
        // it is inflated from the given layout resource.
        sIncludes.setIncludes(0, new String[]{"layout_default_title"}, new int[]{1}, new int[]{R.layout.e8});
        // Slots 2 to 4 hold the views with these ids; with slot 0 the root and slot 1 the include,
        // the array needs length 5.
        sViewsWithIds.put(R.id.spacer, 2);
        sViewsWithIds.put(R.id.tabLayout, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }

    private long mDirtyFlags = -1;

    public FragmentBillingDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentBillingDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order; slot 1 is
        // passed as the included binding, not as a view.
        super(bindingComponent, root, 1
            , (Space) bindings[2]
            , (SlidingTabLayout) bindings[3]
            , (IncludedLayoutBinding) bindings[1]
            , (RtlViewPager) bindings[4]
            );
        root.setTag(null);
        // Registers the included binding as contained, so its own rebind requests are routed
        // through this binding.
        setContainedBinding(this.includedLayout);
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
        // Reports pending work even when only the include is dirty.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Invalidates the include first, so the rebind requested next also refreshes it.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding follows the same lifecycle as this one.
        includedLayout.setLifecycleOwner(lifecycleOwner);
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
