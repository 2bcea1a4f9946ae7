/*
 * Draws a centred horizontal bar that shrinks symmetrically from full width to nothing over
 * duration ms after start(). The bar is a 2dp-high rectangle, or mBitmap stretched to full height
 * when one is set. Each onDraw measures the time elapsed since startTime and invalidates again
 * while startTime is positive. Stopping freezes curTime, so the bar holds its width. When the
 * elapsed time reaches duration, startTime goes back to 0, the listener fires and redrawing stops.
 */
package com.poly.live.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.poly.live.util.ResourceUtils

class CountDownLineView : View {
    @JvmField
    var listener: OnFinishListener? = null
    var mPaint: Paint? = null
    var mBitmap: Bitmap? = null
    var src = Rect()
    var dst = Rect()
    var startTime: Long = 0
    @JvmField
    var duration: Long = 12000L
    /**
     * Last clock reading, no longer updated once stopped, so the width computed from it stays
     * fixed.
     */
    var curTime: Long = 0

    // 线高度
    var _2dp = ResourceUtils.dpToPx(2f)

    // 停止
    private var stopped = false

    constructor(context: Context?) : super(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mPaint = Paint()
        mPaint!!.color = Color.parseColor("#4DFFFFFF")
    }

    public interface OnFinishListener {
        fun onFinish()
    }

    fun withListener(listener: OnFinishListener?): CountDownLineView {
        this.listener = listener
        return this
    }

    override fun onDraw(canvas: Canvas) {
        if (!stopped) {
            curTime = System.currentTimeMillis()
        }
        // A startTime of 0, before start or after finishing, gives a full-width bar.
        val fix = if (startTime == 0L) 0L else curTime - startTime
        if (fix >= duration) {
            startTime = 0
            listener?.onFinish()
        }
        // For example, width 300, duration 12000 and 3000 ms elapsed give 9000*300/12000 = 225, so
        // left = (300 - 225)/2 = 37.
        val lineWidth = ((duration - fix) * width / duration).toInt()
        val left = (width - lineWidth) / 2
        val top = (height - _2dp) / 2
        if (mBitmap == null) {
            canvas.drawRect(
                left.toFloat(),
                top.toFloat(),
                (left + lineWidth).toFloat(),
                (top + _2dp).toFloat(),
                mPaint!!
            )
        } else {
            dst.left = left
            dst.top = 0
            dst.right = left + lineWidth
            dst.bottom = height
            canvas.drawBitmap(mBitmap!!, src, dst, null)
        }
        // Redrawing continues only while a countdown is running, including while stopped.
        if (startTime > 0) {
            invalidate()
        }
    }

    fun setStop(stop: Boolean) {
        stopped = stop
    }

    fun stop() {
        stopped = true
    }

    fun withDuration(duration: Long): CountDownLineView {
        this.duration = duration
        return this
    }

    fun start() {
        startTime = System.currentTimeMillis()
        postInvalidate()
    }


    fun setOrangeColor() {
        mPaint?.setColor(Color.parseColor("#FFED6116"))
    }
}
