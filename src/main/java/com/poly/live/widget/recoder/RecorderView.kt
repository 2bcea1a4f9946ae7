/*
 * Hosts a press-and-drag recording control: pressing the recorder pops it in and makes it follow
 * the finger, shifted up by offsetY, while a cancel target appears at the vertical-bias line. The
 * touch listener from setTouchDispatcher drives the state, flipping isEnableCancel and the cancel
 * background as the recorder nears that line. Two infinite ValueAnimators, started on press,
 * redraw the view and step animateValue, which pulls the cancel target toward the recorder or back
 * to rest. Release, cancel or detaching stops them, and onSizeChanged recomputes the cancel
 * distance and bias.
 */
package com.poly.live.widget.recoder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.poly.live.R
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils
import com.poly.live.widget.animtebtn.ElasticOutInterpolator

import java.util.concurrent.TimeUnit

import kotlin.math.min

import unnamed.ViewDispatcher
import unnamed.RecorderViewBinding

class RecorderView : ConstraintLayout {

    /**
     * Eases animateValue into the fraction of the way the cancel target moves each frame; an
     * elastic curve can pass 1, so the target may overshoot before settling.
     */
    var interpolator: Interpolator = ElasticOutInterpolator(0.5f)

    lateinit var viewRecorderBinding: RecorderViewBinding

    /**
     * Largest height seen by onSizeChanged; a smaller later height counts as a shrunken layout.
     */
    var defaultHeight = 0

    /**
     * Tracks whether the recorder is shown, so showRecorder and hideRecorder each run once per
     * press or release.
     */
    var isRecordShowing = false

    /**
     * True while the recorder is within recordCancelDistance of the bias line; it picks which
     * point the cancel target is pulled toward.
     */
    var isEnableCancel = false

    /**
     * Vertical shift applied to the recorder relative to the finger.
     */
    val offsetY = ResourceUtils.dpToPx(90f)

    /**
     * Starting value only; initView and onSizeChanged replace it with recordCancelRatio / 2 of a
     * height, so a 2000px view gives 2000 * 0.3 / 2 = 300px.
     */
    var recordCancelDistance = ResourceUtils.dpToPx(60f)

    var recordCancelRatio = .3f

    /**
     * Fraction used both as the vertical bias of R.id.wo and as the fraction of root height where
     * the cancel target rests.
     */
    var verticalBias = 0.6f


    private fun initView() {
        // Inflated with attachToRoot false and added by hand on the next line, so the binding's
        // root becomes this layout's child.
        viewRecorderBinding = RecorderViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(viewRecorderBinding.root)
        recordCancelDistance =
            (ViewUtils.getNavigationAwareHeight() * recordCancelRatio / 2f).toInt()
        // TimeUnit turns 60 * 1000 ms into 60, so the progress maximum is 60.
        viewRecorderBinding.progress.setMaxProgress(
            TimeUnit.MILLISECONDS.toSeconds(60 * 1000).toInt()
        )
    }

    /**
     * Progress of the cancel target's pull, from 0 to 1; each calculateAnimator frame adds 0.005,
     * so it reaches 1 after 200 frames.
     */
    var animateValue = 0f

    private fun setNormalBackground() {
        // animateValue restarts only when the state actually flips, so repeated move events in the
        // same zone don't restart the pull.
        if (isEnableCancel) animateValue = 0f
        isEnableCancel = false
        viewRecorderBinding.cancelView.setBackgroundResource(R.drawable.e5)
    }

    private fun setCancelBackground() {
        // Same rule as setNormalBackground: a change from normal to cancel restarts the pull from
        // 0.
        if (!isEnableCancel) animateValue = 0f
        isEnableCancel = true
        viewRecorderBinding.cancelView.setBackgroundResource(R.drawable.e6)
    }

    var invalidateAnimator: ValueAnimator? = null

    var calculateAnimator: ValueAnimator? = null


