/*
 * Data-binding class for the R.layout.c_ layout that exposes a space, a sliding tab layout, a
 * nested included-layout binding and an RTL view pager. inflate builds the tree through
 * ViewDataBinding.inflateInternal, using the default component unless one is given.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;
import com.poly.live.widget.customtab.SlidingTabLayout;
import com.poly.live.widget.rtlviewpager.RtlViewPager;

public abstract class TabPagerBinding2 extends ViewDataBinding {
  @NonNull
  public final Space spacer;

  @NonNull
  public final SlidingTabLayout tabLayout;

  /**
   * Holds a binding for an included sub-layout, so its views are reached through this object
   * rather than directly.
   */
  @NonNull
  public final IncludedLayoutBinding includedLayout;

  @NonNull
  public final RtlViewPager viewPager;

  protected TabPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Space spacer, SlidingTabLayout tabLayout, IncludedLayoutBinding includedLayout,
      RtlViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spacer = spacer;
    this.tabLayout = tabLayout;
    this.includedLayout = includedLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   */
  @Deprecated
  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Inflates R.layout.c_ under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<TabPagerBinding2>inflateInternal(inflater, R.layout.c_, root, attachToRoot, bindingComponent);
  }
}
