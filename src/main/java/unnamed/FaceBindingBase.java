/*
 * Exposes the views of the face screen as final fields. These include the face layout, a video
 * player, a camera container and masks, an empty state with a retry text, top and bottom bars, and
 * a VIP label. Two fields, cover and loadingLayout, are bindings of included layouts, so their
 * inner views are reached through them. inflate builds the concrete subclass for R.layout.ch.
 * Neither setVariable nor onFieldChange reacts to anything, since the layout binds no data.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.poly.live.R;
import com.poly.live.module.billing.vip.view.VipGuideView;
import com.poly.live.module.faceu.player.ShowVideoWrapPlayer;
import com.poly.live.module.faceu.view.FaceLayout;
import com.poly.live.widget.RoundFrameLayout;

/**
 * Binding for layout fragment_face (R.layout.ch).
 */
public abstract class FaceBindingBase extends ViewDataBinding {

    public final View loadingMask;
    /**
     * Binding of an included layout rather than a view; its own views are reached through it, for
     * example cover.coverClick.
     */
    public final FaceLoadingBinding cover;
    public final ConstraintLayout emptyView;
    public final FaceLayout faceLayout;
    public final Space topBar;
    public final GuidelineImageBinding loadingLayout;
    public final ShowVideoWrapPlayer player;
    public final TextView retryButton;
    public final CardView accountContainer;
    public final RoundFrameLayout cameraContainer;
    public final View bottomBar;
    public final View cameraMask;
    public final VipGuideView vipLabel;

    /**
     * The views arrive by position in layout order, and each kept one is stored under the field of
     * the same name. Two arguments of the same type, such as loadingMask and bottomBar, compile in
     * either order, so the subclass must keep the order.
     */
    protected FaceBindingBase(Object bindingComponent, View root, int localFieldCount, View loadingMask, RoundedImageView roundedImageView, FaceLoadingBinding cover, ImageView imageView, ImageView imageView2, ConstraintLayout emptyView, FaceLayout faceLayout, Guideline guideline, Guideline guideline2, Guideline guideline3, Guideline guideline4, Space topBar, ImageView imageView3, ImageView imageView4, ImageView imageView5, GuidelineImageBinding loadingLayout, ShowVideoWrapPlayer player, ImageView imageView6, ImageView imageView7, TextView textView, TextView retryButton, TextView textView2, TextView textView3, CardView accountContainer, RoundFrameLayout cameraContainer, View bottomBar, View cameraMask, VipGuideView vipLabel) {
        super(bindingComponent, root, localFieldCount);
        this.loadingMask = loadingMask;
        this.cover = cover;
        this.emptyView = emptyView;
        this.faceLayout = faceLayout;
        this.topBar = topBar;
        this.loadingLayout = loadingLayout;
        this.player = player;
        this.retryButton = retryButton;
        this.accountContainer = accountContainer;
        this.cameraContainer = cameraContainer;
        this.bottomBar = bottomBar;
        this.cameraMask = cameraMask;
        this.vipLabel = vipLabel;
    }

    public static FaceBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.ch through the default binding component and returns the subclass
        // registered for it. With attachToRoot false, the new view is not added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.ch, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
