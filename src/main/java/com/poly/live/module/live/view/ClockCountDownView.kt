/*
 * Overlay that counts down with a CountDownTimer, printing the remaining number of intervals in
 * countText and pulsing it on every tick. startCountDown replaces any existing timer, fades and
 * scales the view in, notifies CountDownListener.onStart and marks the view as running. Each tick
 * updates tickCount, may notify RemainListener and replays the shared pulse AnimatorSet. When the
 * timer finishes the view goes GONE and onFinish2 is called, whereas stopCountDown only cancels
 * the timer and the pulse.
 */
package com.poly.live.module.live.view

import android.animation.AnimatorSet
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.poly.live.util.ViewAnimator.combineAnimators
import com.poly.live.util.ViewAnimator.createAlphaTween
import com.poly.live.util.ViewAnimator.createScaleAnimator
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.OverlayBindingBase

/**
 * Clock countdown view
 */
class ClockCountDownView : FrameLayout {
    /**
     * Ticks remaining
     */
    var tickCount = 0
        /**
         * Written only by onTick; it keeps its last value after the timer finishes or is stopped.
         */
        private set

    private lateinit var viewAlarmBinding: OverlayBindingBase

    private var timer: CountDownTimer? = null

    /**
     * Remain listener, set externally
     */
    private var remainListener: RemainListener? = null

    /**
     * Start and finish callbacks, set externally
     */
    private var countDownListener: CountDownListener? = null

    private var animatorSet: AnimatorSet? = null
    /**
     * Length in ms of each pulse stage and of the entrance animation; it also fixes the pause in
     * the middle of the pulse.
     */
    private var duration = 300
    /**
     * Set by startCountDown and cleared only by stopCountDown; isRunning reads it.
     */
    private val running = AtomicBoolean(false)

    constructor(context: Context?) : super(context!!) {
        inflateBinding()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context!!, attrs) {
        inflateBinding()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context!!, attrs, defStyle) {
        inflateBinding()
    }

    fun startPulse() {
        // The pulse is built once and reused. First it scales from 0.4 to 1 with alpha going from
        // 0.8 to 1; after a pause it scales from 1 to 2 while fading to 0. With duration 300 the
        // pause is 1000 - 2 × 300 = 400 ms, so the whole pulse spans one 1000 ms tick.
        if (animatorSet == null) {
            val scaleAnim1 = createScaleAnimator(
                viewAlarmBinding.countText,
                duration, OvershootInterpolator(),
                null, 0.4f, 1f
            )
            val alphaAnim1 = createAlphaTween(
                viewAlarmBinding.countText,
                duration, OvershootInterpolator(),
                null, 0.8f, 1f
            )
            val scaleAnim2 = createScaleAnimator(
                viewAlarmBinding.countText, duration,
                OvershootInterpolator(), null, 1f, 2f
            )
            val alphaAnim2 = createAlphaTween(
                viewAlarmBinding.countText, duration,
                OvershootInterpolator(), null, 1f, 0.3f, 0f
            )

            val parallelAnim1 = combineAnimators(scaleAnim1, alphaAnim1)
            val parallelAnim2 = combineAnimators(scaleAnim2, alphaAnim2)
            parallelAnim2.startDelay = (1000 - duration * 2).toLong()

            animatorSet = AnimatorSet().apply {
                playSequentially(parallelAnim1, parallelAnim2)
            }
        }

        // Restarts the pulse from the beginning when a tick arrives before the previous pulse has
        // ended.
        if (animatorSet?.isRunning == true) {
            animatorSet?.cancel()
        }

        animatorSet?.start()
    }

    /**
     * The duration parameter is the total countdown length in ms and shadows the 300 ms animation
     * field used by showAnimated. Cancelling the old timer first stops two timers from both
     * driving the text.
     */
    fun startCountDown(duration: Long, interval: Long = 1000) {
        timer?.cancel()
        timer = createTimer(duration, interval)
        timer?.start()

        showAnimated()
        notifyStart()
        running.set(true)
    }

    fun stopCountDown() {
        animatorSet?.cancel()
        timer?.cancel()
        timer = null
        running.set(false)
    }

    private fun showAnimated() {
        // Alpha is set to zero before the view becomes VISIBLE, so it never flashes at full
        // opacity before the fade starts.
        alpha = 0f
        visibility = VISIBLE
        combineAnimators(
            createScaleAnimator(
                this, duration,
                AccelerateDecelerateInterpolator(), null, 0f, 1f
            ),
            createAlphaTween(
                this, duration,
                AccelerateDecelerateInterpolator(), null, 0.0f, 1f
            ),
            createScaleAnimator(
                viewAlarmBinding.countText, duration,
                OvershootInterpolator(), null, 0f, 1f
            )
        ).start()
    }

    /**
     * Inflate view binding
     */
    private fun inflateBinding() {
        viewAlarmBinding = OverlayBindingBase.inflate(LayoutInflater.from(context), this, true)
    }

    private fun notifyStart() {
        countDownListener?.onStart()
    }

    fun notifyFinish() {
        countDownListener?.onFinish2()
    }

    private fun createTimer(duration: Long, interval: Long): CountDownTimer {
        return object : CountDownTimer(duration, interval) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the remaining time: with interval 1000, 20400 ms left
                // gives 20 and fires onRemainTwenty. The thresholds count intervals, not seconds,
                // so with interval 500 the value 20 means about 10 seconds.
                tickCount = (millisUntilFinished / interval).toInt()
                viewAlarmBinding.countText.text = tickCount.toString()
                if (tickCount == 20) {
                    remainListener?.onRemainTwenty()
                }

                if (tickCount == 30) {
                    remainListener?.onRemainThirty()
                }

                startPulse()
            }

            override fun onFinish() {
                // Hides the view at once, without an exit animation, and then calls onFinish2.
                visibility = GONE
                notifyFinish()
            }
        }
    }

    /**
     * Set countdown listener
     *
     * @param listener
     */
    fun setCountDownListener(listener: CountDownListener?) {
        countDownListener = listener
    }

    /**
     * Set remain listener
     *
     * @param listener
     */
    fun setRemainListener(listener: RemainListener?) {
        remainListener = listener
    }

    /**
     * Whether is counting down
     *
     * @return [Boolean]
     */
    fun isRunning(): Boolean {
        return running.get()
    }

    interface CountDownListener {
        /**
         * Called when the countdown starts
         */
        fun onStart()

        /**
         * Called when the countdown finishes
         */
        fun onFinish2()
    }

    /**
     * Notified from onTick whenever tickCount equals 20 or 30, counted in intervals rather than
     * seconds.
     */
    interface RemainListener {
        fun onRemainTwenty()
        fun onRemainThirty()
    }
}
