/*
 * Full-screen star-rating prompt. A hand image sweeps across five stars on a looping animator and
 * highlights them as it moves, until the user taps a star. Tapping the fifth star opens the store
 * listing and dismisses the dialog. Tapping a lower star slides the title, stars and footer up
 * 200dp once, then enables a feedback area whose confirm button shows a toast and dismisses.
 * Creating the view records "rate_showed" in preferences, and the dialog cannot be cancelled by
 * back or an outside tap.
 */
package com.poly.live.module.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.poly.live.R;
import com.poly.live.app.AppContext;
import com.poly.live.module.base.BaseDialogFragment;
import com.poly.live.util.DisplayUtils;
import com.poly.live.util.ResourceUtils;
import com.poly.live.util.ToastUtils;
import com.poly.live.util.ViewUtils;

import unnamed.PreferenceStore;
import unnamed.DialogRatingBinding;

public class RatingDialog extends BaseDialogFragment {
    private DialogRatingBinding ratingDialogBinding;
    /**
     * Ordered star1 to star5, so array index 0 to 4 is the star index used by setRating.
     */
    private ImageView[] ivStarts;
    private int currentIndex = 0;
    private ValueAnimator mIvHandlAnimator;
    /**
     * Guards the slide-up so it runs at most once, even if several low stars are tapped.
     */
    public boolean animationStarted = false;
    public boolean isRtl = false;

    public RatingDialog() {

    }

    /**
     * Driven by the looping animator with values from 0 to 190 over three seconds. The hand image
     * moves and also moves the highlighted star with it.
     */
    private void updateHandAnimation(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        int dir = isRtl ? -1 : 1;
        // Fully opaque below 180, then fades as (190 - value) * 25: 250 at 180, 125 at 185 and 0
        // at 190, just before the loop restarts.
        if (value < 180) {
            ratingDialogBinding.handView.setImageAlpha(255);
        } else {
            ratingDialogBinding.handView.setImageAlpha((190 - value) * 25);
        }
        // Moves value dp horizontally, negated for right-to-left layouts so the sweep follows the
        // star order.
        ratingDialogBinding.handView.setTranslationX(ResourceUtils.dpToPx(value) * dir);
        // Integer division maps 0-44 to star 0, 45-89 to star 1, and so on, with 180-190 reaching
        // star 4. Because clicked is false, the sweep never triggers the store or the slide.
        setRating(value / 45, false);
    }

