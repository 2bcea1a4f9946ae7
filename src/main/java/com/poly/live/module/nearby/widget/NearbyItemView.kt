/*
 * A ConstraintLayout list item that inflates an avatar-and-text binding. It shows one nearby
 * entry's avatar, plus either its country for VIP accounts or its distance for other accounts. It
 * also plays staggered pop-in and shrink-out animations on the inflated root layout. The fields
 * shown and currentAnimator are shared by both animation methods: a show that finishes uncancelled
 * sets shown, a hide that ends clears it, and each new animation cancels the one before it and
 * replaces it in currentAnimator. resetAnimation cancels whatever is in flight and collapses the
 * root to zero scale.
 */
package com.poly.live.module.nearby.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.poly.live.R
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.data.model.nearby.NearbyInfo
import com.poly.live.widget.animtebtn.ElasticOutInterpolator
import com.poly.live.widget.animtebtn.SmoothStepInterpolator
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import unnamed.AvatarTextBinding

class NearbyItemView : ConstraintLayout {
    private lateinit var itemNearByBinding: AvatarTextBinding

    /**
     * Last set started by either animation method, kept so the next call or resetAnimation can
     * cancel it.
     */
    private var currentAnimator: Animator? = null
    /**
     * Becomes true once a show ends without being cancelled, and false after a hide ends; both
     * animation methods check it to skip redundant work.
     */
    private var shown = false

    /**
     * Read on every bindInfo call, so a change in the account's VIP state takes effect on the next
     * bind.
     */
    private val isVip: Boolean
        get() = UserAccountInfo.isVip

    constructor(context: Context) : super(context) {
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initBinding()
    }

    private fun initBinding() {
        // Attaches the inflated layout to this view; every constructor runs this, so the binding
        // exists before any animation or bind call.
        itemNearByBinding = AvatarTextBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        reset()
    }

    private fun reset() {

    }

    fun playShowAnimation(
        index: Int,
        gap: Int,
        duration: Int,
        delay: Int,
        listener: AnimatorListenerAdapter?
    ) {
        // Skips a repeat show once the item is shown and nothing is in progress; while a show or
        // hide is started, including during its start delay, it falls through and restarts the
        // pop-in.
        if (shown && this.currentAnimator?.isStarted != true) {
            return
        }

        val currentAnimator = this.currentAnimator
        if (currentAnimator != null && currentAnimator.isStarted) {
            currentAnimator.cancel()
        }

        // Hides the root immediately so it stays invisible through the start delay before the fade
        // begins.
        this.itemNearByBinding.rootLayout.alpha = 0f
        val scaleXAnimator = ObjectAnimator.ofFloat(this.itemNearByBinding.rootLayout, "scaleX", 0f, 1f).apply {
            interpolator = ElasticOutInterpolator(0.38f)
            setDuration(duration.toLong())
        }
        val scaleYAnimator = ObjectAnimator.ofFloat(this.itemNearByBinding.rootLayout, "scaleY", 0f, 1f).apply {
            interpolator = ElasticOutInterpolator(0.38f)
            setDuration(duration.toLong())
        }
        // Fades over a third of the scale time: duration 600 gives a 200 ms fade under a 600 ms
        // elastic scale.
        val alphaAnimator = ObjectAnimator.ofFloat(this.itemNearByBinding.rootLayout, "alpha", 0f, 1f).apply {
            setDuration(duration / 3L)
            interpolator = SmoothStepInterpolator()
        }

        // Staggers items by position: delay 100, gap 50 and index 3 start after 250 ms.
        val realDelay = delay + gap * index
        AnimatorSet().apply {
            this.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)
            this.startDelay = realDelay.toLong()
            this.addListener(object : AnimatorListenerAdapter() {
                // Cancelling an Animator also triggers onAnimationEnd, so this flag keeps an
                // interrupted show from marking the item shown.
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) {
                    listener?.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Resolves to the AnimatorSet from apply and detaches its listeners; the
                    // caller's listener still receives the end event after a cancel.
                    removeAllListeners()
                    listener?.onAnimationEnd(animation)
                    if (!cancelled) {
                        shown = true
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                    listener?.onAnimationCancel(animation)
                }
            })
            start()

            this@NearbyItemView.currentAnimator = this
        }
    }

    fun playHideAnimation(
        index: Int,
        gap: Int,
        duration: Int,
        delay: Int,
        listener: Animator.AnimatorListener?
    ) {
        // Only a completed show can be hidden; if the item was never fully shown, the call does
        // nothing.
        if (!shown) {
            return
        }

        val currentAnimator = this.currentAnimator
        if (currentAnimator != null && currentAnimator.isRunning) {
            currentAnimator.cancel()
        }

        // Forces full opacity so the fade starts from visible even if a cancelled show left alpha
        // partway.
        this.itemNearByBinding.rootLayout.alpha = 1f
        val scaleXAnimator = ObjectAnimator.ofFloat(this.itemNearByBinding.rootLayout, "scaleX", 1f, 0f).apply {
            setDuration(duration.toLong())
        }
        val scaleYAnimator = ObjectAnimator.ofFloat(this.itemNearByBinding.rootLayout, "scaleY", 1f, 0f).apply {
            setDuration(duration.toLong())
        }
        val alphaAnimator = ObjectAnimator.ofFloat(this.itemNearByBinding.rootLayout, "alpha", 1f, 0f).apply {
            setDuration(duration.toLong())
        }

        val realDelay = delay + gap * index
        AnimatorSet().apply {
            playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)
            this.startDelay = realDelay.toLong()
            // The set's interpolator applies to all three children, which also share one duration,
            // unlike the show path.
            this.interpolator = SmoothStepInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    listener?.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    removeAllListeners()
                    listener?.onAnimationEnd(animation)
                    // Cleared even when the hide was cancelled, since this listener keeps no
                    // cancelled flag.
                    shown = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    listener?.onAnimationCancel(animation)
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()

            this@NearbyItemView.currentAnimator = this
        }
    }

    fun resetAnimation() {
        val currentAnimator = this.currentAnimator
        // Only a running or paused set is cancelled and forgotten; a finished one stays
        // referenced.
        if (currentAnimator != null && (currentAnimator.isRunning || currentAnimator.isPaused)) {
            currentAnimator.cancel()
            this.currentAnimator = null
        }

        // Collapses the root to zero scale without touching alpha or the shown flag.
        this.itemNearByBinding.rootLayout.scaleX = 0f
        this.itemNearByBinding.rootLayout.scaleY = 0f
    }

    fun bindInfo(item: NearbyInfo?) {
        reset()

        if (item == null) {
            return
        }

        // The avatar comes from the anchor info when present, otherwise from a local drawable.
        val authInfo = item.anchorInfo
        if (authInfo != null) {
            this.itemNearByBinding.photoImage.setImageURI(authInfo.avatar)
        } else {
            this.itemNearByBinding.photoImage.setImageResource(R.drawable.qn)
        }

        // VIP accounts see the anchor's country and other accounts see the distance string as
        // given; both fall back to empty text.
        if (isVip) {
            if (authInfo == null || TextUtils.isEmpty(authInfo.country)) {
                this.itemNearByBinding.nameText.text = ""
            } else {
                this.itemNearByBinding.nameText.text = authInfo.country
            }
        } else {
            if (!TextUtils.isEmpty(item.distance)) {
                val df: DecimalFormat = DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US))
                this.itemNearByBinding.nameText.text = item.distance
            } else {
                this.itemNearByBinding.nameText.text = ""
            }
        }
    }
}
