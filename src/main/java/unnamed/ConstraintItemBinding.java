/*
 * Data-binding class for the R.layout.cn layout that exposes two constraint layouts, an image, two
 * texts and an SVGA animation view as public final fields. Callers get an instance through the
 * inflate overloads, which pass the inflater, parent and attach flag to
 * ViewDataBinding.inflateInternal. That call creates the views and runs the generated constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.poly.live.R;

public abstract class ConstraintItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageView ;
    @NonNull
    public final TextView subtitleText ;
    @NonNull
    public final TextView titleText ;

    @NonNull
    public final SVGAImageView svgaAnimView;

    /**
     * The generated binding passes every view found in the layout. Fields are assigned by argument
     * rather than by name: imageView gets avatarImage, titleText gets nameText and subtitleText
     * gets contentText.
     */
    protected ConstraintItemBinding( Object rootItem,   View view,int child, ConstraintLayout rootLayout,
            @NonNull ConstraintLayout contentLayout,
                                          @NonNull ImageView rankImage,
                                          @NonNull ImageView avatarImage, @NonNull ImageView bottomBgImage,
                                          @NonNull LinearLayout bottomBgContainer, @NonNull SVGAImageView svgaView,
                                          @NonNull TextView nameText,
                                          @NonNull TextView contentText) {
        // Passes the binding component, root view and local field count unchanged to
        // ViewDataBinding.
        super(rootItem,  view ,child );

        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.imageView = avatarImage;
        this.svgaAnimView = svgaView;
        this.titleText = nameText;
        this.subtitleText = contentText;
    }

    @NonNull
    public static ConstraintItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent() so callers need not supply a binding
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated
     */
    @Deprecated
    @NonNull
    public static ConstraintItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is true and root is non-null, the inflated layout is added to root;
        // otherwise root only supplies layout parameters.
        return ViewDataBinding.<ConstraintItemBinding>inflateInternal(inflater, R.layout.cn, root, attachToRoot, bindingComponent);
    }
}
