/*
 * Data binding for layout R.layout.de that keeps seven views as final fields: an
 * AppCompatImageView, a ConstraintLayout, a RoundedImageView, a SimpleDraweeView, a LinearLayout
 * and two TextViews. Instances are obtained through the static inflate methods.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.poly.live.R;

public abstract class RoundedAvatarBinding extends ViewDataBinding {
  public final AppCompatImageView avatarIcon;

  public final ConstraintLayout rootLayout;

  public final TextView nameText;

  public final RoundedImageView roundAvatar;

  public final TextView descText;

  public final SimpleDraweeView photoImage;

  public final LinearLayout infoLayout;

  /**
   * Fields are assigned by argument position: imageItemNext becomes avatarIcon, clMsgPrivacySet
   * rootLayout, circleIcon roundAvatar, btnClearCache photoImage, llAutoPlayAllVideo infoLayout,
   * txtItemTitle nameText and txtItemDesc descText. Changing the parameter order therefore changes
   * which view each field holds.
   */
  protected RoundedAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageItemNext, ConstraintLayout clMsgPrivacySet, RoundedImageView circleIcon,
      SimpleDraweeView btnClearCache, LinearLayout llAutoPlayAllVideo, LinearLayout layoutId,
      AppCompatImageView avatarQrcode, TextView txtItemTitle, TextView txtItemDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIcon = imageItemNext;
    this.rootLayout = clMsgPrivacySet;
    this.roundAvatar = circleIcon;
    this.photoImage = btnClearCache;
    this.infoLayout = llAutoPlayAllVideo;
    this.nameText = txtItemTitle;
    this.descText = txtItemDesc;
  }

  @NonNull
  public static RoundedAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form that supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoundedAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for R.layout.de; attachToRoot decides whether the new view is added to
    // root.
    return ViewDataBinding.<RoundedAvatarBinding>inflateInternal(inflater, R.layout.de, root, attachToRoot, component);
  }
}
