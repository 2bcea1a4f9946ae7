/*
 * Base binding for a row with a date text and a linear container, obtained by binding a view that
 * was already inflated from its layout.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout item_coins_out (R.layout.dg).
 */
public abstract class RechargeItemBinding extends ViewDataBinding {

    public final TextView dateText;
    public final LinearLayout llContainer;

    protected RechargeItemBinding(Object bindingComponent, View root, int localFieldCount, TextView dateText, LinearLayout llContainer) {
        super(bindingComponent, root, localFieldCount);
        this.dateText = dateText;
        this.llContainer = llContainer;
    }

    public static RechargeItemBinding bind(View view) {
        // The cast needs the view to come from this layout, whose generated binding extends this
        // class.
        return (RechargeItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dg);
    }
}
