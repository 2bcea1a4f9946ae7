/*
 * Abstract holder for the 27 views of the R.layout.dm layout. These include a shimmer frame, cover
 * and avatar images, a top bar of text and status views, a countdown line, a retry area, a like
 * area with two Lottie hearts and badges, a skip button and a guide. A subclass finds the views
 * and passes them all to the one protected constructor, and callers then read the public fields.
 * inflate creates the layout and its binding in one step.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.poly.live.R;
import com.poly.live.widget.CountDownLineView;

/**
 * Binding for layout item_face (R.layout.dm).
 */
public abstract class ItemFaceBinding extends ViewDataBinding {

    /**
     * Every field is final and set once in the constructor, so each binding keeps the same view
     * objects for its lifetime.
     */
    public final ShimmerFrameLayout shimmer;
    public final SimpleDraweeView ivCover;
    public final SimpleDraweeView draweeAvatar;
    /**
     * Typed as plain View, so any view type may carry this id.
     */
    public final View likeMask;
    public final ConstraintLayout topBar;
    public final TextView tvName;
    public final TextView tvAge;
    public final ImageView ivFlag;
    public final TextView tvCountry;
    public final ImageView ivStatus;
    public final TextView tvStatus;
    public final TextView tvAbout;
    public final TextView btnReport;
    public final CountDownLineView countDownLine;
    public final LinearLayout retryLayout;
    public final FrameLayout likeArea;
    public final LottieAnimationView leftHeart;
    public final LottieAnimationView rightHeart;
    public final ImageView ivHeart;
    public final ImageView ivHeartTemp;
    public final TextView likeBadge;
    public final TextView likeHint;
    public final TextView tvLikeSuccess;
    public final TextView btnSkip;
    public final LinearLayout guideLayout;
    public final ImageView arrowGuide;
    public final TextView tvGuide;

    /**
     * Parameters must be given in this exact order. Many share a type, eleven of them TextViews,
     * so a swap still compiles but wires the wrong view to a field. localFieldCount goes straight
     * to ViewDataBinding.
     */
    protected ItemFaceBinding(Object bindingComponent, View root, int localFieldCount, ShimmerFrameLayout shimmer, SimpleDraweeView ivCover, SimpleDraweeView draweeAvatar, View likeMask, ConstraintLayout topBar, TextView tvName, TextView tvAge, ImageView ivFlag, TextView tvCountry, ImageView ivStatus, TextView tvStatus, TextView tvAbout, TextView btnReport, CountDownLineView countDownLine, LinearLayout retryLayout, FrameLayout likeArea, LottieAnimationView leftHeart, LottieAnimationView rightHeart, ImageView ivHeart, ImageView ivHeartTemp, TextView likeBadge, TextView likeHint, TextView tvLikeSuccess, TextView btnSkip, LinearLayout guideLayout, ImageView arrowGuide, TextView tvGuide) {
        super(bindingComponent, root, localFieldCount);
        this.shimmer = shimmer;
        this.ivCover = ivCover;
        this.draweeAvatar = draweeAvatar;
        this.likeMask = likeMask;
        this.topBar = topBar;
        this.tvName = tvName;
        this.tvAge = tvAge;
        this.ivFlag = ivFlag;
        this.tvCountry = tvCountry;
        this.ivStatus = ivStatus;
        this.tvStatus = tvStatus;
        this.tvAbout = tvAbout;
        this.btnReport = btnReport;
        this.countDownLine = countDownLine;
        this.retryLayout = retryLayout;
        this.likeArea = likeArea;
        this.leftHeart = leftHeart;
        this.rightHeart = rightHeart;
        this.ivHeart = ivHeart;
        this.ivHeartTemp = ivHeartTemp;
        this.likeBadge = likeBadge;
        this.likeHint = likeHint;
        this.tvLikeSuccess = tvLikeSuccess;
        this.btnSkip = btnSkip;
        this.guideLayout = guideLayout;
        this.arrowGuide = arrowGuide;
        this.tvGuide = tvGuide;
    }

    /**
     * Inflates R.layout.dm into root through the data-binding library with the default component.
     * With attachToRoot true the new view is added to root; otherwise root only supplies layout
     * parameters.
     */
    public static ItemFaceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dm, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
