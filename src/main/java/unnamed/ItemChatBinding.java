/*
 * Binds the chat item layout R.layout.bt and keeps typed references to its views. These include an
 * icon, an EditText for message input, a Fresco SimpleDraweeView for an image, and text views for
 * name, time, status, badge, price, hint and action. Each field is filled from the constructor
 * argument of the same name. Callers inflate through the three-argument inflate and then set text,
 * images and listeners through these fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemChatBinding extends ViewDataBinding {

    public final ImageView iconView;

    public final EditText messageInput;

    public final SimpleDraweeView photoView;

    public final TextView nameView;

    public final TextView timeView;

    public final TextView statusView;

    public final TextView badgeView;

    public final TextView priceView;

    public final TextView hintView;

    public final TextView actionView;

    protected ItemChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , EditText messageInput
        , SimpleDraweeView photoView
        , LinearLayout users
        , TextView nameView
        , TextView timeView
        , TextView statusView
        , TextView badgeView
        , TextView priceView
        , TextView hintView
        , TextView actionView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.iconView = iconView;
                this.messageInput = messageInput;
                this.photoView = photoView;
                this.nameView = nameView;
                this.timeView = timeView;
                this.statusView = statusView;
                this.badgeView = badgeView;
                this.priceView = priceView;
                this.hintView = hintView;
                this.actionView = actionView;
    }

    /**
     * Delegates with the default binding component, so most callers need only this overload.
     */
    public static ItemChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemChatBinding>inflateInternal(inflater, com.poly.live.R.layout.bt, root, attachToRoot, component);
    }
}
