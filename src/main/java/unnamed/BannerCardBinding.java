/*
 * Holds typed references to the views of a card layout with a banner, name, gender, language,
 * about and online-status views, set once by the data-binding constructor and exposed as final
 * fields.
 */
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

    public final TextView idText;

    public final BannerLayout banner;

    public final TextView onlineText;

    public final FlexboxLayout languageContainer;

    public final ImageView onlineIcon;

    public final LinearLayout onlineLayout;

    public final View label;

    public final View left;

    public final TextView aboutText;

    public final TextView nameText;

    public final TextView genderText;

    /**
     * Only some parameters are stored: space, constraintLayout, imageView2, imageView3 and
     * textView6 are dropped. Field order therefore does not follow parameter order; for example
     * idText is textView5 while genderText is textView3.
     */
    protected BannerCardBinding(Object obj, View view, int i, Space space, BannerLayout bannerLayout, ConstraintLayout constraintLayout, FlexboxLayout flexboxLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, View view2, View view3, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, View view4) {
        super(obj, view, i);
        this.banner = bannerLayout;
        this.languageContainer = flexboxLayout;
        this.onlineIcon = imageView;
        this.onlineLayout = linearLayout;
        this.label = view2;
        this.left = view3;
        this.aboutText = textView;
        this.nameText = textView2;
        this.genderText = textView3;
        this.onlineText = textView4;
        this.idText = textView5;
        // agentDiv takes view4, the last parameter, because view2 and view3 already went to label
        // and left.
        this.agentDiv = view4;
    }
}
