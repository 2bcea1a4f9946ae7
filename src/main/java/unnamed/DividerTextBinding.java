/*
 * Typed binding for a layout with a title text between two divider views, bound to an already
 * inflated view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public abstract class DividerTextBinding extends ViewDataBinding {
    public final View firstDivider;
    public final View secondDivider;
    public final TextView titleText;

    /**
     * The leadingIcon argument is accepted but not kept in a field.
     */
    protected DividerTextBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView leadingIcon, View firstDivider, View secondDivider, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.titleText = titleText;
    }

    public static DividerTextBinding bind(View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DividerTextBinding bind(View root, Object component) {
        return (DividerTextBinding) bind(component, root, R.layout.dy);
    }
}
