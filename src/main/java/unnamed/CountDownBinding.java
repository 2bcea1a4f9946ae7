/*
 * Abstract data-binding class for layout R.layout.h8 that exposes a CountDownRing, the timer
 * layout, a thumbnail image and five text views. The inflate overloads create it through
 * ViewDataBinding.inflateInternal, and the three-argument form supplies DataBindingUtil's default
 * component. The constructor stores only some of the views it receives.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.widget.CountDownRing;

public abstract class CountDownBinding extends ViewDataBinding {
    @NonNull
    public final CountDownRing countDownRing;
    @NonNull
    public final ConstraintLayout timerLayout;
    @NonNull
    public final SimpleDraweeView thumbnailImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView footerText;

    /**
     * Fields are filled by position, and the parameter names do not match them. For example,
     * thumbnailImage gets timeUnitText, footerText gets timeUnitText2 and hintText gets timeText4.
     * layout, frameLayout, timeText, timeText3 and placeholderLayout are dropped. Renaming
     * parameters does not move the fields.
     */
    protected CountDownBinding(Object component, View root, int itemColumn,
        CountDownRing view, LinearLayout layout, ConstraintLayout textLayout,
        FrameLayout frameLayout, TextView timeText, SimpleDraweeView timeUnitText,
        TextView timeUnitText2, TextView timeText2, TextView timeUnitText3,
        TextView timeText3, TextView timeUnitText4, TextView timeText4,
        FrameLayout placeholderLayout) {
        super(component, root, itemColumn);
        this.countDownRing = view;
        // timerLayout is the ConstraintLayout argument textLayout, not the LinearLayout argument
        // named layout.
        this.timerLayout = textLayout;
        // subtitleText takes timeText2, the TextView that comes just after timeUnitText2.
        this.subtitleText = timeText2;
        this.hintText = timeText4;
        // priceText and timeText come from timeUnitText3 and timeUnitText4, so a field named after
        // time holds a unit-named argument.
        this.priceText = timeUnitText3;
        this.timeText = timeUnitText4;
        this.footerText = timeUnitText2;
        this.thumbnailImage = timeUnitText;
    }

    @NonNull
    public static CountDownBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when the caller has none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CountDownBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while layout h8 is bound to CountDownBinding.
        return ((CountDownBinding)ViewDataBinding.<CountDownBinding>inflateInternal(inflater, com.poly.live.R.layout.h8,
            root, attachToRoot, component));
    }
}
