/*
 * Binds the match item layout R.layout.e5. It exposes a Fresco background image, the
 * RelativeLayout holding the content and a LinearLayout footer. Inflating builds the whole
 * hierarchy at once, so the three fields are set by the time inflate returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemMatchBinding extends ViewDataBinding {

    public final SimpleDraweeView backgroundView;

    public final RelativeLayout contentLayout;

    public final LinearLayout footerLayout;

    protected ItemMatchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView backgroundView
        , ImageView paddingView
        , ImageView chatGroupView
        , RelativeLayout contentLayout
        , LinearLayout footerLayout
        , ImageView badgeIconView
        , TextView badgeCountView
        , TextView statusView
        , TextView messageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.backgroundView = backgroundView;
                this.contentLayout = contentLayout;
                this.footerLayout = footerLayout;
    }

    /**
     * Delegates to the four-argument overload with the default binding component.
     */
    public static ItemMatchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMatchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemMatchBinding>inflateInternal(inflater, com.poly.live.R.layout.e5, root, attachToRoot, component);
    }
}
