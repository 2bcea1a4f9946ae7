/*
 * Shows a top-to-bottom two-stop gradient as its image and animates it. One ValueAnimator runs a
 * fraction 0→1→0 over 2000 ms and repeats it forever once started. Its update listener blends each
 * stop within its own color pair and writes the result into the shared GradientDrawable. The
 * listener is removed on detach and added back on attach, so a detached view stops updating.
 * Callers control it with start() and stop().
 */
package com.poly.live.widget

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.poly.live.util.ResourceUtils

class GradientAnimImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    private val toColors = intArrayOf(Color.parseColor("#650067"), Color.parseColor("#650067"))
    private val fromColors = intArrayOf(Color.parseColor("#2D0059"), Color.parseColor("#2D0059"))

    /**
     * This array is reused on every frame. It starts as fromColors[0] on top and toColors[0] at
     * the bottom, which is the same pair stop() restores.
     */
    private val currentColors = intArrayOf(fromColors[0], toColors[0])
    private val gradientDrawable: GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, currentColors).apply {
            cornerRadius = ResourceUtils.dpToPx(0f).toFloat()
        }
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f, 0f).apply {
        duration = 2000
    }

    private val colorUpdater: ValueAnimator.AnimatorUpdateListener

    init {
        val argbEvaluator = ArgbEvaluator()
        colorUpdater = ValueAnimator.AnimatorUpdateListener { animator: ValueAnimator? ->
            if (animator?.animatedValue == null) {
                return@AnimatorUpdateListener
            }
            // The value follows the 0, 1, 0 keyframes, so halfway through, at 1000 ms, it reaches
            // 1 and each stop sits at the second color of its pair.
            val fraction: Float = animator.animatedValue as Float

            val evaluateFrom = argbEvaluator.evaluate(fraction, fromColors[0], fromColors[1]) ?: return@AnimatorUpdateListener
            val evaluateTo = argbEvaluator.evaluate(fraction, toColors[0], toColors[1]) ?: return@AnimatorUpdateListener

            //重新设置绘画请求
            currentColors[0] = evaluateFrom as Int
            currentColors[1] = evaluateTo as Int
            // Going through setColors again marks the gradient for rebuilding and invalidates the
            // drawable.
            gradientDrawable.colors = currentColors
        }
        animator.addUpdateListener(colorUpdater)
        animator.repeatCount = ValueAnimator.INFINITE
        setImageDrawable(gradientDrawable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Puts back the color listener that a detach removed; removing it first keeps it single.
        animator.removeUpdateListener(colorUpdater)
        animator.addUpdateListener(colorUpdater)
    }

    override fun onDetachedFromWindow() {
        // Listeners are removed before cancelling, so an infinitely repeating animator stops
        // updating a detached view; attaching again puts the color listener back.
        animator.removeAllUpdateListeners()
        animator.cancel()
        super.onDetachedFromWindow()
    }

    fun start() {
        // The guard keeps a repeated call from restarting the cycle at 0 while it is already
        // playing.
        if (!animator.isStarted && !animator.isRunning) {
            animator.start()
        }
    }

    fun stop() {
        // Cancelling leaves the last frame's colors in place, so the stops are written back to
        // their starting pair afterwards.
        animator.cancel()
        currentColors[0] = fromColors[0]
        currentColors[1] = toColors[0]
        gradientDrawable.colors = currentColors
    }
}
