/*
 * Wraps an already inflated view from layout R.layout.dq in a data binding exposing its root
 * ConstraintLayout, a label and a divider view. It creates no views itself: bind attaches to
 * whatever view the caller passes.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBottomBarBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final TextView labelView;

    public final View dividerView;

    protected ItemBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , TextView labelView
        , View dotView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.rootLayout = rootLayout;
                this.labelView = labelView;
                // The constructor's dotView argument is what ends up in dividerView.
                this.dividerView = dotView;
    }

    @Deprecated
    public static ItemBottomBarBinding bind(View view, Object component) {
        return (ItemBottomBarBinding) ViewDataBinding.bind(component, view, com.poly.live.R.layout.dq);
    }
    public static ItemBottomBarBinding bind(View view) {
        return bind(view,
                DataBindingUtil.getDefaultComponent());
    }
}
