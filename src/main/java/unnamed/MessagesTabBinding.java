/*
 * Typed binding that inflates a layout holding a sliding tab strip, a messages view pager and an
 * empty-state view. The three-argument inflate passes the default component to the four-argument
 * form, which inflates R.layout.co.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;
import com.poly.live.module.message.MessagesViewPager;
import com.poly.live.widget.customtab.SlidingTabLayout;

public abstract class MessagesTabBinding extends ViewDataBinding {
    public final View emptyView;
    public final SlidingTabLayout tabLayout;
    public final MessagesViewPager viewPager;

    /**
     * All three view arguments are kept, in the same order as the parameters.
     */
    protected MessagesTabBinding(Object bindingComponent, View root, int localFieldCount, View emptyView, SlidingTabLayout tabLayout, MessagesViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static MessagesTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessagesTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the inflated view
        // is not added to it.
        return (MessagesTabBinding) ViewDataBinding.inflateInternal(inflater, R.layout.co, root, attachToRoot, component);
    }
}
