/*
 * Abstract binding that stores 18 of the views it receives under field names that differ from its
 * constructor's parameter names. It also declares a non-final LifecycleCallback slot that
 * subclasses handle.
 */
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
 * Abstract binding whose subclass supplies the views and implements setListener. The view fields
 * are final, so they are fixed once the constructor returns.
 */
public abstract class LiveRoomBinding2 extends ViewDataBinding {
    public final TextView countryText;
    public final View tipView;
    public final SimpleDraweeView avatarImage;
    public final SimpleDraweeView albumImage;
    public final RoundedImageView avatarView;
    public final ImageView hangUpButton;
    public final LinearLayout answerButton;
    public final LinearLayout actionLayout;
    public final Space verifiedIcon;
    public final TextView statusText;
    /**
     * Not final and not assigned by the constructor, so it is null until a subclass sets it;
     * setListener takes a value of the same type.
     */
    protected LifecycleCallback viewModel;
    public final TextView nameText;
    public final TextView priceText;
    public final AppearLottieAnimationView waitingView;
    public final View clockIcon;
    public final ImageView genderIcon;
    public final LottieAnimationView lottieEffect;
    public final RippleBackground banner;
    public final TextView callingText;

    /**
     * Of the 23 view arguments, bodyLayout, headerLayout, guideline, backgroundImage and
     * contentLayout are accepted but not kept; every argument is positional, so callers must keep
     * the declared order.
     */
    protected LiveRoomBinding2(Object bindingComponent, View root, int localFieldCount, AppearLottieAnimationView animationView, ConstraintLayout bodyLayout, ConstraintLayout headerLayout, View maskView, RippleBackground rippleBackground, Guideline guideline, View divider, SimpleDraweeView avatarImage, SimpleDraweeView coverImage, RoundedImageView roundImage, ImageView backgroundImage, ImageView closeIcon, LinearLayout topLayout, LinearLayout bottomLayout, ConstraintLayout contentLayout, Space spacer, TextView titleText, TextView nameText, TextView timeText, TextView countText, TextView tipText, ImageView iconImage, LottieAnimationView lottieView) {
        super(bindingComponent, root, localFieldCount);
        // Mapping goes by position, not name: the first view argument becomes waitingView,
        // maskView becomes clockIcon and rippleBackground becomes banner.
        this.waitingView = animationView;
        this.clockIcon = maskView;
        this.banner = rippleBackground;
        // The parameter named divider is exposed as tipView.
        this.tipView = divider;
        this.avatarImage = avatarImage;
        this.albumImage = coverImage;
        this.avatarView = roundImage;
        // closeIcon becomes hangUpButton, and the two LinearLayouts map in order: topLayout to
        // answerButton, bottomLayout to actionLayout.
        this.hangUpButton = closeIcon;
        this.answerButton = topLayout;
        this.actionLayout = bottomLayout;
        this.verifiedIcon = spacer;
        // The five TextViews map as titleText to statusText, nameText to nameText, timeText to
        // priceText, countText to countryText and tipText to callingText; swapping two of them
        // would still compile.
        this.statusText = titleText;
        this.nameText = nameText;
        this.priceText = timeText;
        this.countryText = countText;
        this.callingText = tipText;
        this.genderIcon = iconImage;
        this.lottieEffect = lottieView;
    }

    /**
     * Each concrete subclass decides what to do with the LifecycleCallback it receives.
     */
    public abstract void setListener(LifecycleCallback viewModel);
}
