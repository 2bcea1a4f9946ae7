/*
 * Typed view holder for one data-binding layout. The generated subclass passes eight views to the
 * constructor: an avatar image, a cover image, a label icon, the frame and four text views. The
 * constructor stores them as public final fields. Callers get an instance by handing an
 * already-inflated root view to bind, which uses the app-wide default binding component.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.poly.live.R;

public abstract class AvatarItemBinding extends ViewDataBinding {
  public final SimpleDraweeView avatar;

  public final TextView badge;

  public final RoundedImageView cover;

  public final TextView label;

  public final ImageView labelIcon;

  public final FrameLayout layout;

  public final TextView subtitle;

  public final TextView title;

  protected AvatarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layout, SimpleDraweeView avatar, ImageView labelIcon, TextView badge,
      TextView label, RoundedImageView cover, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.badge = badge;
    this.cover = cover;
    this.label = label;
    this.labelIcon = labelIcon;
    this.layout = layout;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Delegates with DataBindingUtil's default component, so a component installed through
   * setDefaultComponent applies here too.
   */
  public static AvatarItemBinding bind(View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvatarItemBinding bindWithComponent(View view, Object component) {
    return (AvatarItemBinding)ViewDataBinding.bind(component, view, R.layout.dh);
  }
}
