/*
 * Abstract data binding for the detail screen, which inflate builds from R.layout.ce. It holds 24
 * views as public final fields, all set once in the constructor. Callers reach the header, the
 * toolbar row, the sound player views, the locked and unlocked lists and the three action texts
 * through these fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;
import com.poly.live.module.detail.view.CollapsingToolbarLayoutEx;
import com.poly.live.widget.GradientAnimImageView;

/**
 * Binding for layout fragment_detail (R.layout.ce).
 */
public abstract class DetailFragmentBinding extends ViewDataBinding {

    /**
     * statusBar is typed as a plain View, so any view class with that id fits.
     */
    public final View statusBar;
    public final CollapsingToolbarLayoutEx collapsingToolbar;
    /**
     * header is itself a binding of an included layout, so its views are reached through header's
     * own fields.
     */
    public final BannerCardBinding header;
    public final Toolbar toolbar;
    public final ConstraintLayout topBar;
    public final ImageView backButton;
    public final LinearLayout titleBar;
    public final SimpleDraweeView avatarImage;
    public final TextView nameText;
    public final LinearLayout onlineLayout;
    public final ImageView onlineIcon;
    public final TextView onlineText;
    public final ImageView moreButton;
    public final LinearLayout soundLayout;
    public final ImageView playButton;
    public final GradientAnimImageView waveView;
    public final TextView timeText;
    public final LinearLayout unlockedSection;
    public final RecyclerView unlockedRecycler;
    public final LinearLayout lockedSection;
    public final RecyclerView lockedRecycler;
    public final TextView priceText;
    public final TextView chatButton;
    public final TextView liveButton;

    /**
     * Arguments are matched by position only. Two swapped arguments of the same type, such as two
     * TextViews, still compile but put views into the wrong fields.
     */
    protected DetailFragmentBinding(Object bindingComponent, View root, int localFieldCount, View statusBar, CollapsingToolbarLayoutEx collapsingToolbar, BannerCardBinding header, Toolbar toolbar, ConstraintLayout topBar, ImageView backButton, LinearLayout titleBar, SimpleDraweeView avatarImage, TextView nameText, LinearLayout onlineLayout, ImageView onlineIcon, TextView onlineText, ImageView moreButton, LinearLayout soundLayout, ImageView playButton, GradientAnimImageView waveView, TextView timeText, LinearLayout unlockedSection, RecyclerView unlockedRecycler, LinearLayout lockedSection, RecyclerView lockedRecycler, TextView priceText, TextView chatButton, TextView liveButton) {
        super(bindingComponent, root, localFieldCount);
        this.statusBar = statusBar;
        this.collapsingToolbar = collapsingToolbar;
        this.header = header;
        this.toolbar = toolbar;
        this.topBar = topBar;
        this.backButton = backButton;
        this.titleBar = titleBar;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.onlineLayout = onlineLayout;
        this.onlineIcon = onlineIcon;
        this.onlineText = onlineText;
        this.moreButton = moreButton;
        this.soundLayout = soundLayout;
        this.playButton = playButton;
        this.waveView = waveView;
        this.timeText = timeText;
        this.unlockedSection = unlockedSection;
        this.unlockedRecycler = unlockedRecycler;
        this.lockedSection = lockedSection;
        this.lockedRecycler = lockedRecycler;
        this.priceText = priceText;
        this.chatButton = chatButton;
        this.liveButton = liveButton;
    }

    public static DetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal uses the default component. With attachToRoot true the new tree is added
        // to root; with false, root only supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.ce, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
