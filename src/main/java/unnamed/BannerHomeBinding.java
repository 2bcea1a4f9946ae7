/*
 * Abstract data-binding class for layout R.layout.cf that keeps five of its constructor's views in
 * public fields. The inflate overloads create it through ViewDataBinding.inflateInternal. The
 * three-argument form supplies DataBindingUtil's default component, and the four-argument form
 * takes the component from the caller.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

public abstract class BannerHomeBinding extends ViewDataBinding {
    @NonNull
    public final Banner bannerView;
    @NonNull
    public final Space spacer;
    @NonNull
    public final AppCompatImageView coverImage;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final View selectLine;

    /**
     * boxPlay, rootLayout and textView are accepted but not stored. Fields take their views by
     * argument, not by name: spacer gets bottomSpace, recyclerList gets listView and selectLine
     * gets view.
     */
    protected BannerHomeBinding(Object component, View root, int itemColumn,
        Banner bannerView, FrameLayout boxPlay, Space bottomSpace,
        AppCompatImageView bgImg, MotionLayout rootLayout, RecyclerView listView,
        View view, AppCompatTextView textView) {
        super(component, root, itemColumn);
        this.bannerView = bannerView;
        this.spacer = bottomSpace;
        // coverImage is filled from the bgImg argument.
        this.coverImage = bgImg;
        this.recyclerList = listView;
        this.selectLine = view;
    }

    /**
     * 加载特定的layout
     */
    @NonNull
    public static BannerHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Callers that have no component of their own use this form, which passes
        // DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BannerHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while layout cf is bound to this class; attachToRoot decides whether
        // the inflated view is added to root.
        return ((BannerHomeBinding)ViewDataBinding.<BannerHomeBinding>inflateInternal(inflater, com.poly.live.R.layout.cf,
            root, attachToRoot, component));
    }
}
