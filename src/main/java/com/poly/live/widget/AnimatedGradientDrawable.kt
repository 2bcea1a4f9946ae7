/*
 * Draws a rounded, left-to-right gradient between two color resources and can animate its colors
 * in an endless loop. start() builds the ValueAnimator on first use and starts it unless it is
 * already running. Each frame goes through onColorAnimationUpdate to updateColors, which passes a
 * new two-entry color array to setColors. stop() cancels the animator, detaches its listeners and
 * clears the field, so the next start() builds a fresh animator.
 */
package com.poly.live.widget

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import com.poly.live.R
import com.poly.live.util.ResourceUtils

class AnimatedGradientDrawable : GradientDrawable() {

    @JvmField
    var animator: ValueAnimator? = null

    init {
        val colors = intArrayOf(
            ResourceUtils.getColor(R.color.en),
            ResourceUtils.getColor(R.color.eo)
        )
        orientation = Orientation.LEFT_RIGHT
        setColors(colors)
        cornerRadius = ResourceUtils.dpToPx(10f).toFloat()
    }

    private fun onColorAnimationUpdate(
        colors: IntArray,
        valueAnimator: ValueAnimator
    ) {
        // A new evaluator is made on every frame; it holds no state between calls.
        val evaluator = ArgbEvaluator()
        updateColors(evaluator, colors, valueAnimator)
    }

    // Values above 1 run the gradient back from the second color to the first
    private fun updateColors(
        evaluator: ArgbEvaluator,
        colors: IntArray,
        valueAnimator: ValueAnimator
    ) {
        // The animator runs from 0 to 2. For example, 0.5 blends halfway from the first color to
        // the second, and 1.5 becomes 0.5 blended from the second color back to the first, so the
        // loop ends on the color it started with.
        val value = valueAnimator.animatedValue as Float
        val newGradient = IntArray(2)
        setColors(newGradient.also {
            if (value > 1f) {
                it[0] = evaluator.evaluate(value - 1f, colors[1], colors[0]) as Int
                it[1] = evaluator.evaluate(value - 1f, colors[1], colors[0]) as Int
            } else {
                it[0] = evaluator.evaluate(value, colors[0], colors[1]) as Int
                it[1] = evaluator.evaluate(value, colors[0], colors[1]) as Int
            }
        })
    }


    fun start() {
        if (animator == null) {
            val colors = intArrayOf(
                ResourceUtils.getColor(R.color.en),
                ResourceUtils.getColor(R.color.eo)
            )
            // The animated value runs from 0 to 2 in 3.6 s: the first half goes forward and the
            // second half goes back. A repeatCount of -1 is ValueAnimator.INFINITE, so only stop()
            // ends the animation.
            animator = ValueAnimator.ofFloat(0f, 2f).setDuration(3600L).apply {
                repeatCount = -1
                addUpdateListener { onColorAnimationUpdate(colors, it) }
            }
        }
        // The animator is restarted only when it is not both started and running, so a repeated
        // start() call does not reset a cycle that is in progress.
        if (!(animator?.isStarted == true && animator?.isRunning == true)) {
            animator?.start()
        }
    }

    fun stop() {
        // The field is nulled inside run, so the listener captured in start() goes away together
        // with this animator.
        animator?.run {
            cancel()
            removeAllUpdateListeners()
            removeAllListeners()
            animator = null
        }
    }
}
