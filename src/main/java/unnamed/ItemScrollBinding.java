/*
 * Binds layout R.layout.ig and exposes a HorizontalScrollView, an ImageView, two LinearLayouts and
 * two TextViews as public final fields. Callers inflate it, then add content to the left and right
 * layouts and set the image and texts through the fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemScrollBinding extends ViewDataBinding {

    public final HorizontalScrollView scrollView;

    /**
     * Filled from the constructor's imageView argument, so the name differs from the one used at
     * construction.
     */
    public final ImageView ivGift;

    public final LinearLayout leftLayout;

    public final LinearLayout rightLayout;

    public final TextView titleView;

    public final TextView subtitleView;

    /**
     * Parameter names differ from the fields they fill: imageView becomes ivGift, contentLayout
     * becomes leftLayout, rightActionsLayout becomes rightLayout and subTitleView becomes
     * subtitleView.
     */
    protected ItemScrollBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HorizontalScrollView scrollView
        , ImageView imageView
        , LinearLayout contentLayout
        , LinearLayout rightActionsLayout
        , TextView titleView
        , TextView subTitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.scrollView = scrollView;
                this.ivGift = imageView;
                this.leftLayout = contentLayout;
                this.rightLayout = rightActionsLayout;
                this.titleView = titleView;
                this.subtitleView = subTitleView;
    }

    /**
     * Delegates with the default binding component; the four-argument overload does the work.
     */
    public static ItemScrollBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemScrollBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemScrollBinding>inflateInternal(inflater, com.poly.live.R.layout.ig, root, attachToRoot, component);
    }
}
