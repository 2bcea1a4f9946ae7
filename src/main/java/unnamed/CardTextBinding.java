/*
 * Data binding class for layout R.layout.ij that keeps nine of its views, seven TextViews, a
 * CardView and a LinearLayout, as final fields. It attaches to an already inflated hierarchy
 * through the static bind methods.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public abstract class CardTextBinding extends ViewDataBinding {
  public final TextView priceText;

  public final TextView subtitleText;

  public final TextView originPriceText;

  public final CardView cardView;

  public final TextView tagText;

  public final TextView titleText;

  public final TextView badgeText;

  public final TextView countText;

  public final LinearLayout footerLayout;

  /**
   * Fields are filled by argument position; for example the first view argument, btnNext, is
   * stored as titleText and groupCardTvLevel as priceText.
   */
  protected CardTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnNext, FrameLayout flTopTip, TextView groupCardTvLevel,
      TextView priceView, TextView titleView, CardView groupCardCv, TextView groupCardTvSell,
      TextView valueView, TextView countView, LinearLayout footerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceText = groupCardTvLevel;
    this.subtitleText = priceView;
    this.originPriceText = titleView;
    this.cardView = groupCardCv;
    this.tagText = groupCardTvSell;
    this.titleText = btnNext;
    this.badgeText = valueView;
    this.countText = countView;
    this.footerLayout = footerLayout;
  }

  public static CardTextBinding bind(@NonNull View view) {
    // Supplies DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardTextBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind finds the binding for the given layout id on an existing view, which is
    // expected to be the root of R.layout.ij; the result is cast to this type.
    return (CardTextBinding) ViewDataBinding.bind(component, view, R.layout.ij);
  }
}
