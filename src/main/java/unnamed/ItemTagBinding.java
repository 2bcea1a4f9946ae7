/*
 * Base binding that holds a title text and an image as public fields, set once by a subclass
 * constructor. bind attaches to an already inflated view by looking up the layout with the default
 * binding component, then casts the result.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout item_tag_view (R.layout.dz).
 */
public abstract class ItemTagBinding extends ViewDataBinding {

    public final TextView title;
    public final ImageView vipBadge;

    protected ItemTagBinding(Object bindingComponent, View root, int localFieldCount, TextView title, ImageView vipBadge) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.vipBadge = vipBadge;
    }

    public static ItemTagBinding bind(View view) {
        return (ItemTagBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dz);
    }
}
