/*
 * Data binding for layout R.layout.cw that exposes three TextViews and two plain Views as final
 * fields, built through the static inflate methods.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public abstract class ScrollTextBinding extends ViewDataBinding {
  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView contentText;

  public final View topDivider;

  public final View bottomDivider;

  /**
   * Arguments map by position, not by name: the parameter named titleText is stored in
   * subtitleText, subtitleText in topDivider and contentText in bottomDivider, while guizu and
   * guizu2 fill titleText and contentText.
   */
  protected ScrollTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView guizu, TextView titleText, TextView guizu2, View subtitleText, View contentText,
      ScrollView scrollView, TextView moneyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = guizu;
    this.subtitleText = titleText;
    this.contentText = guizu2;
    this.topDivider = subtitleText;
    this.bottomDivider = contentText;
  }

  @NonNull
  public static ScrollTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScrollTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root; false only borrows root's layout parameters.
    return ViewDataBinding.<ScrollTextBinding>inflateInternal(inflater, R.layout.cw, root, attachToRoot, component);
  }
}
