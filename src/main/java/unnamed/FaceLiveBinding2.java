/*
 * Abstract data binding that holds final references to the views of one layout, among them Lottie
 * animations, Fresco images, text views and button containers, plus a FaceLiveFragment.CallActions
 * slot. It offers no inflate or bind factory, so a concrete subclass is created elsewhere and must
 * implement setCallActions to receive the actions object for its views. Views are only stored
 * here; no listener, text or visibility is set in this class.
 */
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

public abstract class FaceLiveBinding2 extends ViewDataBinding {
  /**
   * Holds the actions for subclasses that implement setCallActions. It is not read in this class.
   */
  protected FaceLiveFragment.CallActions mLiveState;

  public final AppearLottieAnimationView waveView;

  public final ConstraintLayout headerLayer;

  public final SimpleDraweeView ivAvatarAnchor;

  public final ConstraintLayout introLayer;

  public final SimpleDraweeView blurBackground;

  public final ImageView callerLayer;

  public final TextView priceText;

  public final LottieAnimationView callingLottie;

  public final FrameLayout callingBackdrop;

  public final FrameLayout actionsRow;

  public final View userLayer;

  public final ImageView onlineLayer;

  public final LinearLayout callButtons;

  public final TextView inviteText;

  public final TextView statusText;

  public final ImageView closeImage;

  public final ImageView anchorLayer;

  public final TextView nameText;

  public final LottieAnimationView subtitleLabel;

  public final LottieAnimationView ringView;

  public final SimpleDraweeView ivAvatarUser;

  /**
   * Views map to fields purely by argument position, and argument names rarely match the fields:
   * rootLayout becomes introLayer, contentLayout becomes headerLayer and loadingAnimation becomes
   * callingLottie. Reordering parameters of the same type therefore rewires fields without any
   * compile error.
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
    // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.waveView = appearAnimation;
    this.headerLayer = contentLayout;
    this.ivAvatarAnchor = coverImage;
    this.introLayer = rootLayout;
    this.blurBackground = backgroundImage;
    this.callerLayer = iconImage;
    this.priceText = timeText;
    this.callingLottie = loadingAnimation;
    this.callingBackdrop = maskLayout;
    this.actionsRow = actionLayout;
    // divider is the only argument typed as plain View and userLayer keeps that type, so
    // view-specific calls on it need a cast.
    this.userLayer = divider;
    this.onlineLayer = badgeImage;
    this.callButtons = bottomLayout;
    this.inviteText = subtitleText;
    this.statusText = hintText;
    // closeImage is the only argument stored under a field of the same name.
    this.closeImage = closeImage;
    this.anchorLayer = arrowImage;
    this.nameText = titleText;
    this.subtitleLabel = successAnimation;
    this.ringView = waitAnimation;
    this.ivAvatarUser = avatarImage;
  }

  /**
   * Each subclass wires the call actions to its buttons.
   */
  public abstract void setCallActions(FaceLiveFragment.CallActions liveState);
}
