/*
 * Abstract data binding that keeps two LinearLayouts, a TabLayout, three TextViews, an indicator
 * View and a WrapContentViewPager from one layout as final fields. It declares no inflate or bind
 * method, so instances come from a concrete subclass.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.poly.live.module.live.view.WrapContentViewPager;

public abstract class TabPagerBinding extends ViewDataBinding {
  public final LinearLayout headerLayout;

  public final LinearLayout bodyLayout;

  public final TabLayout tabLayout;

  public final TextView firstTabText;

  public final TextView secondTabText;

  public final TextView thirdTabText;

  public final View indicatorView;

  public final WrapContentViewPager contentPager;

  /**
   * Views are matched by position; for example groupOpen2Tv fills firstTabText and groupOpen1Tv
   * fills secondTabText, so swapping these same-typed arguments silently swaps the fields.
   */
  protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout tool, FrameLayout tab, LinearLayout groupLl,
      ImageView groupIv, TabLayout groupTl, TextView groupOpen2Tv, TextView groupOpen1Tv,
      TextView groupDeleteTv, View indicatorView, WrapContentViewPager pagerChats) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = tool;
    this.bodyLayout = groupLl;
    this.tabLayout = groupTl;
    this.firstTabText = groupOpen2Tv;
    this.secondTabText = groupOpen1Tv;
    this.thirdTabText = groupDeleteTv;
    this.indicatorView = indicatorView;
    this.contentPager = pagerChats;
  }
}
