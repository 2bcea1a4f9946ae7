/*
 * Abstract base for the invoke_item_layout binding, extended by InvokeItemLayoutBinding: inflate
 * creates the row and its binding, and seven row views from icon to arrow become public final
 * fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;

/**
 * Binding for layout invoke_item_layout (R.layout.d9).
 */
public abstract class InvokeItemBinding extends ViewDataBinding {

    public final SimpleDraweeView iconImage;
    public final TextView nameText;
    public final TextView badgeView;
    public final LinearLayout rewardLayout;
    public final TextView rewardText;
    public final CheckBox checkBox;
    public final ImageView arrowView;

    /**
     * InvokeItemLayoutBinding passes bindings slots 1 to 7 here in parameter order, so the slot
     * numbers and this parameter list must change together.
     */
    protected InvokeItemBinding(Object bindingComponent, View root, int localFieldCount, SimpleDraweeView iconImage, TextView nameText, TextView badgeView, LinearLayout rewardLayout, TextView rewardText, CheckBox checkBox, ImageView arrowView) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.badgeView = badgeView;
        this.rewardLayout = rewardLayout;
        this.rewardText = rewardText;
        this.checkBox = checkBox;
        this.arrowView = arrowView;
    }

    public static InvokeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Looks up R.layout.d9 with the default component; attachToRoot decides whether the row is
        // added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.d9, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
