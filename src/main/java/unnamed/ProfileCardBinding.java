/*
 * Data-binding class for the R.layout.dx layout, exposing six views: name text, drawee avatar,
 * rounded image and three texts. Unlike the inflate-based bindings, it wraps a view that already
 * exists, through bind. bind uses ViewDataBinding.bind with the default or a given binding
 * component.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.poly.live.R;

public abstract class ProfileCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final RoundedImageView roundImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView descText;

  /**
   * Of the many views passed in, only the six matching the public fields are stored.
   */
  protected ProfileCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, SimpleDraweeView avatar, ImageView bgImage, LinearLayout linearLayout,
      RelativeLayout relativeLayout, LinearLayout linearLayout2,RoundedImageView roundImage,TextView countText, TextView statusText,
      TextView descText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.avatar = avatar;
    this.roundImage = roundImage;
    this.countText = countText;
    this.statusText = statusText;
    this.descText = descText;
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View view) {
    // Uses the default binding component so callers only pass the already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileCardBinding bind(@NonNull View view, Object bindingComponent) {
    // Binds the given view as an R.layout.dx tree and casts the result to this type.
    return (ProfileCardBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dx);
  }
}
