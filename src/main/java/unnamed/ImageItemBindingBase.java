/*
 * Abstract base for the item_detail_video binding: it holds the thumbnail plus lock and play icons
 * as public final fields, and its static bind wraps a view already inflated from R.layout.dj.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;

/**
 * Binding for layout item_detail_video (R.layout.dj).
 */
public abstract class ImageItemBindingBase extends ViewDataBinding {

    public final SimpleDraweeView thumbnail;
    public final ImageView lockIcon;
    public final ImageView playIcon;

    /**
     * Each view argument is stored in the field of the same name, so a subclass must pass them in
     * this order.
     */
    protected ImageItemBindingBase(Object bindingComponent, View root, int localFieldCount, SimpleDraweeView thumbnail, ImageView lockIcon, ImageView playIcon) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.lockIcon = lockIcon;
        this.playIcon = playIcon;
    }

    public static ImageItemBindingBase bind(View view) {
        // Uses the default DataBindingComponent and casts the result, so the view must come from
        // R.layout.dj.
        return (ImageItemBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dj);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
