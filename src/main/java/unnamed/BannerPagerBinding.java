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

    public final ConstraintLayout bottomLayout;

    public final LinearLayout bottomLeftLayout;

    public final LottieAnimationView bottomLottie;

    public final LottieAnimationView bottomMsgLottie;

    public final TextView bottomTxt;

    public final TextView bottomTxtMsg;

    public final FrameLayout container;

    public final SimpleDraweeView cover;

    public final TextView date;

    public final RtlViewPager heroView;

    public final LinearLayout middleLayout;

    public final CircleIndicator pageNum;

    public final Space rightTop;

    public final ConstraintLayout topLayout;

    public final LinearLayout topLeftLayout;

    public final ImageView topLeftPic;

    public final TextView topRight;

    public final TextView topRightMsg;

    public final ImageView topRightPic;

    public final TextView txtPriceLeft;

    /**
     * Bound by position. Not kept: constraintLayout, constraintLayout2, constraintLayout5,
     * constraintLayout6, imageView, imageView4 to imageView6, textView to textView4, textView6 and
     * textView7. The remaining arguments fill the fields in the order assigned below.
     */
    protected BannerPagerBinding(Object obj, View view, int i, LinearLayout linearLayout, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, LinearLayout linearLayout2, LinearLayout linearLayout3, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, FrameLayout frameLayout, Space space, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView, ImageView imageView4, TextView textView2, TextView textView3, ImageView imageView5, TextView textView4, ImageView imageView6, ConstraintLayout constraintLayout5, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, SimpleDraweeView simpleDraweeView, ConstraintLayout constraintLayout6, TextView textView11, TextView textView12, RtlViewPager rtlViewPager, LottieAnimationView lottieAnimationView, CircleIndicator circleIndicator, LottieAnimationView lottieAnimationView2) {
        super(obj, view, i);
        this.bottomLeftLayout = linearLayout;
        this.topLeftLayout = linearLayout2;
        this.middleLayout = linearLayout3;
        // topLayout and bottomLayout are the third and fourth ConstraintLayouts, not the first
        // two.
        this.topLayout = constraintLayout3;
        this.bottomLayout = constraintLayout4;
        this.container = frameLayout;
        this.rightTop = space;
        // The pairing crosses: topRightPic is imageView2 and topLeftPic is imageView3.
        this.topRightPic = imageView2;
        this.topLeftPic = imageView3;
        this.topRight = textView5;
        this.topRightMsg = textView8;
        this.date = textView9;
        this.txtPriceLeft = textView10;
        this.cover = simpleDraweeView;
        this.bottomTxt = textView11;
        this.bottomTxtMsg = textView12;
        this.heroView = rtlViewPager;
        this.bottomLottie = lottieAnimationView;
        this.pageNum = circleIndicator;
        this.bottomMsgLottie = lottieAnimationView2;
    }

    public static BannerPagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BannerPagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The root is attached to viewGroup only when z is true.
        return (BannerPagerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.cp, viewGroup, z, obj);
    }

}
