/*
 * Draws white ripple circles centred in the view that grow and fade until they expire. start()
 * records the start time and sets lastSpawnTime far in the past, so the first onDraw spawns a
 * circle at once. Each later onDraw adds a circle every spawnInterval ms and draws every circle
 * with a radius and alpha interpolated linearly by its age over duration. Circles older than
 * duration are dropped, and the view invalidates itself every frame. Once duration has passed
 * since start, the listener fires once and is cleared, while circles keep spawning. reset() stops
 * the loop, and the next draw clears the circles.
 */
package com.poly.live.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.poly.live.util.ResourceUtils

class CircleScaleView : View {
    private var paint: Paint? = null
    private var startTime: Long = 0
    private var lastSpawnTime: Long = 0

    // 起始半径
    private var startRadius = ResourceUtils.dpToPx(36f)

    // 起始透明度
    private var startAlpha = 0.2f

    // 结束透明度
    private var endAlpha = 0f

    // 总时长
    private var duration = 2600

    // 间隔出现时间
    private var spawnInterval = 1300
    /**
     * Spawn timestamps in ms, oldest first, one per live circle.
     */
    private var spawnTimes: MutableList<Long>? = null

    constructor(context: Context?) : super(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        spawnTimes = ArrayList()
        paint = Paint()
        paint?.color = Color.WHITE
    }

    public interface OnFinishListener {
        fun onFinish()
    }

    private var listener: OnFinishListener? = null

    fun setListener(listener: OnFinishListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val now: Long
        if (startTime > 0) {
            val width = width
            val height = height
            val cx = width / 2
            val cy = height / 2
            // The final radius grows 100 px past the centre, e.g. a 400 px wide view gives cx 200
            // and maxRadius 300.
            val maxRadius = cx + 100
            now = System.currentTimeMillis()
            if (now - lastSpawnTime > spawnInterval) {
                lastSpawnTime = now
                spawnTimes?.add(lastSpawnTime)
            }
            if (now - startTime > duration) {
                // The listener is nulled after firing, so it fires once per listener.
                if (listener != null) {
                    listener!!.onFinish()
                    listener = null
                }
            }
            val iterator = spawnTimes?.iterator()
            while (iterator != null && iterator.hasNext()) {
                val timeFix = now - iterator.next()
                if (timeFix > duration) {
                    iterator.remove()
                    continue
                }
                // With startRadius 100 and maxRadius 300, a circle aged 1300 ms gets 200*1300/2600
                // + 100 = 200.
                val radius = (maxRadius - startRadius) * timeFix / duration + startRadius
                // Alpha goes from 0.2 to 0 of 255, e.g. at 1300 ms ((0 - 0.2)*0.5 + 0.2)*255 =
                // 25.5, drawn as 25.
                val alpha =
                    ((endAlpha - startAlpha) * timeFix / duration + startAlpha) * 0xff
                if (paint != null) {
                    paint!!.alpha = alpha.toInt()
                }
                canvas.drawCircle(cx.toFloat(), cy.toFloat(), radius.toFloat(), paint!!)
            }
            invalidate()
        } else {
            if (spawnTimes != null) {
                spawnTimes!!.clear()
            }
        }
    }

    fun reset() {
        // A negative value fails the startTime > 0 check in onDraw, so the next draw clears the
        // circles and stops invalidating.
        startTime = -1
    }

    fun start() {
        startTime = System.currentTimeMillis()
        // Makes now - lastSpawnTime exceed spawnInterval on the first draw.
        lastSpawnTime = Int.MIN_VALUE.toLong()
        postInvalidate()
    }
}
