/*
 * Base binding for a prop row holding the prop picture, a corner badge, an obtained tag, a status
 * view and a price; inflate creates the generated subclass for that layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;

/**
 * Binding for layout video_prop_item (R.layout.i7).
 */
public abstract class PropItemBinding extends ViewDataBinding {

    public final SimpleDraweeView ivProp;
    public final ImageView ivCorner;
    public final ImageView ivObtainTag;
    public final View statusView;
    public final TextView tvPrice;

    /**
     * The fields are final and set once here, so a binding always refers to the views it was built
     * with.
     */
    protected PropItemBinding(Object bindingComponent, View root, int localFieldCount, SimpleDraweeView ivProp, ImageView ivCorner, ImageView ivObtainTag, View statusView, TextView tvPrice) {
        super(bindingComponent, root, localFieldCount);
        this.ivProp = ivProp;
        this.ivCorner = ivCorner;
        this.ivObtainTag = ivObtainTag;
        this.statusView = statusView;
        this.tvPrice = tvPrice;
    }

    public static PropItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot works as in LayoutInflater: when it is true, the row is added to root at
        // once.
        return ViewDataBinding.inflateInternal(inflater, R.layout.i7, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
