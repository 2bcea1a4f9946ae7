/*
 * Binds the views of a pager layout: an RtlViewPager with a CircleIndicator, two Lottie
 * animations, a SimpleDraweeView thumbnail, icons and six labels. Callers use the three-argument
 * inflate, which forwards to the deprecated four-argument form with DataBindingUtil's default
 * component. That form inflates R.layout.cp through ViewDataBinding.inflateInternal. The framework
 * then builds the concrete subclass and passes the layout's views into the constructor, which
 * copies a subset into final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;
import com.poly.live.widget.rtlviewpager.RtlViewPager;

import me.relex.circleindicator.CircleIndicator;

public abstract class BannerPagerBinding extends ViewDataBinding {

    public final ConstraintLayout panelBottom;

    public final LinearLayout headerRight;

    public final LottieAnimationView animationPrimary;

    public final LottieAnimationView animationSecondary;

    public final TextView labelFifth;

    public final TextView labelSecond;

    public final FrameLayout footer;

    public final SimpleDraweeView thumbnail;

    public final TextView labelFourth;

    public final RtlViewPager pager;

    public final LinearLayout overlay;

    public final CircleIndicator indicator;

    public final Space spacer;

    public final ConstraintLayout panelTop;

    public final LinearLayout headerLeft;

    public final ImageView iconPrimary;

    public final TextView labelSixth;

    public final TextView labelThird;

    public final ImageView iconSecondary;

    public final TextView labelFirst;

    /**
     * Of the 34 view parameters, 20 are kept. The other 14 are constraintLayout,
     * constraintLayout2, imageView, textView, imageView4, textView2, textView3, imageView5,
     * textView4, imageView6, constraintLayout5, textView6, textView7 and constraintLayout6, and
     * they get no field. Position in this list is what decides which view lands in which field, so
     * inserting or reordering a parameter shifts every later assignment.
     */
    protected BannerPagerBinding(Object obj, View view, int i, LinearLayout linearLayout, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, LinearLayout linearLayout2, LinearLayout linearLayout3, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, FrameLayout frameLayout, Space space, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView, ImageView imageView4, TextView textView2, TextView textView3, ImageView imageView5, TextView textView4, ImageView imageView6, ConstraintLayout constraintLayout5, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, SimpleDraweeView simpleDraweeView, ConstraintLayout constraintLayout6, TextView textView11, TextView textView12, RtlViewPager rtlViewPager, LottieAnimationView lottieAnimationView, CircleIndicator circleIndicator, LottieAnimationView lottieAnimationView2) {
        super(obj, view, i);
        this.headerRight = linearLayout;
        this.headerLeft = linearLayout2;
        this.overlay = linearLayout3;
        // panelTop and panelBottom are the third and fourth ConstraintLayouts, not the first
        // two.
        this.panelTop = constraintLayout3;
        this.panelBottom = constraintLayout4;
        this.footer = frameLayout;
        this.spacer = space;
        // The pairing crosses: iconSecondary is imageView2 and iconPrimary is imageView3.
        this.iconSecondary = imageView2;
        this.iconPrimary = imageView3;
        // Label numbers do not follow parameter order: labelSixth is textView5, labelThird is
        // textView8, labelFourth is textView9 and labelFirst is textView10, with textView6 and
        // textView7 skipped.
        this.labelSixth = textView5;
        this.labelThird = textView8;
        this.labelFourth = textView9;
        this.labelFirst = textView10;
        this.thumbnail = simpleDraweeView;
        // labelFifth and labelSecond come from textView11 and textView12, which sit after the
        // dropped constraintLayout6.
        this.labelFifth = textView11;
        this.labelSecond = textView12;
        this.pager = rtlViewPager;
        this.animationPrimary = lottieAnimationView;
        this.indicator = circleIndicator;
        this.animationSecondary = lottieAnimationView2;
    }

    /**
     * The boolean is the usual attach-to-parent flag passed through to inflation along with
     * viewGroup.
     */
    public static BannerPagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BannerPagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast holds because inflateInternal returns the binding generated for R.layout.cp.
        // Pointing this at a layout whose binding is another class would fail with
        // ClassCastException.
        return (BannerPagerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.cp, viewGroup, z, obj);
    }

}
