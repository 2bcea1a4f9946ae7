/*
 * Typed binding for a layout with a switch button inside a container, bound to an already inflated
 * view.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.poly.live.R;

public abstract class SwitchItemBinding extends ViewDataBinding {
    public final View contentView;
    public final ConstraintLayout containerLayout;
    public final SwitchButton switchButton;

    /**
     * The plain view argument is stored as contentView; the switch and the container are kept
     * under their own names.
     */
    protected SwitchItemBinding(Object bindingComponent, View root, int localFieldCount, View view, SwitchButton switchButton, ConstraintLayout containerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.contentView = view;
        this.switchButton = switchButton;
        this.containerLayout = containerLayout;
    }

    public static SwitchItemBinding bind(View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SwitchItemBinding bind(View root, Object component) {
        return (SwitchItemBinding) bind(component, root, R.layout.dl);
    }
}
