/*
 * Data binding for layout R.layout.bg that keeps a FrameLayout container and one content View as
 * final fields, created through the static inflate methods.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public abstract class FrameLayoutBinding extends ViewDataBinding {
  public final FrameLayout frameContainer;

  public final View contentView;

  protected FrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, LinearLayout llRank, View contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.contentView = contentView;
  }

  @NonNull
  public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.bg and binds it; with attachToRoot true the new view is
    // added to root, otherwise root, if not null, only supplies layout parameters.
    return ViewDataBinding.<FrameLayoutBinding>inflateInternal(inflater, R.layout.bg, root, attachToRoot, component);
  }
}
