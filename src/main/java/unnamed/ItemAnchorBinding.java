/*
 * Holds typed references to views of the anchor item layout R.layout.be, built by Android data
 * binding. The inflate overloads create the view hierarchy and the binding together. The
 * constructor stores some of the views it receives in public final fields, which callers read
 * after inflating to fill in the title, avatar, name, subtitle, price and count.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemAnchorBinding extends ViewDataBinding {

    public final TextView titleView;

    public final ImageView avatarView;

    public final TextView nameView;

    public final TextView subtitleView;

    public final TextView priceView;

    public final TextView countView;

    protected ItemAnchorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , ImageView avatarView
        , TextView tagView
        , TextView nameView
        , TextView cityView
        , TextView subtitleView
        , TextView ageView
        , TextView priceView
        , TextView countView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.titleView = titleView;
                this.avatarView = avatarView;
                this.nameView = nameView;
                this.subtitleView = subtitleView;
                this.priceView = priceView;
                this.countView = countView;
    }

    /**
     * Supplies DataBindingUtil's default binding component, which stays null unless the app has
     * set one.
     */
    public static ItemAnchorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.be against root. As with LayoutInflater, attachToRoot true adds the new
     * views to root, while false only uses root for layout parameters and leaves attaching to the
     * caller, as list adapters need.
     */
    @Deprecated
    public static ItemAnchorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemAnchorBinding>inflateInternal(inflater, com.poly.live.R.layout.be, root, attachToRoot, component);
    }
}
