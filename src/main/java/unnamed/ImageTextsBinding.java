/*
 * Data binding for layout R.layout.e7 that exposes an icon ImageView and three TextViews; its
 * inflate methods never take a parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public abstract class ImageTextsBinding extends ViewDataBinding {
  public final TextView subtitleText;

  public final TextView titleText;

  public final TextView valueText;

  public final ImageView iconImage;

  /**
   * Arguments map by position: iconView, titleView, subtitleView and valueView become iconImage,
   * titleText, subtitleText and valueText.
   */
  protected ImageTextsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView titleView, TextView subtitleView, TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitleText = subtitleView;
    this.titleText = titleView;
    this.valueText = valueView;
    this.iconImage = iconView;
  }

  @NonNull
  public static ImageTextsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view whose root layout attributes
    // have no parent to resolve against, so the caller must add it and set layout parameters
    // itself.
    return ViewDataBinding.<ImageTextsBinding>inflateInternal(inflater, R.layout.e7, null, false, component);
  }
}
