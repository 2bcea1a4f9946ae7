package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.google.android.flexbox.FlexboxLayout;
import com.poly.live.widget.BannerLayout;

public abstract class BannerCardBinding extends ViewDataBinding {

    public final View agentDiv;

    public final TextView agentLeft;

    public final BannerLayout agentText;

    public final TextView agentTop;

    public final FlexboxLayout agentType;

    public final ImageView headImg;

    public final LinearLayout headLayout;

    public final View label;

    public final View left;

    public final TextView txtBottom;

    public final TextView txtTitle;

    public final TextView txtTop;

    /**
     * Bound by position. space, constraintLayout, imageView2, imageView3 and textView6 are not
     * kept.
     */
    protected BannerCardBinding(Object obj, View view, int i, Space space, BannerLayout bannerLayout, ConstraintLayout constraintLayout, FlexboxLayout flexboxLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, View view2, View view3, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, View view4) {
        super(obj, view, i);
        this.agentText = bannerLayout;
        this.agentType = flexboxLayout;
        this.headImg = imageView;
        this.headLayout = linearLayout;
        this.label = view2;
        this.left = view3;
        this.txtBottom = textView;
        this.txtTitle = textView2;
        this.txtTop = textView3;
        this.agentTop = textView4;
        this.agentLeft = textView5;
        // agentDiv is the last argument, view4, not a neighbour of the other View arguments.
        this.agentDiv = view4;
    }
}
