/*
 * Inflates one layout through data binding and exposes its circle indicator and RTL-aware view
 * pager, so callers can connect the two. inflate supplies the default binding component; the
 * deprecated inflateWithComponent accepts a custom one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;
import com.poly.live.widget.rtlviewpager.RtlViewPager;

import me.relex.circleindicator.CircleIndicator;

public abstract class IndicatorPagerBinding extends ViewDataBinding {
  public final CircleIndicator indicator;

  public final RtlViewPager pager;

  protected IndicatorPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleIndicator indicator, RtlViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.pager = pager;
  }

  public static IndicatorPagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IndicatorPagerBinding inflateWithComponent(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The parent is handed to the inflater even when attachToRoot is false, so the root view's
    // layout parameters are built for that parent.
    return (IndicatorPagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.i8, root, attachToRoot, component);
  }
}
