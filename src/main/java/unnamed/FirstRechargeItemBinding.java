/*
 * Exposes three text views of one list item layout as public final fields, which a layout-specific
 * subclass fills through the protected constructor. The static bind method attaches a binding to a
 * view already inflated from that layout.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout view_item_live_first_recharge (R.layout.ic).
 */
public abstract class FirstRechargeItemBinding extends ViewDataBinding {

    public final TextView countText;
    public final TextView priceText;
    public final TextView originalPriceText;

    protected FirstRechargeItemBinding(Object bindingComponent, View root, int localFieldCount, TextView countText, TextView priceText, TextView originalPriceText) {
        super(bindingComponent, root, localFieldCount);
        this.countText = countText;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
    }

    public static FirstRechargeItemBinding bind(View view) {
        // Passes the default component registered with DataBindingUtil. The cast throws
        // ClassCastException if the returned binding is not of this type.
        return (FirstRechargeItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ic);
    }
}
