/*
 * Shows a floating, draggable countdown badge driven by BlurHelper's countdown callbacks. init
 * registers the view as a listener and calls onStartTime, which shows the badge only while
 * BlurHelper is counting down. onTime formats the remaining seconds, and onStopTime hides the
 * badge. pendingVisibility records a show request made while the window is GONE, or a removal
 * request, and resume() applies it once no countdown is running. Dragging moves the badge within
 * the vertical display bounds and saves its position snapped to the nearest side. Releasing the
 * badge snaps it to that side, and a short tap opens CountDownActivity with no transition.
 */
package com.poly.live.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.poly.live.R
import com.poly.live.module.helper.BlurHelper
import com.poly.live.module.home.CountDownActivity
import com.poly.live.util.LocaleManager
import com.poly.live.util.ViewUtils
import kotlin.math.abs
import unnamed.LottieItemBinding

@SuppressLint("ViewConstructor")
class CountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), BlurHelper.CountDownListener {
    /**
     * -1 means nothing is pending; otherwise it holds VISIBLE or GONE for resume() to apply.
     */
    private var pendingVisibility = -1
    private var downTime: Long = 0
    private var downX = 0f
    private var downY = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    private var minY = 0


    private var binding: LottieItemBinding? = null


    /**
     * For example, 3725 s gives 01, 02 and 05 with the hours format R.string.g8, and 125 s gives
     * 02 and 05 with the minutes-only format R.string.g9.
     */
    private fun setTime(seconds: Int) {
        val hours = seconds / 3600
        val hoursStr = String.format(
            LocaleManager.getInstance().configLocale,
            "%02d",
            hours
        )
        val minutesStr = String.format(
            LocaleManager.getInstance().configLocale,
            "%02d",
            seconds / 60 % 60
        )
        val secondsStr = String.format(
            LocaleManager.getInstance().configLocale,
            "%02d",
            seconds % 60
        )
        val text = if (hours <= 0) binding!!.tvCountDown.resources.getString(
            R.string.g9,
            minutesStr,
            secondsStr
        ) else binding!!.tvCountDown.resources.getString(
            R.string.g8, hoursStr, minutesStr, secondsStr
        )
        binding!!.tvCountDown.setText(text)
    }


    override fun onMove(x: Int, y: Int) {
        setX(x.toFloat())
        setY(y.toFloat())
    }


    override fun onStartTime(time: Int) {
        if (BlurHelper.instance.isCountingDown()) {
            // Shows made while the window is hidden are also stored, so resume() can apply them
            // again.
            if (windowVisibility == GONE) {
                pendingVisibility = VISIBLE
            }
            visibility = VISIBLE
            updatePosition()
        }
    }


    override fun onTime(time: Int) {
        setTime(time)
    }


    override fun onStopTime(needRemove: Boolean) {
        visibility = GONE
        if (needRemove) {
            pendingVisibility = GONE
        }
    }

    /**
     * Picks the nearer side, e.g. screen 1080 and view 200 give a centre of 440, so x 300 snaps to
     * 0 and x 500 snaps to 880.
     */
    private fun snapToEdge(x: Float): Float {
        val screenWidth = ViewUtils.getScreenWidth(context)
        val viewWidth = width
        val center = screenWidth / 2 - viewWidth / 2
        return if (x < center) 0f else (screenWidth - viewWidth).toFloat()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
            downTime = System.currentTimeMillis()
            downRawX = event.rawX
            downRawY = event.rawY
            binding?.rootLayout?.isPressed = true
        } else if (action == MotionEvent.ACTION_UP) {
            // A touch counts as a tap only if it lasts under 500 ms and moves under 50 px on each
            // axis.
            if (System.currentTimeMillis() - downTime < 500 &&
                abs(event.rawX - downRawX) < 50 &&
                abs(event.rawY - downRawY) < 50
            ) {
                performClick()
            }
            val target = snapToEdge(x)
            x = target
            binding?.rootLayout?.isPressed = false
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Subtracting the touch offset inside the view keeps the badge from jumping under the
            // finger.
            val x = (event.rawX - downX).toInt()
            var y = (event.rawY - downY).toInt()
            // Requires the context to be an Activity, as does the click listener; the badge is
            // kept between the status bar height and the display bottom.
            val maxY = ViewUtils.getDisplayHeight(context as Activity) - height
            if (y < minY) {
                y = minY
            } else if (y > maxY) {
                y = maxY
            }
            setX(x.toFloat())
            setY(y.toFloat())
            // The saved x is already snapped to a side, so a restored position always lands on a
            // side.
            BlurHelper.instance.savePosition(this, snapToEdge(x.toFloat()).toInt(), y)
        } else if (action == MotionEvent.ACTION_CANCEL) {
            binding?.rootLayout?.isPressed = false
        }
        // Consuming every event keeps the MOVE and UP events coming to this view.
        return true
    }


    /**
     * Listens to the countdown again; pending changes wait while a countdown is running.
     */
    fun resume() {
        registerListener()
        if (pendingVisibility == -1) {
            return
        }
        if (BlurHelper.instance.isCountingDown()) {
            return
        }
        if (pendingVisibility == VISIBLE) {
            visibility = VISIBLE
        }
        if (pendingVisibility == GONE) {
            visibility = GONE
        }
        // The pending change is cleared only after it has been applied.
        pendingVisibility = -1
        updatePosition()
    }

    private fun updatePosition() {
        // Posting defers the move to the view's message queue; with no saved point the position is
        // left as it is.
        post {
            val point = BlurHelper.instance.savedPosition()
            if (point != null) {
                x = point.x.toFloat()
                y = point.y.toFloat()
            }
        }
    }

    fun setRoot(root: String?) {}
    fun setPageSource(pageSource: String?) {}


    fun registerListener() {
        BlurHelper.instance.addListener(this)
    }

    fun release() {
        BlurHelper.instance.unregisterListener(this)
    }

    override fun onDetachedFromWindow() {
        // Hides the badge without recording a pending removal.
        onStopTime(false)
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Start time passed to onStartTime from init; onStartTime does not read it.
         */
        @JvmField
        var countDownTime = 0
    }

    init {
        binding = LottieItemBinding.inflate(LayoutInflater.from(context), this, true)
        pendingVisibility = -1
        // Dragging cannot move the badge above the status bar.
        minY = ViewUtils.getStatusBarHeight(context)
        setOnClickListener {
            CountDownActivity.start(context as Activity, false)
            (this.context as Activity).overridePendingTransition(0, 0)
        }
        BlurHelper.instance.addListener(this)
        onStartTime(countDownTime)
    }
}
