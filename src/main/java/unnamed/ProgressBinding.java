/*
 * Inflates one layout holding a progress bar and an ItemHolder footer and exposes both as fields;
 * inflate uses the default binding component, while the deprecated inflateWithComponent takes one
 * from the caller.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public abstract class ProgressBinding extends ViewDataBinding {
  public final ItemHolder footer;

  public final ProgressBar progressBar;

  protected ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout root, ProgressBar progressBar, ItemHolder footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.footer = footer;
  }

  public static ProgressBinding inflate(LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgressBinding inflateWithComponent(LayoutInflater inflater,
      Object component) {
    // The layout is inflated with no parent and not attached, so the caller must add the root to a
    // view hierarchy itself.
    return (ProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.im, null, false, component);
  }
}
