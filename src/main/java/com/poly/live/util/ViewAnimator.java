package com.poly.live.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;
import com.poly.live.app.AppContext;
import com.poly.live.widget.NoFocusScrollView;

import io.reactivex.rxjava3.functions.Action;

import unnamed.PreferenceStore;

/**
 * view的动画帮助类
 */
public class ViewAnimator extends AnimatorListenerAdapter {

    /**
     * As a listener: when visibleOnStart, targetView is shown as the animation starts; it always
     * ends with endVisibility, also after a cancel, since Android calls onAnimationEnd then too.
     */
    public final boolean visibleOnStart;
    public final View targetView;
    public final int endVisibility;

    public ViewAnimator(boolean visibleOnStart, View view, int visibility) {
        this.visibleOnStart = visibleOnStart;
        this.targetView = view;
        this.endVisibility = visibility;
    }

    /**
     * Moves the view's absolute Y from its current value to 120dp over 200ms, then runs s. The end
     * callback also fires on cancel; anything s throws is printed, not propagated.
     */
    public static ValueAnimator animateYAndRun(final SimpleDraweeView view, final Action s) {
        ValueAnimator animator = ValueAnimator.ofFloat(view.getY(), ResourceUtils.dpToPx(120.0F));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setY((float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    s.run();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        animator.setDuration(200L);
        animator.start();
        return animator;
    }

    /**
     * Hiding fades 1 to 0 then sets GONE; showing sets VISIBLE as the fade from 0 to 1 starts.
     * Nothing runs if visibility and alpha already match. The listener replaces any earlier one on
     * this view's ViewPropertyAnimator.
     */
    public static void fadeToVisibility(View view, boolean visible) {
        float startAlpha = visible ? 0f : 1f;
        float realAlpha = visible ? 1f : 0f;
        int endVisibility = visible ? View.VISIBLE : View.GONE;
        if (endVisibility != view.getVisibility() || view.getAlpha() != realAlpha) { // 需要动画

            view.setAlpha(startAlpha);
            view.animate()
                    .alpha(realAlpha)
                    .setListener(new ViewAnimator(visible, view, endVisibility))
                    .start();
        }
    }

    /**
     * The returned set is not started; the caller starts it.
     */
    public static AnimatorSet playAllTogether(Animator... sets) {
        AnimatorSet res = new AnimatorSet();
        res.playTogether(sets);
        return res;
    }

    /**
     * Not started. Each frame shows the value truncated toward zero, so 99.7 shows "99".
     */
    public static Animator animateNumberText(final TextView textView, int duration, Interpolator interpolator, float... values) {
        ValueAnimator res = ValueAnimator.ofFloat(values);
        res.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(String.valueOf(((Float) animation.getAnimatedValue()).longValue()));
            }
        });
        res.setInterpolator(interpolator);
        res.setDuration(duration);
        return res;
    }


    /**
     * true slides both panels down by a6o's height plus 16dp from their current offsets; false
     * returns both to 0. a6o must already be laid out, or only the 16dp shift applies.
     */
    public static void animateBottomPanels(View view, boolean isShow) {
        int dimen = DisplayUtils.dpToPx(AppContext.getContext(), 16);
        if (isShow) {
            AnimatorSet set = combineAnimators(
                    createTranslationYTween(view.findViewById(R.id.a3g), 300, new LinearInterpolator(), null, view.findViewById(R.id.a3g).getTranslationY(), view.findViewById(R.id.a6o).getHeight() + dimen),
                    createTranslationYTween(view.findViewById(R.id.a6o), 300, new LinearInterpolator(), null, view.findViewById(R.id.a6o).getTranslationY(), view.findViewById(R.id.a6o).getHeight() + dimen));
            set.start();
        } else {
            Animator inBottom = ViewAnimator.createTranslationYTween(view.findViewById(R.id.a6o), 300, new LinearInterpolator(), null, view.findViewById(R.id.a6o).getTranslationY(), 0f);
            Animator outBottom = ViewAnimator.createTranslationYTween(view.findViewById(R.id.a3g), 300, new LinearInterpolator(), null, view.findViewById(R.id.a3g).getTranslationY(), 0f);
            AnimatorSet set = combineAnimators(outBottom, inBottom);
            set.start();
        }
    }

    /**
     * A null listener is skipped; the animator is returned unstarted.
     */
    public static ObjectAnimator createAlphaTween(View target, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, View.ALPHA, values);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(interpolator);
        if (listener != null) {
            objectAnimator.addListener(listener);
        }
        return objectAnimator;
    }


    public static ObjectAnimator createTranslationYTween(View target, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, values);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(interpolator);
        if (listener != null) {
            objectAnimator.addListener(listener);
        }
        return objectAnimator;
    }

    public static ObjectAnimator createTranslationYAnimator(View target, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, values);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(interpolator);
        if (listener != null) {
            objectAnimator.addListener(listener);
        }
        return objectAnimator;
    }

    /**
     * Hidden means shifted down by the view's height plus 16dp, alpha 0, and GONE at the end;
     * shown means offset 0, alpha 1, and VISIBLE at the start. Null entries are skipped and views
     * already at the target offset are left alone. Returns true if any entry was non-null.
     */
    public static boolean slideViewsVertically(final boolean visible, final View... views) {
        if ((views != null) && (views.length > 0)) {
            boolean result = false;
            for (final View target : views) {
                if (target != null) {
                    result = true;
                    float translationY = visible ? 0 : target.getHeight() + DisplayUtils.dpToPx(AppContext.getContext(), 16);
                    float startAlpha = visible ? 0f : 1f;
                    float endAlpha = visible ? 1f : 0f;
                    if (target.getTranslationY() != translationY) {
                        // Alpha is forced to the start value so the fade always covers the full
                        // range.
                        target.setAlpha(startAlpha);
                        target.animate().alpha(endAlpha).setDuration(300).start();
                        target.animate().translationY(translationY).setDuration(300).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                if (visible) {
                                    target.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (!visible) {
                                    target.setVisibility(View.GONE);
                                }
                            }
                        }).start();
                    }
                }
            }
            return result;
        } else {
            return false;
        }
    }

    /**
     * Comment focus hides a8a and a3u. Without focus and with the keyboard down, a8a returns, and
     * a3u only while the gift guide has not been shown. Panels move whenever focus or keyboard is
     * present.
     */
    public static void updateBottomState(final View view, final boolean commentFocused, boolean isKeyboardShown) {
        if (commentFocused) {
            // 隐藏底部视图
            ViewAnimator.slideViewsVertically(false, view.findViewById(R.id.a8a), findGuideView(view, false), view.findViewById(R.id.a3u));
        } else {
            // 显示底部视图
            if (!isKeyboardShown) {
                ViewAnimator.slideViewsVertically(true, view.findViewById(R.id.a8a), findGuideView(view, true));
            }
        }
        ViewAnimator.animateBottomPanels(view, (commentFocused || isKeyboardShown));
        ViewAnimator.toggleLottieAnimation(view, commentFocused);
    }

    /**
     * With true, returns a3u only while "video_gift_guide_has_show" is false, else null; with
     * false, always a3u. A null result is skipped by slideViewsVertically.
     */
    public static View findGuideView(View view, boolean commentFocused) {
        if (commentFocused) {
            boolean guideShown = PreferenceStore.getInstance().getBoolean("video_gift_guide_has_show");
            if (!guideShown) {
                View res = view.findViewById(R.id.a3u);
                return res;
            }
        } else {
            return view.findViewById(R.id.a3u);
        }
        return null;
    }


    public static AnimatorSet combineAnimators(Animator... animators) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    /**
     * With focus, lb gets its first call and is then hidden; without focus, it is shown before the
     * other call.
     */
    public static void toggleLottieAnimation(final View view, boolean commentFocused) {
        if (commentFocused) {
            ((LottieAnimationView) view.findViewById(R.id.lb)).㓯();
            ((LottieAnimationView) view.findViewById(R.id.lb)).setVisibility(View.GONE);
        } else {
            ((LottieAnimationView) view.findViewById(R.id.lb)).setVisibility(View.VISIBLE);
            ((LottieAnimationView) view.findViewById(R.id.lb)).㓤();
        }
    }


    public static Animator animateCounterText(final TextView tv, int duration, Interpolator interpolator, float... values) {
        ValueAnimator res = ValueAnimator.ofFloat(values);
        res.addUpdateListener(new NumberTextUpdateListener(tv));
        res.setInterpolator(interpolator);
        res.setDuration(duration);
        return res;
    }

    /**
     * Hiding fades to 0 over 300ms, sets GONE, then restores alpha to 1 so a later plain
     * setVisibility shows the view opaque. Showing starts from alpha 0. Other values do nothing.
     */
    public static void setVisibilityAnimated(final View tarview, int visibility) {
        if (tarview.getVisibility() != visibility) {
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                if (tarview.getVisibility() != View.GONE && tarview.getVisibility() != View.INVISIBLE) {
                    tarview.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            tarview.setVisibility(View.GONE);
                            tarview.setAlpha(1);
                            animation.removeAllListeners();
                        }
                    }).setDuration(300).start();
                }
            } else if (visibility == View.VISIBLE) {
                if (tarview.getVisibility() != View.VISIBLE) {
                    tarview.setAlpha(0);
                    tarview.animate().alpha(1).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            tarview.setVisibility(View.VISIBLE);
                        }
                    }).setDuration(300).start();
                }
            }
        }
    }

    /**
     * Ends INVISIBLE, keeping layout space, and restores alpha to 1 for later plain visibility
     * changes.
     */
    public static void fadeOutHide(final View target) {
        if (target.getVisibility() != View.INVISIBLE && target.getVisibility() != View.INVISIBLE) {
            target.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    target.setVisibility(View.INVISIBLE);
                    target.setAlpha(1);
                    animation.removeAllListeners();
                }
            }).setDuration(300).start();
        }
    }

    /**
     * Fades in while rising from screenHeight*scale below its place: scale 0.5 on a 2000px screen
     * starts 1000px lower. No duration is set, so the animator default applies; not started.
     */
    public static ObjectAnimator fadeSlideIn(View view, float scale) {
        ObjectAnimator res = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f), PropertyValuesHolder.ofFloat("translationY", ResourceUtils.getScreenHeight() * scale, 0.0f));
        return res;
    }

    /**
     * The same values drive X and Y, so scaling stays uniform.
     */
    public static ObjectAnimator createScaleAnimator(View target, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... values) {
        ObjectAnimator res = ObjectAnimator.ofPropertyValuesHolder(
                target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, values),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, values)
        );
        res.setInterpolator(interpolator);
        res.setDuration(duration);
        if (listener != null) {
            res.addListener(listener);
        }
        return res;
    }


    /**
     * Scrolls to the bottom, waits 500ms, then pulses scale 1, 1.2, 1 over 1000ms and once more in
     * reverse, 2000ms in all. Each frame scrolls 10px further. listener runs at the end, also
     * after a cancel; its exceptions are printed.
     */
    public static ValueAnimator pulseAndScroll(final NoFocusScrollView scrollView, final SimpleDraweeView view, final Action listener) {
        scrollView.fullScroll(View.FOCUS_DOWN);
        ValueAnimator res = ValueAnimator.ofFloat(1f, 1.1f, 1.2f, 1.1f, 1f);
        res.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view.getVisibility() != View.VISIBLE) {
                    // The view becomes visible on the first frame, so it stays in its prior state
                    // during the start delay.
                    view.setVisibility(View.VISIBLE);
                }
                float current = (float) animation.getAnimatedValue();
                view.setScaleX(current);
                view.setScaleY(current);
                scrollView.scrollBy(0, 10);
            }
        });
        res.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    listener.run();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        res.setStartDelay(500);
        res.setDuration(1000);
        res.setRepeatMode(ValueAnimator.REVERSE);
        res.setRepeatCount(1);
        res.start();
        return res;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (visibleOnStart) {
            targetView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        targetView.setVisibility(endVisibility);
    }

    /**
     * Same text update as animateNumberText; used by animateCounterText.
     */
    public static class NumberTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final TextView textView;

        public NumberTextUpdateListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            textView.setText(String.valueOf(((Float) animation.getAnimatedValue()).longValue()));
        }
    }


    public static ObjectAnimator createAlphaAnimator(View target, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.
                ofFloat(target, View.ALPHA, values)
                .setDuration(duration);
        objectAnimator.setInterpolator(interpolator);
        if (listener != null) {
            objectAnimator.addListener(listener);
        }
        return objectAnimator;
    }

    /**
     * Scale keyframes at quarters: 1, s1, s2, s2, 1. Rotation alternates between -rotate and
     * rotate every tenth and returns to 0, so with duration 1000 it flips every 100ms. Not
     * started.
     */
    public static Animator createShakeAnimator(View target, float s1, float s2, float rotate, long duration) {
        Keyframe t0 = Keyframe.ofFloat(0.0f, 1f);
        Keyframe t1 = Keyframe.ofFloat(0.25f, s1);
        Keyframe t2 = Keyframe.ofFloat(0.5f, s2);
        Keyframe t3 = Keyframe.ofFloat(0.75f, s2);
        Keyframe t4 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X, t0, t1, t2, t3, t4);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, t0, t1, t2, t3, t4);
        Keyframe r0 = Keyframe.ofFloat(0.0f, 0);
        Keyframe r1 = Keyframe.ofFloat(0.1f, -rotate);
        Keyframe r2 = Keyframe.ofFloat(0.2f, rotate);
        Keyframe r3 = Keyframe.ofFloat(0.3f, -rotate);
        Keyframe r4 = Keyframe.ofFloat(0.4f, rotate);
        Keyframe r5 = Keyframe.ofFloat(0.5f, -rotate);
        Keyframe r6 = Keyframe.ofFloat(0.6f, rotate);
        Keyframe r7 = Keyframe.ofFloat(0.7f, -rotate);
        Keyframe r8 = Keyframe.ofFloat(0.8f, rotate);
        Keyframe r9 = Keyframe.ofFloat(0.9f, -rotate);
        Keyframe r10 = Keyframe.ofFloat(1f, 0);
        PropertyValuesHolder rotateYHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION, r0, r1, r2, r3, r4, r5, r6, r7, r8, r9, r10);
        ObjectAnimator res = ObjectAnimator.ofPropertyValuesHolder(target, scaleXHolder, scaleYHolder, rotateYHolder);
        res.setDuration(duration);
        return res;
    }

}
