/*
 * Exposes the views of the VIP subscription screen: a pager with its dot indicator, a list, a
 * price area, a loading animation, and close and purchase buttons. The constructor takes sixteen
 * views but keeps only nine as fields. The spacers and the two text views among its arguments are
 * not stored.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.poly.live.widget.AppearLottieAnimationView;
import com.poly.live.widget.animtebtn.BasicButtonLayout;
import com.poly.live.widget.rtlviewpager.RtlViewPager;

/**
 * Binding for layout activity_new_vip_sub (R.layout.a8).
 */
public abstract class ActivityNewVipSubBinding extends ViewDataBinding {

    public final LinearLayout dotsContainer;
    public final ConstraintLayout topBar;
    public final BasicButtonLayout closeButton;
    public final ScrollView priceContainer;
    public final AppearLottieAnimationView loadingView;
    public final BasicButtonLayout purchaseButton;
    public final RecyclerView recyclerView;
    public final RtlViewPager viewPager;
    public final TextView priceText;

    /**
     * Argument order must match what the concrete subclass passes. Several neighbours share a type
     * (textView, textView2 and priceText are all TextViews), so a swap would still compile but
     * store the wrong view.
     */
    protected ActivityNewVipSubBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout dotsContainer, ConstraintLayout topBar, BasicButtonLayout closeButton, TextView textView, ScrollView priceContainer, AppearLottieAnimationView loadingView, BasicButtonLayout purchaseButton, Space space, TextView textView2, Space space2, Space space3, Space space4, RecyclerView recyclerView, RtlViewPager viewPager, TextView priceText) {
        super(bindingComponent, root, localFieldCount);
        this.dotsContainer = dotsContainer;
        this.topBar = topBar;
        this.closeButton = closeButton;
        this.priceContainer = priceContainer;
        this.loadingView = loadingView;
        this.purchaseButton = purchaseButton;
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
        this.priceText = priceText;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every variableId is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
