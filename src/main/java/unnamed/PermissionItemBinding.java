/*
 * Holds the icon, title and action views of one permission row as they were found in an already
 * inflated layout; callers get an instance by binding that view, not by inflating here.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout item_permission_status (R.layout.du).
 */
public abstract class PermissionItemBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView actionButton;

    protected PermissionItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, TextView titleText, TextView actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.actionButton = actionButton;
    }

    public static PermissionItemBinding bind(View view) {
        // The cast holds only when the view was inflated from this same layout, whose generated
        // binding extends this class.
        return (PermissionItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.du);
    }
}
