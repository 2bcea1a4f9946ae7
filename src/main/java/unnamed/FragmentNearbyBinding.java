/*
 * Declares the nearby layout's four views as final fields and offers an inflate factory. A
 * subclass locates the views and supplies them through the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;

/**
 * Binding for layout fragment_near_by (R.layout.cr).
 */
public abstract class FragmentNearbyBinding extends ViewDataBinding {

    public final View statusBarView;
    public final SimpleDraweeView avatarView;
    public final TextView locationText;
    public final ConstraintLayout container;

    protected FragmentNearbyBinding(Object bindingComponent, View root, int localFieldCount, View statusBarView, SimpleDraweeView avatarView, TextView locationText, ConstraintLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.statusBarView = statusBarView;
        this.avatarView = avatarView;
        this.locationText = locationText;
        this.container = container;
    }

    public static FragmentNearbyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates the layout with the default DataBindingComponent and lets the library choose
        // the concrete binding for it. With attachToRoot true the view is added to root; otherwise
        // root only supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.cr, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
