/*
 * Exposes the views of an included cover layout as final fields: a scaling circle, two animated
 * images, a loading image, a badge image and a click text. A parent binding such as
 * FaceBindingBase holds it in a field, and a subclass fills the fields through the constructor in
 * the order of its parameters.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.poly.live.widget.CircleScaleView;
import com.poly.live.widget.GradientAnimImageView;

/**
 * Binding for layout layout_face_cover (R.layout.ea).
 */
public abstract class FaceLoadingBinding extends ViewDataBinding {

    public final CircleScaleView circleView;
    public final GradientAnimImageView coverAnim;
    public final GradientAnimImageView coverFx;
    public final ImageView coverLoading;
    public final ImageView coverBadge;
    public final TextView coverClick;

    /**
     * coverAnim and coverFx have the same type, so swapping them at the call compiles and stores
     * each under the other's name.
     */
    protected FaceLoadingBinding(Object bindingComponent, View root, int localFieldCount, CircleScaleView circleView, GradientAnimImageView coverAnim, GradientAnimImageView coverFx, ImageView coverLoading, ImageView coverBadge, TextView coverClick) {
        super(bindingComponent, root, localFieldCount);
        this.circleView = circleView;
        this.coverAnim = coverAnim;
        this.coverFx = coverFx;
        this.coverLoading = coverLoading;
        this.coverBadge = coverBadge;
        this.coverClick = coverClick;
    }
}
