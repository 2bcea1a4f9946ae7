/*
 * Abstract base for the pment_invoke_layout binding: inflate builds the view tree and binding
 * together, and the eight views a subclass passes in, from content layout to confirm button,
 * become public final fields in the same order.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout pment_invoke_layout (R.layout.h2).
 */
public abstract class InvokeFragmentBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView rewardText;
    public final TextView priceText;
    public final TextView rewardCountText;
    public final FrameLayout container;
    public final TextView confirmButton;

    /**
     * Each argument is stored in the field of the same name, so a subclass must pass the views in
     * this parameter order; two TextViews swapped would compile and misplace text.
     */
    protected InvokeFragmentBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout contentLayout, ImageView iconView, TextView titleText, TextView rewardText, TextView priceText, TextView rewardCountText, FrameLayout container, TextView confirmButton) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.rewardText = rewardText;
        this.priceText = priceText;
        this.rewardCountText = rewardCountText;
        this.container = container;
        this.confirmButton = confirmButton;
    }

    public static InvokeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Default component; the result is cast implicitly, so the binding made for R.layout.h2
        // must extend this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.h2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
