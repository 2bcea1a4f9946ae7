/*
 * A ConstraintLayout container that handles its own touches and animates them. A press scales it
 * toward minScale or maxScale and tints the background toward tintColor. A release springs the
 * scale back to 1, fades the tint to transparent and then may fire the click. currentColor carries
 * the tint reached so far from one animation to the next. currentAnimator holds the running set so
 * that each new animation cancels the previous one first.
 */
package com.poly.live.widget.animtebtn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.poly.live.R;

/**
 * <p>
 * ConstraintLayout实现带弹跳动画和颜色渐变的按钮控件.
 * </p>
 */
public class BasicButtonLayout extends ConstraintLayout implements View.OnTouchListener {

    /**
     *  中心缩放模式.
     */
    public enum Style {
        SCALE_MAX,  //按下时放大，松开后还原并响应点击事件
        SCALE_MIN   //按下时缩小，松开后还原并响应点击事件
    }

    /**
     *  放大倍数.
     */
    public float maxScale;

    /**
     *  缩小倍数.
     */
    public float minScale;

    /**
     *  缩放动画效果.
     */
    public Style style = Style.SCALE_MIN;

    /**
     * 填充颜色过渡的渐变色
     */
    public int tintColor;


    /**
     * 当前颜色
     */
    public int currentColor = 0;

    /**
     * 最近一次触摸事件的x坐标
     */
    public float touchX;

    /**
     * 最近一次触摸事件的y坐标
     */
    public float touchY;

    /**
     * Animator
     */
    public Animator currentAnimator;

    /**
     * 是否正在进入动画
     */
    public volatile boolean animating;

    public BasicButtonLayout(Context context) {
        this(context, null);
    }

    public BasicButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BasicButtonLayout);
        // The style is read from index 2. A value of 1 (also the default) selects SCALE_MIN, and
        // any other value selects SCALE_MAX. The scales default to 1.1 and 0.9.
        setStyle(typedArray.getInt(2, 1) == 1 ? Style.SCALE_MIN : Style.SCALE_MAX);
        maxScale = typedArray.getFloat(0, 1.1f);
        minScale = typedArray.getFloat(1, 0.9f);
        typedArray.recycle();
        // This one color serves both as the press tint and as the disabled filter in setEnabled.
        tintColor = getResources().getColor(R.color.em);

        // The view registers itself as its own touch listener, so every touch goes through onTouch
        // and clicks only come from callOnClick after a release.
        setOnTouchListener(this);

        //按最大缩放倍数预留padding
        post(new Runnable() {
            @Override
            public void run() {
                // This runs in a posted Runnable because width and height are still zero before
                // layout. Each padding is half the extra size at maxScale: a width of 200 with
                // maxScale 1.1 gives (220 - 200) / 2 = 10 px left and right.
                int p_h = (int) ((getWidth() * maxScale - getWidth()) / 2.0f);
                int p_v = (int) ((getHeight() * maxScale - getHeight()) / 2.0f);
                setPadding(p_h, p_v, p_h, p_v);
            }
        });
    }

    /**
     * 设置缩放动画效果
     */
    public void setStyle(Style style) {
        this.style = style;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // These coordinates are relative to this view, so the check against 0..width and 0..height
        // at release tells whether the finger lifted inside it.
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                playPressAnimation();
                break;
            case MotionEvent.ACTION_UP:
                playReleaseAnimation(true);
            case MotionEvent.ACTION_CANCEL: {
                playReleaseAnimation(false);
            }
            break;
        }
        // Returning true consumes the gesture, so the later UP or CANCEL event is still delivered
        // here.
        return true;
    }

    /**
     * 控件状态刷新
     *
     * @param enabled true表示允许控件响应touch事件，false时屏蔽看的touch事件和点击效果。
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Drawable background = getBackground();
        if (background != null) {
            // SRC_ATOP with a transparent color leaves the background as drawn, while tintColor
            // covers its opaque pixels. mutate() keeps the filter off other users of the same
            // drawable state.
            background.mutate().setColorFilter(enabled ? Color.TRANSPARENT : tintColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * 控件点击时的动画.
     */
    public void playPressAnimation() {
        // Cancelling the running set stops a release animation from still writing scale and color
        // while the press animation starts.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
        // Scaling starts from the current scale rather than 1, so a press during the springy
        // release continues from where the view is.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), style == Style.SCALE_MIN ? minScale : maxScale);
        scaleXAnimator.setInterpolator(new SmoothStepInterpolator());
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), style == Style.SCALE_MIN ? minScale : maxScale);
        scaleYAnimator.setInterpolator(new SmoothStepInterpolator());
        ValueAnimator colorAnimator = ValueAnimator.ofArgb(currentColor, tintColor);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // In SCALE_MAX mode the tint is skipped and currentColor stays as it was, so the
                // next release fades from that value.
                if (style != Style.SCALE_MAX) {
                    currentColor = (int) animation.getAnimatedValue();
                    final Drawable background = getBackground();
                    if (background != null) {
                        final Drawable colorDrawable = background.mutate();
                        colorDrawable.setColorFilter(currentColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, colorAnimator);
        // This duration applies to all three child animators, which run in parallel.
        animatorSet.setDuration(100);
        animatorSet.start();
        currentAnimator = animatorSet;

    }

    /**
     * 控件松开时的动画.
     */
    public void playReleaseAnimation(final boolean clickOnRelease) {
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
        // Both axes return to 1 through the elastic curve, overshooting and settling over the 500
        // ms set below.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), 1);
        scaleXAnimator.setInterpolator(new ElasticOutInterpolator(0.2f));
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), 1);
        scaleYAnimator.setInterpolator(new ElasticOutInterpolator(0.2f));

        // The fade starts from whatever color the press reached, even if the press was cut short.
        ValueAnimator colorAnimator = ValueAnimator.ofArgb(currentColor, Color.TRANSPARENT);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentColor = (int) animation.getAnimatedValue();
                final Drawable background = getBackground();
                if (background != null) {
                    final Drawable colorDrawable = background.mutate();
                    colorDrawable.setColorFilter(currentColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, colorAnimator);
        animatorSet.setDuration(500);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only a release started with clickOnRelease true can click, and only if the last
                // touch point lies inside the bounds. A point exactly at width or height still
                // counts as inside.
                if (clickOnRelease) {
                    if (!(touchX < 0 || touchX > getWidth() || touchY < 0 || touchY > getHeight())) {
                        callOnClick();
                    }
                    animating = false;
                    onReleaseEnd();
                }
            }
        });
        animatorSet.start();
        currentAnimator = animatorSet;
    }

    /**
     * An empty hook called at the end of a release with clickOnRelease true, whether or not the
     * click fired. Subclasses override it.
     */
    public void onReleaseEnd() {
        //子类实现
    }
}
