/*
 * Wraps an already inflated view from layout R.layout.db in a data binding exposing a FrameLayout
 * container, a Fresco image and title and subtitle text. bind creates no views; it attaches to the
 * view passed in.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemVideoBinding extends ViewDataBinding {

    public final FrameLayout container;

    public final SimpleDraweeView avatarView;

    public final TextView titleView;

    public final TextView subtitleView;

    protected ItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout root
        , SimpleDraweeView imageView
        , TextView titleView
        , TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                // The constructor's root argument goes into container and imageView into
                // avatarView.
                this.container = root;
                this.avatarView = imageView;
                this.titleView = titleView;
                this.subtitleView = subtitleView;
    }

    @Deprecated
    public static ItemVideoBinding bind(View view, Object component) {
        return (ItemVideoBinding) ViewDataBinding.bind(component, view, com.poly.live.R.layout.db);
    }
    public static ItemVideoBinding bind(View view) {
        return bind(view,
                DataBindingUtil.getDefaultComponent());
    }

}
