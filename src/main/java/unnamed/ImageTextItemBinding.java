/*
 * Data binding for layout R.layout.bv that exposes an ImageView, a FrameLayout and a TextView as
 * final fields; the two inflate overloads return it, the shorter one filling in the default
 * component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public abstract class ImageTextItemBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final FrameLayout frameLayout;

  public final TextView titleText;

  protected ImageTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ImageView ivViewAvatar, FrameLayout frameLayout, Space llSpace,
      TextView titleText, Space llSpace1) {
    // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root leaves the inflated view without parent layout parameters, and attachToRoot has
    // effect only when root is non-null.
    return ViewDataBinding.<ImageTextItemBinding>inflateInternal(inflater, R.layout.bv, root, attachToRoot, component);
  }
}
