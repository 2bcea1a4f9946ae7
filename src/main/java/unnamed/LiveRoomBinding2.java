package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.poly.live.widget.AppearLottieAnimationView;
import com.poly.live.widget.RippleBackground;

/**
 * Abstract binding whose subclass supplies the views and implements setViewModel. The view fields
 * are final, so they are fixed once the constructor returns.
 */
public abstract class LiveRoomBinding2 extends ViewDataBinding {
    public final TextView countText;
    public final View dividerView;
    public final SimpleDraweeView avatarImage;
    public final SimpleDraweeView coverImage;
    public final RoundedImageView roundImage;
    public final ImageView closeIcon;
    public final LinearLayout topLayout;
    public final LinearLayout bottomLayout;
    public final Space spacer;
    public final TextView titleText;
    /**
     * Not final, unlike the view fields, so it can be replaced after construction.
     */
    protected LifecycleCallback viewModel;
    public final TextView nameText;
    public final TextView timeText;
    public final AppearLottieAnimationView animationView;
    public final View maskView;
    public final ImageView iconImage;
    public final LottieAnimationView lottieView;
    public final RippleBackground rippleBackground;
    public final TextView tipText;

    /**
     * bodyLayout, headerLayout, guideline, backgroundImage and contentLayout are accepted but not
     * stored. Callers must pass arguments in exactly this order.
     */
    protected LiveRoomBinding2(Object bindingComponent, View root, int localFieldCount, AppearLottieAnimationView animationView, ConstraintLayout bodyLayout, ConstraintLayout headerLayout, View maskView, RippleBackground rippleBackground, Guideline guideline, View divider, SimpleDraweeView avatarImage, SimpleDraweeView coverImage, RoundedImageView roundImage, ImageView backgroundImage, ImageView closeIcon, LinearLayout topLayout, LinearLayout bottomLayout, ConstraintLayout contentLayout, Space spacer, TextView titleText, TextView nameText, TextView timeText, TextView countText, TextView tipText, ImageView iconImage, LottieAnimationView lottieView) {
        super(bindingComponent, root, localFieldCount);
        this.animationView = animationView;
        this.maskView = maskView;
        this.rippleBackground = rippleBackground;
        // The parameter named divider is exposed as dividerView.
        this.dividerView = divider;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.roundImage = roundImage;
        this.closeIcon = closeIcon;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.spacer = spacer;
        this.titleText = titleText;
        this.nameText = nameText;
        this.timeText = timeText;
        this.countText = countText;
        this.tipText = tipText;
        this.iconImage = iconImage;
        this.lottieView = lottieView;
    }

    /**
     * Implemented by the subclass; this class only declares the field.
     */
    public abstract void setViewModel(LifecycleCallback viewModel);
}
