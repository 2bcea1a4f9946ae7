package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.module.live.ui.FaceLiveFragment;
import com.poly.live.widget.AppearLottieAnimationView;

/**
 * Binding with no inflate helper, so concrete subclasses create it. Subclasses also decide how the
 * live state reaches the views.
 */
public abstract class FaceLiveBinding2 extends ViewDataBinding {
  /**
   * Holds the state for subclasses that implement setLiveState. It is not read in this class.
   */
  protected FaceLiveFragment.CallActions mLiveState;

  public final AppearLottieAnimationView appearAnimation;

  public final ConstraintLayout contentLayout;

  public final SimpleDraweeView coverImage;

  public final ConstraintLayout rootLayout;

  public final SimpleDraweeView backgroundImage;

  public final ImageView iconImage;

  public final TextView timeText;

  public final LottieAnimationView loadingAnimation;

  public final FrameLayout maskLayout;

  public final FrameLayout actionLayout;

  public final View divider;

  public final ImageView badgeImage;

  public final LinearLayout bottomLayout;

  public final TextView subtitleText;

  public final TextView hintText;

  public final ImageView closeImage;

  public final ImageView arrowImage;

  public final TextView titleText;

  public final LottieAnimationView successAnimation;

  public final LottieAnimationView waitAnimation;

  public final SimpleDraweeView avatarImage;

  /**
   * Long positional list: the guidelines, preview and play images and message layout are accepted
   * but not stored. Fields are assigned by name, so the order of the assignments below does not
   * matter.
   */
  protected FaceLiveBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppearLottieAnimationView appearAnimation, ConstraintLayout rootLayout,
      ConstraintLayout contentLayout, Guideline topGuideline,
      Guideline centerGuideline, Guideline bottomGuideline, SimpleDraweeView coverImage,
      SimpleDraweeView backgroundImage, ImageView previewImage, SimpleDraweeView avatarImage,
      ImageView playImage, ImageView iconImage, LottieAnimationView successAnimation,
      LottieAnimationView waitAnimation, TextView titleText, TextView subtitleText, TextView timeText,
      FrameLayout messageLayout, ImageView closeImage, FrameLayout maskLayout,
      ImageView badgeImage, TextView hintText, LinearLayout bottomLayout,
      FrameLayout actionLayout, ImageView arrowImage, LottieAnimationView loadingAnimation,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appearAnimation = appearAnimation;
    this.contentLayout = contentLayout;
    this.coverImage = coverImage;
    this.rootLayout = rootLayout;
    this.backgroundImage = backgroundImage;
    this.iconImage = iconImage;
    this.timeText = timeText;
    this.loadingAnimation = loadingAnimation;
    this.maskLayout = maskLayout;
    this.actionLayout = actionLayout;
    this.divider = divider;
    this.badgeImage = badgeImage;
    this.bottomLayout = bottomLayout;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.closeImage = closeImage;
    this.arrowImage = arrowImage;
    this.titleText = titleText;
    this.successAnimation = successAnimation;
    this.waitAnimation = waitAnimation;
    this.avatarImage = avatarImage;
  }

  /**
   * Each subclass supplies the binding for a new live state.
   */
  public abstract void setLiveState(FaceLiveFragment.CallActions liveState);
}
