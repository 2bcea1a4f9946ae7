/*
 * Binding base for a layout with a header frame and title, a content frame, a tab layout with a
 * title and an RTL view pager. Only those six views are kept as fields.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.poly.live.widget.rtlviewpager.RtlViewPager;

public abstract class TabPagerLayoutBinding extends ViewDataBinding {

                public final FrameLayout headerContainer ;
                public final TextView headerTitle ;
                public final FrameLayout contentContainer ;
                public final TabLayout tabLayout ;
                public final TextView tabTitle ;
                public final RtlViewPager viewPager ;


    /**
     * Argument order differs from field order: headerContainer is the first FrameLayout,
     * contentContainer is the third, and the second FrameLayout and the LinearLayout are not
     * stored.
     */
    protected TabPagerLayoutBinding( Object _bindingComponent,  View _root,
            int _localFieldCount,FrameLayout frameLayout, TextView textView,LinearLayout linearLayout,
                                     FrameLayout frameLayout1, FrameLayout frameLayout2, TabLayout tabLayout, TextView tabTitle,
                                   RtlViewPager viewPager) {
                        super(_bindingComponent, _root, _localFieldCount);
                this.headerContainer =  frameLayout;
                this.headerTitle =  textView;
                this.contentContainer =  frameLayout2;
                this.tabLayout =  tabLayout;
                this.tabTitle =  tabTitle;
                this.viewPager =  viewPager;
   }
}
