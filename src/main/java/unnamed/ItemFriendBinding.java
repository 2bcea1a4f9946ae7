/*
 * Abstract holder for six views: a ConstraintLayout, an avatar, a state image and three text
 * views. A subclass finds the views and hands them to the protected constructor. bind attaches a
 * binding to a view that is already inflated.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;

/**
 * Binding for layout item_friend (layout id 2131493043).
 */
public abstract class ItemFriendBinding extends ViewDataBinding {

    public final ConstraintLayout contentLayout;
    public final SimpleDraweeView avatar;
    public final ImageView stateIndicator;
    public final TextView nameText;
    public final TextView ageText;
    public final TextView countryText;

    /**
     * localFieldCount is passed straight to ViewDataBinding, and each view field is final and set
     * only here.
     */
    protected ItemFriendBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout contentLayout, SimpleDraweeView avatar, ImageView stateIndicator, TextView nameText, TextView ageText, TextView countryText) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.avatar = avatar;
        this.stateIndicator = stateIndicator;
        this.nameText = nameText;
        this.ageText = ageText;
        this.countryText = countryText;
    }

    /**
     * Lets the library build the binding for view using the default component and the given layout
     * id, then casts the result to this type.
     */
    public static ItemFriendBinding bind(View view) {
        return (ItemFriendBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, 2131493043);
    }
}
