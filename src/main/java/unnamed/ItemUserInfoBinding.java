/*
 * Base binding that exposes ten views of a user row as public final fields, among them avatar,
 * state, name, age, country and price views. A subclass constructor sets them once, mapping
 * arguments to fields one for one in declaration order. bind wraps an already inflated view using
 * the default binding component and the layout id, then casts the result to this type.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;

/**
 * Binding for layout item_user_info (R.layout.e1).
 */
public abstract class ItemUserInfoBinding extends ViewDataBinding {

    public final SimpleDraweeView avatarImage;
    public final View stateBg;
    public final TextView stateText;
    public final ImageView liveBadge;
    public final TextView nameText;
    public final TextView ageText;
    public final ImageView flagImage;
    public final TextView countryText;
    public final TextView priceText;
    public final ImageView actionButton;

    /**
     * The parameter order fixes which mapped view lands in which field, so subclasses must pass
     * the views in exactly this order.
     */
    protected ItemUserInfoBinding(Object bindingComponent, View root, int localFieldCount, SimpleDraweeView avatarImage, View stateBg, TextView stateText, ImageView liveBadge, TextView nameText, TextView ageText, ImageView flagImage, TextView countryText, TextView priceText, ImageView actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.stateBg = stateBg;
        this.stateText = stateText;
        this.liveBadge = liveBadge;
        this.nameText = nameText;
        this.ageText = ageText;
        this.flagImage = flagImage;
        this.countryText = countryText;
        this.priceText = priceText;
        this.actionButton = actionButton;
    }

    public static ItemUserInfoBinding bind(View view) {
        return (ItemUserInfoBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.e1);
    }
}
