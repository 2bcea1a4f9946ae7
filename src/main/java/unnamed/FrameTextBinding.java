/*
 * Binds an already-inflated view of one layout and exposes its frame and label; bind supplies the
 * default binding component, and the deprecated bindWithComponent takes one from the caller.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.poly.live.R;

public abstract class FrameTextBinding extends ViewDataBinding {
  public final TextView label;

  public final FrameLayout layout;

  protected FrameTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layout, RoundedImageView bg, TextView label, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.label = label;
  }

  public static FrameTextBinding bind(View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrameTextBinding bindWithComponent(View view, Object component) {
    // The cast holds only when the view was inflated from this layout, since the binding returned
    // is the class generated for it.
    return (FrameTextBinding)ViewDataBinding.bind(component, view, R.layout.dv);
  }
}
