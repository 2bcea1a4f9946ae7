/*
 * Binds the profile layout R.layout.cg and exposes its views as public final fields. These include
 * a Fresco cover and avatar image, a follow button, a Lottie animation view, and text views for
 * name, age, city, price and a tag. Each field is filled from the constructor argument of the same
 * name. Callers inflate through the three-argument inflate and then load images into the
 * draweeviews, control the animation and set text through the fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemProfileBinding extends ViewDataBinding {

    public final SimpleDraweeView coverView;

    public final Button followButton;

    public final LottieAnimationView animationView;

    public final SimpleDraweeView avatarView;

    /**
     * nameView, ageView and priceView are AppCompatTextView while cityView and tagView are plain
     * TextView, which matters only when calling AppCompat-specific methods.
     */
    public final AppCompatTextView nameView;

    public final AppCompatTextView ageView;

    public final TextView cityView;

    public final AppCompatTextView priceView;

    public final TextView tagView;

    protected ItemProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView coverView
        , Button followButton
        , LottieAnimationView animationView
        , SimpleDraweeView avatarView
        , AppCompatTextView nameView
        , TextView labelView
        , AppCompatTextView ageView
        , TextView distanceView
        , TextView cityView
        , TextView profileView
        , AppCompatTextView priceView
        , TextView countView
        , TextView tagView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.coverView = coverView;
                this.followButton = followButton;
                this.animationView = animationView;
                this.avatarView = avatarView;
                this.nameView = nameView;
                this.ageView = ageView;
                this.cityView = cityView;
                this.priceView = priceView;
                this.tagView = tagView;
    }

    /**
     * Delegates with the default binding component from DataBindingUtil.
     */
    public static ItemProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemProfileBinding>inflateInternal(inflater, com.poly.live.R.layout.cg, root, attachToRoot, component);
    }
}