    /**
     * Stops both infinite animators so they don't keep posting invalidates after detach, and
     * clears the flags so the next attach starts idle.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimators()
        isEnableCancel = false
        isRecordShowing = false
    }

    private fun showRecorder() {
        isRecordShowing = true
        viewRecorderBinding.recorder.showV2()
    }

    private fun hideRecorder() {
        isRecordShowing = false
        viewRecorderBinding.recorder.hide()
    }

    // Pops the view in from below while scaling it up.
    private fun View.showV2() {
        visibility = View.VISIBLE
        // Starts 70dp lower at zero scale; alpha animates to 1 from whatever hide left it at.
        translationY = ResourceUtils.dpToPx(70f).toFloat()
        scaleX = 0f
        scaleY = 0f
        animate().alpha(1f).scaleY(1f).scaleX(1f).translationY(0f).setDuration(340)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            }).start()
    }

    // Fades the view out and removes it from the layout once the fade ends.
    private fun View.hide() {
        animate().alpha(0f).setDuration(250).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                this@hide.visibility = View.GONE
            }
        }).start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Uses 15% of the new height, so the cancel zone scales with the view.
        recordCancelDistance = (height * recordCancelRatio / 2f).toInt()
        defaultHeight = if (defaultHeight < h) h else defaultHeight
        // A height below the largest seen gives 0.45, which places R.id.wo and the cancel target's
        // rest point higher than the usual 0.6.
        verticalBias = if (h < defaultHeight) {
            0.45f
        } else {
            0.6f
        }
        // Cloning the current constraints and applying them with only the bias changed keeps the
        // rest of the layout as it is.
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.setVerticalBias(R.id.wo, verticalBias)
        constraintSet.applyTo(this)
        setConstraintSet(null)

    }

    /**
     * Listeners are removed before cancel so cancelling fires no update or end callbacks. The
     * fields stay set, but cancelled animators report not started, so startAnimators builds new
     * ones.
     */
    private fun cancelAnimators() {
        if (invalidateAnimator != null) {
            invalidateAnimator?.removeAllUpdateListeners()
            invalidateAnimator?.removeAllListeners()
            invalidateAnimator?.cancel()
        }
        if (calculateAnimator != null) {
            calculateAnimator?.removeAllUpdateListeners()
            calculateAnimator?.removeAllListeners()
            calculateAnimator?.cancel()
        }
    }

