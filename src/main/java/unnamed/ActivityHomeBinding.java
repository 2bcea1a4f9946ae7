/*
 * Gives the home screen typed access to its floating countdown view, bottom bar and page
 * container. inflate builds it through the library's inflateInternal with the default binding
 * component, which produces the concrete subclass for this layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.poly.live.R;
import com.poly.live.module.home.BottomBar;
import com.poly.live.widget.CountDownView;

/**
 * Binding for layout activity_home (R.layout.a5).
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {

    public final CountDownView floatingView;
    public final BottomBar bottomBar;
    public final ViewPager2 viewPager;

    protected ActivityHomeBinding(Object bindingComponent, View root, int localFieldCount, CountDownView floatingView, BottomBar bottomBar, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.floatingView = floatingView;
        this.bottomBar = bottomBar;
        this.viewPager = viewPager;
    }

    /**
     * attachToRoot decides whether the inflated view is added to root. The generic inflateInternal
     * result is returned as this type.
     */
    public static ActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.a5, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are bound, so false tells callers the id is unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
