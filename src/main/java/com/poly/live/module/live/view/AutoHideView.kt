/*
 * Transient banner that drops in from above, stays for a given time, then slides back up and fades
 * out. show starts the entrance animation, schedules hideRunnable on the view's handler and makes
 * the whole view clickable. hide cancels that pending runnable and plays the exit. The visible
 * flag makes repeated hides harmless and decides, when the exit animation ends, whether the view
 * really goes GONE.
 */
package com.poly.live.module.live.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.poly.live.R
import com.poly.live.util.dpToPx
import com.poly.live.util.getStatusBarHeight
import unnamed.ResultProvider

class AutoHideView : FrameLayout {

    /**
     * Visibility
     */
    private var visible = false

    /**
     * Content view
     */
    private val contentView: View

    /**
     * Hide runnable
     */
    private val hideRunnable = object : Runnable {
        override fun run() {
            hide()
            handler?.removeCallbacks(this)
        }
    }

    constructor(context: Context) : super(context) {
        contentView = inflate(context, R.layout.e6, this)
        visibility = GONE
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        contentView = inflate(context, R.layout.e6, this)
        visibility = GONE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        contentView = inflate(context, R.layout.e6, this)
        visibility = GONE
    }

    /**
     * Show auto hide view
     * @param duration millis
     * @param onClick click listener
     */
    fun show(duration: Long, onClick: ResultProvider<Unit>?) {
        // Set before the animation so that a hide already in progress sees visible as true when it
        // ends and leaves the view shown.
        visible = true
        // Slide from -100dp down to the status bar height
        val objectAnimator1 = ObjectAnimator.ofFloat(
            contentView,
            View.TRANSLATION_Y.name, -100f.dpToPx().toFloat(),
            context.getStatusBarHeight().toFloat()
        )
            .setDuration(400)
        // Over 400 ms the content drops from -100dp to the status bar height, overshooting
        // slightly, while fading in from 0 to 1.
        objectAnimator1.interpolator = OvershootInterpolator()

        val anim = AnimatorSet().apply {
            playTogether(
                objectAnimator1,
                ObjectAnimator.ofFloat(contentView, View.ALPHA.name, 0f, 1f)
                    .setDuration(400)
            )
        }
        anim.start()

        visibility = VISIBLE

        // Dismiss this view after duration
        handler?.postDelayed(hideRunnable, duration)

        // Each call replaces the previous click listener; a click runs the caller's action and
        // then dismisses the banner.
        setOnClickListener {
            onClick?.invoke()
            hide()
        }
    }

    /**
     * Dismiss this view with animation
     */
    fun hide() {
        // Makes repeated calls do nothing, for example the timed hide firing after a click has
        // already dismissed the view.
        if (!visible) {
            return
        }

        handler?.removeCallbacks(hideRunnable)
        visible = false
        // The translation has only an end value, so it starts from the current offset (the status
        // bar height after a finished show) and rises to -64dp while fading to 0 over 400 ms.
        val anim = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(
                    contentView,
                    View.TRANSLATION_Y.name,
                    -64f.dpToPx().toFloat()
                )
                    .setDuration(400),
                ObjectAnimator.ofFloat(contentView, View.ALPHA.name, 1f, 0f).setDuration(400)
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Skips GONE if show was called again while this exit animation was running.
                    if (!visible) {
                        visibility = GONE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        anim.start()
    }
}
