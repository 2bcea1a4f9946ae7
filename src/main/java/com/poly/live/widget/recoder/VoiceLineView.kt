/*
 * Draws a row of bars around the middle line whose heights follow a sine wave that shifts with
 * elapsed time, scaled by a smoothed amplitude. onSizeChanged must run first: it fills mapX with
 * each bar's position normalised to [-1, 1] and builds one RectF per bar at minimum height.
 * setAmplitude clamps and stores a target and requests a redraw. onDraw then steps
 * currentAmplitude toward that target, samples sampleWave at each position with the current time
 * offset and sets each bar's edges directly, so the wave only moves when a redraw happens.
 */
package com.poly.live.widget.recoder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import com.poly.live.util.ResourceUtils
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.pow

class VoiceLineView : View {

    /**
     * Damping factors keyed by x × 1000 truncated, kept for the view's lifetime.
     */
    private var cache = SparseArray<Double>()

    private var defaultScale = 0.35f

    /**
     * Milliseconds per unit of timeOffset; each unit shifts the wave's phase by π.
     */
    private val defaultPeriod = 1200f

    private val defaultBarCount = 24

    /**
     * Multiplier applied to setAmplitude input before the cap.
     */
    private val initialScale = 5

    private var minHeight = ResourceUtils.dpToPx(2f).toFloat()

    private var barWidth = ResourceUtils.dpToPx(2f).toFloat()

    private var period = 0f

    private var amplitudeScale = 0

    /**
     * Amount currentAmplitude moves toward amplitude per drawn frame, snapping once within it.
     */
    private var stepSize = 0f

    private var amplitude = 1

    private var viewWidth = 0

    private var centerY = 0

    private var barCount = 0

    private var bars = mutableListOf<RectF>()

    private var currentAmplitude = 0f

    private var startTime = System.currentTimeMillis()

    private var barPaint: Paint? = null

    private lateinit var mapX: FloatArray

    private lateinit var samplingX: FloatArray


    constructor(context: Context?) : super(context) {
        initDefaults()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initDefaults()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initDefaults()
    }

    fun reset() {

    }

    private fun drawBars(canvas: Canvas) {
        if (null == this.barPaint) {
            this.barPaint = Paint()
            barPaint!!.color = Color.WHITE
            barPaint!!.isAntiAlias = true
            barPaint!!.style = Paint.Style.FILL
            barPaint!!.isDither = true
        }
        for (i in bars.indices.reversed()) {
            canvas.drawRect(bars[i], barPaint!!)
        }
    }

    private fun updateAmplitude() {
        if (abs(currentAmplitude - amplitude) > stepSize) {
            currentAmplitude = if (currentAmplitude > amplitude) {
                currentAmplitude - stepSize
            } else {
                currentAmplitude + stepSize
            }
        } else {
            currentAmplitude = amplitude.toFloat()
        }
    }

    private fun initDefaults() {
        period = defaultPeriod
        amplitudeScale = initialScale
        this.stepSize = 2.2f
        this.barCount = defaultBarCount
    }

    // Sine wave shifted by elapsed time and damped towards the edges; the damping factor is cached.
    private fun sampleWave(x: Float, timeOffset: Float): Double {
        val key = (x * 1000f).toInt()
        // % and * share precedence, so this is (timeOffset % 2) × π; the phase wraps every 2 units
        // of timeOffset, i.e. every 2400 ms.
        val wave = Math.sin(PI * x - timeOffset % 2 * PI)
        val window = if (cache.indexOfKey(key) >= 0) {
            cache.get(key)
        } else {
            val d = 2.0 / (x.toDouble().pow(2.0) + 2.0)
            cache.put(key, d)
            d
        }
        return wave * window
    }

    public override fun onDraw(canvas: Canvas) {
        val timeOffset = (System.currentTimeMillis() - startTime) / period
        updateAmplitude()
        // Runs barCount + 1 times, matching the bars and positions built in onSizeChanged.
        for (i in 0..this.barCount) {
            val bar = bars[i]
            val value = sampleWave(mapX[i],
                timeOffset
            )
            // Half-height is |value| × currentAmplitude² × 0.0035; at the cap of 80 and value 1
            // that is 22.4 px.
            val maxHeight =
                Math.abs(
                    (currentAmplitude.toDouble() * value).toFloat() *
                            defaultScale * currentAmplitude * 0.01f
                )
            val h = kotlin.math.max(maxHeight, minHeight / 2)
            bar.top = (centerY - h).toInt().toFloat()
            bar.bottom = (centerY + h).toInt().toFloat()
        }
        drawBars(canvas)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        centerY = h shr 1
        this.samplingX = FloatArray(barCount + 1)
        mapX = FloatArray(barCount + 1)
        this.bars.clear()
        // With 24 gaps of w / 24 the 25 positions run from x = 0 to x = w, mapped to -1..1.
        val windowWidth: Float = w * 1f / this.barCount
        for (i in 0..barCount) {
            val baseX = i * windowWidth
            this.samplingX[i] = baseX
            mapX[i] = baseX / viewWidth * 2 - 1f
            val y = centerY - minHeight / 2
            this.bars.add(
                RectF(
                    baseX - (barWidth / 2), y, baseX + (barWidth / 2),
                    (centerY + minHeight / 2).toInt().toFloat()
                )
            )
        }
    }

    fun setAmplitude(amplitude: Int) {
        // Input below 10 is raised to 10, multiplied by 5 and capped at 80, so stored values lie
        // in 50..80; e.g. 3 → 50, 14 → 70, 20 → 80.
        this@VoiceLineView.amplitude =
            kotlin.math.min(80, kotlin.math.max(10, amplitude) * amplitudeScale)
        postInvalidate()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE && this.visibility != View.VISIBLE) {
            startTime = System.currentTimeMillis()
        }
    }


}
