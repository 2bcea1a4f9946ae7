/*
 * Abstract data-binding class for layout R.layout.e3 that exposes an avatar, a background image,
 * the root layout and three text views. Instances come from binding an existing view, and the
 * one-argument form supplies DataBindingUtil's default component.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class UserProfileBinding extends ViewDataBinding {
    @NonNull
    public final RoundedImageView avatarImage;
    @NonNull
    public final SimpleDraweeView backgroundImage;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView levelText;
    @NonNull
    public final TextView nameText;

    /**
     * avatarBg is dropped, and diamondCountText is stored as statusText. Every other field takes
     * the argument of the same name.
     */
    protected UserProfileBinding(Object component, View root, int itemColumn,
        ConstraintLayout rootLayout, ImageView avatarBg, TextView diamondCountText,
        RoundedImageView avatarImage, SimpleDraweeView backgroundImage,
        TextView levelText, TextView nameText) {
        super(component, root, itemColumn);
        this.rootLayout = rootLayout;
        this.statusText = diamondCountText;
        this.avatarImage = avatarImage;
        this.backgroundImage = backgroundImage;
        this.levelText = levelText;
        this.nameText = nameText;
    }

    public static UserProfileBinding bind(@NonNull View view) {
        // Passes DataBindingUtil's default component so callers need not supply one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserProfileBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view of layout e3.
        return ((UserProfileBinding)ViewDataBinding.bind(component, view, com.poly.live.R.layout.e3));
    }
}
