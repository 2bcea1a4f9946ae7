/*
 * Abstract data-binding holder for one coin store item. It exposes the item's icon and five text
 * views as final fields, which a subclass constructor fills once, and bind attaches it to a view
 * that is already inflated.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout coin_store_item_layout (R.layout.an).
 */
public abstract class CoinStoreItemBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final TextView countText;
    public final TextView rewardText;
    public final TextView rewardDaysText;
    public final TextView priceText;
    public final TextView discountText;

    protected CoinStoreItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, TextView countText, TextView rewardText, TextView rewardDaysText, TextView priceText, TextView discountText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.countText = countText;
        this.rewardText = rewardText;
        this.rewardDaysText = rewardDaysText;
        this.priceText = priceText;
        this.discountText = discountText;
    }

    public static CoinStoreItemBinding bind(View view) {
        // Looks up the binding for R.layout.an through the default component. The cast assumes the
        // mapper makes a CoinStoreItemBinding subclass for that layout; otherwise it throws
        // ClassCastException.
        return (CoinStoreItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.an);
    }
}
