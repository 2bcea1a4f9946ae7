/*
 * Exposes five texts of a recharge offer item: a countdown, a count, a price, an original price
 * and a discount. The bind method wraps a view that is already inflated instead of inflating a new
 * one.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout item_first_recharge_coin_store (R.layout.dn).
 */
public abstract class FirstRechargeCoinStoreBinding extends ViewDataBinding {

    public final TextView countdownText;
    public final TextView countText;
    public final TextView priceText;
    public final TextView originalPriceText;
    public final TextView discountText;

    protected FirstRechargeCoinStoreBinding(Object bindingComponent, View root, int localFieldCount, TextView countdownText, TextView countText, TextView priceText, TextView originalPriceText, TextView discountText) {
        super(bindingComponent, root, localFieldCount);
        this.countdownText = countdownText;
        this.countText = countText;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.discountText = discountText;
    }

    public static FirstRechargeCoinStoreBinding bind(View view) {
        // ViewDataBinding.bind looks up the binding class registered for R.layout.dn and builds it
        // over view. The cast then relies on that class being this type.
        return (FirstRechargeCoinStoreBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dn);
    }
}
