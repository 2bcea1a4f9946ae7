/*
 * Base class for widgets that inflate a data-binding layout into themselves and slide in from
 * below or out downward while fading. Subclasses supply layoutId and initView, which every
 * constructor runs through inflateBinding. show2, hide and hideWithCallback all go through
 * animateVisibility. animateVisibility keeps one AnimatorSet at a time in animatorSet and reports
 * each transition to visionChangeListener when it starts, and also to CallbackRegistry when a hide
 * ends.
 */
package com.poly.live.module.live.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.poly.live.R
import com.poly.live.module.helper.CallbackRegistry
import com.poly.live.util.ViewAnimator.createAlphaAnimator
import com.poly.live.util.ViewAnimator.createTranslationYTween
import com.poly.live.util.ViewAnimator.playAllTogether
import unnamed.OnItemClickListener
import unnamed.ResultCallback2

abstract class AbsWidgetView<D, T : ViewDataBinding> : ConstraintLayout, View.OnClickListener {

    lateinit var binding: T

    var clickListener: OnItemClickListener<D>? = null

    var animatorSet: AnimatorSet? = null

    /**
     * Whether this view is playing video
     */
    private var videoView = false

    @JvmField
    var fragmentManager: FragmentManager? = null

    /**
     * Listener for visibility change
     *
     * Set externally
     */
    @JvmField
    var visionChangeListener: VisibilityListener? = null

    /**
     * Get layout res id
     */
    abstract val layoutId: Int

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        inflateBinding()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        inflateBinding()
    }

    /**
     * A show slides up from one full height below the view while alpha goes from 0 to 1, and a
     * hide does the reverse; both run for 300 ms with a linear interpolator. For a view 600 px
     * tall, a show moves translationY from 600 to 0 and a hide from 0 to 600. Returns false
     * without animating when the view is already in the target state, and true otherwise.
     */
    private fun animateVisibility(
        show: Boolean,
        callback: ResultCallback2<Boolean>?, toTop: Boolean
    ): Boolean {
        val finalVis = if (show) VISIBLE else GONE

        val from1 = if (show) 0f else 1f
        val to1 = if (show) 1f else 0f

        val from2 = if (show) height.toFloat() else 0f
        val to2 = if (show) 0f else height.toFloat()

        // Already at the target position and visibility
        if (translationY == to2 && visibility == finalVis) {
            return false
        }

        // Jumps to the start values before anything runs, so a reversal restarts from the far end
        // rather than from wherever the previous animation stopped.
        translationY = from2
        alpha = from1

        // Cancelling an Animator still delivers onAnimationEnd to its listeners, so an interrupted
        // hide sets GONE and runs its callback before the new set starts.
        if (animatorSet != null && animatorSet!!.isRunning) {
            animatorSet!!.cancel()
        }
        animatorSet = playAllTogether(
            createAlphaAnimator(
                this,
                300,
                LinearInterpolator(), null, from1, to1
            ),
            createTranslationYTween(
                this,
                300,
                LinearInterpolator(), null, from2, to2
            )
        )

        animatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // GONE is applied only at the end so the slide-out stays visible while it plays;
                // the registry is then told with the key "RechargeView".
                if (!show) {
                    visibility = GONE
                    CallbackRegistry.getInstance().notifyRootChanged("RechargeView")
                }
                callback?.onResult(true)
            }

            // The view becomes VISIBLE only once a show actually starts. The listener receives the
            // target offset: 0 for a show, or the view height for a hide.
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (show) {
                    visibility = VISIBLE
                }
                visionChangeListener?.onVisibilityChanged(show, toTop, to2.toInt())
            }
        })
        animatorSet?.start()
        return true
    }

    private fun inflateBinding() {
        // Runs inside the base constructor, before subclass property initializers, so layoutId and
        // initView overrides must not depend on subclass fields.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            layoutId,
            this,
            true
        )
        initView()
    }

    /**
     * Init view
     */
    abstract fun initView()

    override fun onClick(v: View) {
        // Only the view with id R.id.a62 is handled, and it triggers the default slide-out hide;
        // all other ids are ignored.
        when (v.id) {
            R.id.a62 -> hide()
        }
    }

    open fun setFragmentManager(manager: FragmentManager?) {
        fragmentManager = manager
    }

    fun setOnItemClickListener(listener: OnItemClickListener<D>?) {
        clickListener = listener
    }

    /**
     * Set visibility change listener
     */
    fun setOnVisionChangeListener(listener: VisibilityListener?) {
        visionChangeListener = listener
    }

    /**
     * Current view is playing video
     */
    fun setVideoView(flag: Boolean) {
        videoView = flag
    }

    /**
     * Hide view with animation and execute callback once the animation ends
     */
    open fun hideWithCallback(
        callback: ResultCallback2<Boolean>?,
        toTop: Boolean
    ): Boolean {
        return animateVisibility(false, callback, toTop)
    }

    /**
     * Show view with animation
     */
    open fun show2(): Boolean {
        return animateVisibility(true, null, false)
    }

    /**
     * Whether is playing video
     */
    val isVideoView: Boolean
        get() = videoView

    /**
     * Slide down and disappear
     */
    open fun hide(): Boolean {
        return hideWithCallback(null, false)
    }
}
