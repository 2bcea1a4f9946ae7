/*
 * Data-binding class for the R.layout.d2 layout that exposes two image views and a HackViewPager.
 * inflate fills in the default binding component and reaches ViewDataBinding.inflateInternal,
 * which constructs the views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;
import com.poly.live.widget.HackViewPager;

public abstract class TwoImagePagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final HackViewPager viewPager;

  protected TwoImagePagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstImage, ImageView secondImage, HackViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.viewPager = viewPager;
  }

  @NonNull
  public static TwoImagePagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoImagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Builds the R.layout.d2 tree and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<TwoImagePagerBinding>inflateInternal(inflater, R.layout.d2, root, attachToRoot, bindingComponent);
  }
}