    /**
     * Stars before the index get level 1, the index gets level 2, and later stars get level 0;
     * these image levels choose the drawable state for each star.
     */
    private void setRating(int index, boolean clicked) {
        currentIndex = index;

        for (int i = 0; i < ivStarts.length; i++) {
            if (i < index) {
                ivStarts[i].setImageLevel(1);
            } else if (i == index) {
                ivStarts[i].setImageLevel(2);
            } else {
                ivStarts[i].setImageLevel(0);
            }
        }

        if (clicked) {
            // Index 4 is the fifth star, the only one that opens the store.
            if (index >= 4) {

                ViewUtils.openMarket(getActivity(), Uri.parse("market://details?id=com.poly.live"));
                dismissAllowingStateLoss();
            } else {
                if (!animationStarted) {
                    animationStarted = true;
                    // Skip and title are disabled as soon as the slide starts and are not
                    // re-enabled.
                    ratingDialogBinding.skipView.setEnabled(false);
                    ratingDialogBinding.titleView.setEnabled(false);

                    // Each holder animates y from its current position to 200dp higher.
                    PropertyValuesHolder pvhStar = PropertyValuesHolder.ofFloat("y",
                            ratingDialogBinding.titleView.getY() ,
                            ratingDialogBinding.titleView.getY() - ResourceUtils.dpToPx(200));
                    PropertyValuesHolder pvhStar3 = PropertyValuesHolder.ofFloat("y",
                            ratingDialogBinding.star3.getY() ,
                            ratingDialogBinding.star3.getY() - ResourceUtils.dpToPx(200));
                    PropertyValuesHolder pvhContent = PropertyValuesHolder.ofFloat("y",
                            ratingDialogBinding.footerView.getY() ,
                            ratingDialogBinding.footerView.getY() - ResourceUtils.dpToPx(200));

                    ObjectAnimator.ofPropertyValuesHolder(
                            ratingDialogBinding.star3, pvhStar3);

                    AnimatorSet set = new AnimatorSet();
                    // All five stars share the star3 holder, so every star moves from star3's
                    // current y to 200dp above it.
                    set.playTogether(
                            ObjectAnimator.ofPropertyValuesHolder(ratingDialogBinding.titleView, pvhStar),
                            ObjectAnimator.ofPropertyValuesHolder(ratingDialogBinding.star1, pvhStar3),
                            ObjectAnimator.ofPropertyValuesHolder(ratingDialogBinding.star2, pvhStar3),
                            ObjectAnimator.ofPropertyValuesHolder(ratingDialogBinding.star3, pvhStar3),
                            ObjectAnimator.ofPropertyValuesHolder(ratingDialogBinding.star4, pvhStar3),
                            ObjectAnimator.ofPropertyValuesHolder(ratingDialogBinding.star5, pvhStar3),
                            ObjectAnimator.ofPropertyValuesHolder(ratingDialogBinding.footerView, pvhContent)
                    );
                    set.setDuration(300).start();
                    // The listener is attached after start() but still receives the end callback,
                    // which arrives on a later frame after the 300ms run.
                    set.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The feedback controls are enabled only once the slide has finished,
                            // so they cannot be used mid-animation.
                            ratingDialogBinding.submitView.setEnabled(true);
                            ratingDialogBinding.descriptionView.setEnabled(true);
                            ratingDialogBinding.confirmView.setEnabled(true);
                            ratingDialogBinding.confirmView.setOnClickListener(v -> {
                                ToastUtils.showShortResToast(AppContext.getContext(), R.string.kw);
                                dismissAllowingStateLoss();
                            });
                        }
                    });
                }
            }
        }
    }

    @Override
    public void setStyle() {
        // requestFeature must run before the window content is set, which is why onCreateView
        // calls this before inflating.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 无标题
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setWindowAnimations(R.style.g0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setStyle();
        ratingDialogBinding = DialogRatingBinding.inflate(inflater, container, false);

        //防止点击事件穿透
        ratingDialogBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ratingDialogBinding.descriptionView.setText(getString(R.string.ea) +
                getString(R.string.eb));

        ratingDialogBinding.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        ivStarts = new ImageView[]{ratingDialogBinding.star1, ratingDialogBinding.star2,
                ratingDialogBinding.star3, ratingDialogBinding.star4, ratingDialogBinding.star5};

        for (int i = 0; i < ivStarts.length; i++) {
            // A per-iteration copy so each click listener captures its own star index.
            int starIndex = i;
            ivStarts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sweep is stopped before rating because updateHandAnimation calls
                    // setRating on every frame and would overwrite the user's choice.
                    ratingDialogBinding.handView.setVisibility(View.GONE);
                    if (mIvHandlAnimator != null) {
                        mIvHandlAnimator.cancel();
                    }
                    setRating(starIndex, true);
                }
            });
        }




        // Read before the animator starts, since the very first update uses it for the sweep
        // direction.
        isRtl = DisplayUtils.isRtlLocale();

        // The 0 to 190 range matches the fade threshold at 180 and the 45-per-star steps in
        // updateHandAnimation.
        mIvHandlAnimator = ValueAnimator.ofInt(0, 190);
        mIvHandlAnimator.addUpdateListener(animation -> updateHandAnimation(animation));
        mIvHandlAnimator.setDuration(3000);
        // Loops until a star is tapped or the dialog is dismissed.
        mIvHandlAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mIvHandlAnimator.start();

        // With cancel disabled, only the close button, the fifth star or the feedback confirm can
        // dismiss the dialog.
        setCancelable(false);
        return ratingDialogBinding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling here stops update callbacks from touching the binding after the dialog has
        // closed.
        if (mIvHandlAnimator != null) {
            mIvHandlAnimator.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set once the view exists, so the flag is recorded whenever the prompt is actually shown.
        PreferenceStore.getInstance().putBoolean("rate_showed", true);
    }
}