    private fun startAnimators() {
        // Guards against stacking a second pair of animators when ACTION_DOWN repeats while they
        // already run.
        if (invalidateAnimator?.isStarted == true || invalidateAnimator?.isRunning == true) return
        // The 0..600 values are unused; the animator only serves as a per-frame tick that calls
        // postInvalidate indefinitely.
        invalidateAnimator = ValueAnimator.ofInt(0, 600).apply {
            addUpdateListener {
                postInvalidate()
            }
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 10 * 1000
        }?.also {
            it.start()
        }
        // Moves the cancel view towards the recorder while cancelling is enabled,
        // otherwise back to its resting position.
        calculateAnimator = ValueAnimator.ofInt(0, 6000).apply {
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    IntArray(2).also {
                        viewRecorderBinding.cancelView.getLocationInWindow(it)
                    }.also {
                        // A plain return leaves onAnimationUpdate because also is inline; a (0, 0)
                        // window location skips the frame, since the target is not placed yet.
                        if (it[0] == 0 && it[1] == 0) return
                        return@also
                    }
                    val progressXY = IntArray(2).also {
                        viewRecorderBinding.recorder.getLocationInWindow(it)
                    }
                    // Centres come from x/y plus half size, in parent coordinates, and are
                    // recomputed each frame. Each frame moves the current centre by the fraction
                    // value toward the goal, e.g. centre 500, goal 300, value 0.1 gives 480.
                    val cancelCenterX =
                        (viewRecorderBinding.cancelView.x + viewRecorderBinding.cancelView.width / 2).toInt()
                    val cancelCenterY =
                        (viewRecorderBinding.cancelView.y + viewRecorderBinding.cancelView.height / 2).toInt()
                    val progressCenterX =
                        (viewRecorderBinding.recorder.x + viewRecorderBinding.recorder.width / 2).toInt()
                    val progressCenterY =
                        (viewRecorderBinding.recorder.y + viewRecorderBinding.recorder.height / 2).toInt()
                    // In cancel mode the goal is the recorder's centre, so the target chases the
                    // dragged recorder.
                    if (isEnableCancel) {
                        animateValue += 5f / 1000
                        animateValue = min(1f, animateValue)
                        val value = this@RecorderView.interpolator.getInterpolation(animateValue)
                        viewRecorderBinding.cancelView.x =
                            ((progressCenterX - cancelCenterX) * value + cancelCenterX - viewRecorderBinding.cancelView.width / 2)
                        viewRecorderBinding.cancelView.y =
                            ((progressCenterY - cancelCenterY) * value + cancelCenterY - viewRecorderBinding.cancelView.height / 2)
                    } else {
                        animateValue += 5f / 1000
                        animateValue = min(1f, animateValue)
                        val value = this@RecorderView.interpolator.getInterpolation(animateValue)
                        // Otherwise the goal is the rest point: half the root width, across, and
                        // root height times verticalBias, down.
                        viewRecorderBinding.cancelView.x =
                            ((viewRecorderBinding.root.width / 2 - cancelCenterX) * value + cancelCenterX - viewRecorderBinding.cancelView.width / 2)
                        viewRecorderBinding.cancelView.y =
                            (((viewRecorderBinding.root.height * verticalBias).toInt() - cancelCenterY) * value + cancelCenterY - viewRecorderBinding.cancelView.height / 2)
                    }
                }
            })
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1 * 1000
        }?.also {
            it.start()
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    fun setTouchDispatcher(viewDispatcher: ViewDispatcher) {
        // Hands the recorder to the dispatcher, then installs the listener below on it.
        viewDispatcher.setTouchDispatcher(viewRecorderBinding.recorder)
        viewRecorderBinding.recorder.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
                val action = motionEvent.action
                when (action) {
                    // On press the recorder pops in and animateValue restarts. The cancel target,
                    // progress reset and animators only start when the target is hidden, so a
                    // repeated DOWN doesn't restart them.
                    MotionEvent.ACTION_DOWN -> {
                        if (!isRecordShowing) showRecorder()
                        animateValue = 0f
                        if (viewRecorderBinding.cancelView.visibility != View.VISIBLE) {
                            // These resolve to RecorderView itself, not the recorder, making the
                            // container take touches while recording.
                            isClickable = true
                            isFocusable = true
                            viewRecorderBinding.progress.reset()
                            viewRecorderBinding.cancelView.visibility = View.VISIBLE
                            startAnimators()
                            isEnableCancel = false
                        }
                    }
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        if (isRecordShowing) hideRecorder()
                        animateValue = 0f
                        // Puts the hidden cancel target back at its rest point, so the next press
                        // starts from there instead of where the pull left it.
                        if (viewRecorderBinding.cancelView.visibility != View.GONE) {
                            viewRecorderBinding.cancelView.visibility = View.GONE
                            isClickable = false
                            isFocusable = false
                            viewRecorderBinding.cancelView.x =
                                ((viewRecorderBinding.root.width / 2 - viewRecorderBinding.cancelView.width / 2).toFloat())
                            viewRecorderBinding.cancelView.y =
                                ((viewRecorderBinding.root.height * verticalBias).toInt() - viewRecorderBinding.cancelView.height / 2)
                                    .toFloat()
                            cancelAnimators()
                            isEnableCancel = false
                        }
                    }
                }

                // Before the recorder is laid out its width is 0, so fixed dp offsets replace half
                // its size to place it under the finger.
                if (viewRecorderBinding.recorder.width == 0) {
                    viewRecorderBinding.recorder.x =
                        (motionEvent.rawX - ResourceUtils.dpToPx(58f))
                    viewRecorderBinding.recorder.y =
                        (motionEvent.rawY - ResourceUtils.dpToPx(30f) - offsetY)
                } else {
                    viewRecorderBinding.recorder.x =
                        (motionEvent.rawX - viewRecorderBinding.recorder.width / 2)
                    viewRecorderBinding.recorder.y =
                        (motionEvent.rawY - viewRecorderBinding.recorder.height / 2 - offsetY)
                }
                if (viewRecorderBinding.cancelView.visibility == VISIBLE) {
                    val cancelXY = IntArray(2).also {
                        viewRecorderBinding.cancelView.getLocationInWindow(it)
                    }
                    // A target that hasn't been positioned yet gets no zone check for this event.
                    if (cancelXY[0] == 0 && cancelXY[1] == 0) {
                        return false
                    }
                    val progressXY = IntArray(2).also {
                        viewRecorderBinding.recorder.getLocationInWindow(it)
                    }
                    // This local shadows the field: it is the recorder's window top minus the bias
                    // line. Distances at or below recordCancelDistance, including negatives above
                    // the line, enter cancel mode.
                    val offsetY = progressXY[1] - (viewRecorderBinding.root.height * verticalBias).toInt()
                    if (offsetY <= recordCancelDistance) {
                        setCancelBackground()
                    } else {
                        setNormalBackground()
                    }
                }
                // Returning false lets each event continue to the recorder's own onTouchEvent.
                return false
            }
        })
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }
}
