/*
 * Abstract holder for the views of a user item row. A subclass finds the seven views and passes
 * them to the protected constructor, which only stores them in public final fields. inflate builds
 * a binding for this layout through the framework's inflation with the default binding component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout view_user_item (R.layout.ih).
 */
public abstract class ViewUserItemBinding extends ViewDataBinding {

    public final View ivLeftIcon;
    public final ImageView ivArrow;
    public final AppCompatImageView ivIcon;
    public final LinearLayout itemLayout;
    public final View ivRightIcon;
    public final TextView tvLeft;
    public final TextView tvRight;

    protected ViewUserItemBinding(Object bindingComponent, View root, int localFieldCount, View ivLeftIcon, ImageView ivArrow, AppCompatImageView ivIcon, LinearLayout itemLayout, View ivRightIcon, TextView tvLeft, TextView tvRight) {
        super(bindingComponent, root, localFieldCount);
        this.ivLeftIcon = ivLeftIcon;
        this.ivArrow = ivArrow;
        this.ivIcon = ivIcon;
        this.itemLayout = itemLayout;
        this.ivRightIcon = ivRightIcon;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    /**
     * attachToRoot follows LayoutInflater: when true the new views are added to root, and when
     * false root only supplies layout parameters.
     */
    public static ViewUserItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.ih, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
