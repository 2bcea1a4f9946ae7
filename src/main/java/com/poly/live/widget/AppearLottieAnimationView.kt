/*
 * Fades this Lottie view in before playing it and fades it out, stopping playback, before hiding
 * it; setLoadingVisibility is the only entry point. A VISIBLE request starts from alpha 0, makes
 * the view visible when the fade starts and plays the animation when the fade ends. An INVISIBLE
 * or GONE request cancels playback, fades to 0, then sets GONE and puts alpha back to 1. The
 * fadingOut flag lets a repeated request get past the early return while a fade-out is still
 * running. Any other value is ignored.
 */
package com.poly.live.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView

class AppearLottieAnimationView : LottieAnimationView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    /**
     * True from the start of a fade-out until it ends, or until a VISIBLE request cuts in and
     * clears it.
     */
    private var fadingOut = false

    fun setLoadingVisibility(visibility: Int) {
        // Asking for the current visibility starts no animation, unless a fade-out is still running.
        if (this.visibility == visibility && !fadingOut) {
            return
        }
        when (visibility) {
            View.VISIBLE -> {
                fadingOut = false
                // Resetting alpha makes the fade always run from 0, even if the view was already
                // visible at full opacity.
                alpha = 0f
                animate().alpha(1f).setListener(object : AnimatorListenerAdapter() {

                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        this@AppearLottieAnimationView.visibility = visibility
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        playAnimation()
                    }
                }).start()
            }
            View.INVISIBLE, View.GONE -> {
                fadingOut = true
                animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        cancelAnimation()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Always GONE, even when INVISIBLE was requested.
                        this@AppearLottieAnimationView.visibility = View.GONE
                        fadingOut = false
                        // Restores full opacity so that a later direct visibility change shows the
                        // view fully.
                        alpha = 1f
                        animation.removeAllListeners()
                    }
                }).start()
            }
            else -> {
                return
            }
        }
    }
}
