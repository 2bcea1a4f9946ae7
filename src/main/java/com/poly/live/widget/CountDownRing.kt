/*
 * Draws a ring that empties from a full circle to nothing over a given time, then notifies a
 * listener once. start() stores the duration and listener and requests a draw, and the first draw
 * with a positive duration records startTime. Each draw sweeps the remaining fraction of 360° and
 * invalidates until the time is up. It then zeroes duration and startTime, so later draws paint
 * only the base view. Stroke width and colour come from styled attributes, with defaults of 2dp
 * and R.color.jy.
 */
package com.poly.live.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.poly.live.R
import com.poly.live.util.ResourceUtils

class CountDownRing @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    View(context, attrs, defStyle) {
    private var startTime: Long = 0
    private var duration: Long = 0
    private var strokeWidth: Int?
    private val paint = Paint()
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (duration > 0) {
            if (startTime == 0L) {
                // Timing starts at the first draw after start(), not at the start() call itself.
                startTime = System.currentTimeMillis()
            }
            val width = width
            val height = height
            val `val` = System.currentTimeMillis() - startTime
            // For example, duration 10000 ms with 2500 ms elapsed gives 90°, so the arc sweeps
            // 270°.
            val degree = (`val` * 360 / duration).toInt()
            if (strokeWidth != null) {
                // Insetting by half the stroke keeps the whole stroke inside the view bounds.
                val padding = strokeWidth!! / 2
                canvas.drawArc(
                    RectF(
                        padding.toFloat(),
                        padding.toFloat(),
                        (width - padding).toFloat(),
                        (height - padding).toFloat()
                    ), 0f, (360 - degree).toFloat(), false, paint
                )
            }
            if (`val` < duration) {
                invalidate()
            } else {
                // Zeroing duration makes the duration > 0 check fail on later draws, so the ring
                // disappears and the listener is called only once.
                duration = 0
                startTime = 0
                if (listener != null) {
                    listener!!.onStop()
                }
            }
        }
    }

    private var listener: OnStopListener? = null

    fun start(duration: Long, listener: OnStopListener?) {
        this.duration = duration
        this.listener = listener
        postInvalidate()
    }

    public interface OnStopListener {
        fun onStop()
    }

    init {
        var color: Int? = null
        val typedArray = context?.theme?.obtainStyledAttributes(
            attrs,
            R.styleable.CountDownRing, 0, 0
        )
        strokeWidth = typedArray?.getLayoutDimension(
            R.styleable.CountDownRing_cd_stroke_width,
            ResourceUtils.dpToPx(2f)
        )
        color = typedArray?.getColor(R.styleable.CountDownRing_cd_color, resources.getColor(R.color.jy))
        typedArray?.getBoolean(
            R.styleable.CountDownRing_cd_anti_clockwise,
            false
        )
        // Rotating the view -90° moves angle 0 of the arc to the top.
        rotation = -90f
        paint.style = Paint.Style.STROKE
        paint.color = color ?: resources.getColor(R.color.jy)
        paint.strokeWidth = strokeWidth?.toFloat() ?: 0f
    }
}
