/*
 * Draws a row of thin vertical bars centred on the view's middle line that move like a voice level
 * meter. onSizeChanged builds one RectF per bar and two lists of evenly spaced positions
 * normalised to [-1, 1]; one list is shuffled to serve as per-bar targets. While mainAnimator
 * runs, each onDraw moves every current position toward its target, samples WaveCurve there and
 * eases each bar's edges toward the resulting height, scaled by an amplitude that creeps toward
 * the last setAmplitude value. While only fadeAnimator runs, bars ease back to resting heights
 * from barWeights instead.
 */
package com.poly.live.widget.recoder

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import com.poly.live.R
import com.poly.live.util.ResourceUtils
import com.poly.live.util.RandomUtils
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sin

class VoiceLineReplayView : View {
    /**
     * Resting heights in dp, one entry per bar; there are 24 entries because onSizeChanged and
     * layoutBars index 0..barCount inclusive with barCount set to 23.
     */
    private var barWeights = floatArrayOf(
        2f,
        4f,
        6f,
        2f,
        2f,
        2f,
        4f,
        8f,
        12f,
        16f,
        12f,
        8f,
        5f,
        2f,
        4f,
        8f,
        4f,
        2f,
        9f,
        5f,
        2f,
        2f,
        2f,
        2f
    )

    /**
     * The amplitude is applied twice, so a bar's half-height is |wave| × amplitude² × 0.35 × 0.01;
     * at amplitude 50 and wave 1 that is 8.75 px.
     */
    private var defaultScale = 0.35f

    /**
     * Half of this is the least a bar extends on each side of centerY, so a silent bar is still
     * this tall.
     */
    private var minHeight = ResourceUtils.dpToPx(2f).toFloat()

    private var barWidth = ResourceUtils.dpToPx(2f).toFloat()

    private var sampleX: FloatArray? = null

    /**
     * Value from the last setAmplitude call; currentAmplitude moves toward it by amplitudeStep per
     * drawn frame.
     */
    private var targetAmplitude: Int = 20

    private var currentAmplitude = 0f

    private var amplitudeStep = 0f

    /**
     * Pixels a bar edge moves per frame while easing toward its target height; 0.5 dp, set in
     * init.
     */
    private var easeStep = 0f

    /**
     * Per-frame step, in normalised units, by which each currentValues entry moves toward its
     * target; at 0.02, crossing the whole [-1, 1] span takes 100 frames.
     */
    private var easeThreshold = 0f

    private var lineColor = Color.WHITE

    private var viewWidth = 0

    private var viewHeight = 0

    private var centerY = 0

    /**
     * Counts setAmplitude calls; each call made while it is a multiple of 60 reshuffles the
     * targets.
     */
    private var frameCount = 0L

    private var barCount = 0

    private var bars = mutableListOf<RectF>()

    /**
     * Sampling position used for each bar, in [-1, 1]; entry i drifts toward shuffledX[i].
     */
    private var currentValues = mutableListOf<Float>()

    /**
     * Same evenly spaced positions as currentValues but shuffled, so index i holds the position
     * bar i is heading for.
     */
    private var shuffledX = mutableListOf<Float>()

    private var barPaint: Paint? = null

    private var mainAnimator: ValueAnimator? = null

    private var fadeAnimator: ValueAnimator? = null

    constructor(context: Context?) : super(context) {
        init(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.VoiceLineReplayView, 0, 0)
            try {
                // attribute index 0 holds the line color
                if (ta.hasValue(0)) {
                    setLineColor(ta.getColor(0, Color.WHITE))
                }
            } finally {
                ta.recycle()
            }
        }

        this.easeThreshold = 0.02f
        this.barCount = 23
        this.amplitudeStep = 1f
        this.easeStep = ResourceUtils.dpToPx(0.5f).toFloat()
        // Starts above the initial target of 20, so the first live frames show bars shrinking as
        // the amplitude steps down by 1 per frame.
        this.currentAmplitude = RandomUtils.randomInt(50, 100).toFloat()
    }

    /**
     * Snaps to the target once within one step so the value cannot oscillate; e.g. from 23 toward
     * 20 it goes 22, 21, then 20.
     */
    private fun stepAmplitude() {
        if (abs(currentAmplitude - targetAmplitude) > amplitudeStep) {
            currentAmplitude = if (currentAmplitude > targetAmplitude) {
                currentAmplitude - amplitudeStep
            } else {
                currentAmplitude + amplitudeStep
            }
        } else {
            currentAmplitude = targetAmplitude.toFloat()
        }
    }

    /**
     * Moves each position toward its shuffled target by easeThreshold, snapping once closer than
     * that.
     */
    private fun updateValues() {
        for (i in shuffledX.indices) {
            val u = shuffledX[i]
            val v = currentValues[i]
            val dist = abs(v - u)
            if (dist <= easeThreshold) {
                currentValues[i] = u
            } else if (v > u) {
                currentValues[i] = v - easeThreshold
            } else {
                currentValues[i] = v + easeThreshold
            }
        }
    }

    /**
     * Puts every bar, including the last, back at its resting height around centerY; it expects
     * bars to hold barCount + 1 entries.
     */
    private fun layoutBars() {
        for (i in 0..barCount) {
            val h = ResourceUtils.dpToPx(barWeights[i]) / 2
            bars[i].top = (centerY - h).toFloat()
            bars[i].bottom = (centerY + h).toFloat()
        }
    }

    /**
     * The paint is created lazily with the current lineColor; setLineColor later updates it in
     * place.
     */
    private fun drawBars(canvas: Canvas) {
        if (null == barPaint) {
            barPaint = Paint()
            barPaint!!.color = lineColor
            barPaint!!.isAntiAlias = true
            barPaint!!.style = Paint.Style.FILL
            barPaint!!.isDither = true
        }
        for (i in bars.indices.reversed()) {
            canvas.drawRect(bars[i], barPaint!!)
        }
    }

    /**
     * Listeners are removed before cancel so cancelling does not deliver end or update callbacks
     * to a detached view.
     */
    private fun cancelMainAnimator() {
        if (null != mainAnimator) {
            mainAnimator!!.removeAllUpdateListeners()
            mainAnimator!!.removeAllListeners()
            mainAnimator!!.cancel()
        }
    }

    private fun cancelFadeAnimator() {
        if (null != fadeAnimator) {
            fadeAnimator!!.removeAllUpdateListeners()
            fadeAnimator!!.removeAllListeners()
            fadeAnimator!!.cancel()
        }
    }

    private fun shuffleTargets() {
        shuffledX.shuffle()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelMainAnimator()
        cancelFadeAnimator()
        // Resets heights only once onSizeChanged has filled bars, since layoutBars indexes up to
        // barCount.
        if (bars.size > barCount) {
            layoutBars()
        }
    }

    public override fun onDraw(canvas: Canvas) {
        val animator = mainAnimator
        // Amplitude and positions each advance one step per drawn frame, so animation speed
        // follows how often the view is redrawn.
        if (animator != null && animator.isRunning) {
            stepAmplitude()
            updateValues()
            if (this.barCount > 0) {
                // Only the first barCount bars are updated; the bar at index barCount keeps its
                // layout height.
                for (i in 0 until barCount) {
                    val bar = bars[i]

                    val x = currentValues[i].toDouble()

                    val localWave = WaveCurve.sampleWindow(x.toFloat())


                    val amplitude = currentAmplitude

                    // Example: x = 0.5 gives sin(π/2) × 2/(0.25 + 2) ≈ 0.889; with amplitude 50
                    // the half-height is 0.889 × 50 × 0.35 × 50 × 0.01 ≈ 7.8 px.
                    val heightFromWave = abs(
                        (localWave * amplitude).toFloat() *
                                defaultScale * amplitude * 0.01f
                    )

                    val h = heightFromWave.coerceAtLeast(minHeight / 2)


                    // Each edge moves at most easeStep per frame and snaps to its integer target
                    // when closer, so sudden amplitude changes show as bars growing or shrinking
                    // over several frames.
                    if (abs(bar.top - (centerY - h).toInt()) > easeStep) {
                        if (bar.top > (centerY - h).toInt()) {
                            bar.top -= easeStep
                        } else {
                            bar.top += easeStep
                        }
                    } else {
                        bar.top = (centerY - h).toInt().toFloat()
                    }
                    if (abs(bar.bottom - (centerY + h).toInt()) > easeStep) {
                        if (bar.bottom > (centerY + h).toInt()) {
                            bar.bottom -= easeStep
                        } else {
                            bar.bottom += easeStep
                        }
                    } else {
                        bar.bottom = (centerY + h).toInt().toFloat()
                    }
                }
            }
        } else {
            val fader = fadeAnimator
            // Bars ease toward resting heights from barWeights at the same easeStep rate.
            if (fader != null && fader.isRunning) {
                val n = this.barCount
                if (n > 0) {
                    for (i in 0 until n) {
                        val b = bars[i]
                        val target = ResourceUtils.dpToPx(barWeights[i]) / 2
                        if (abs(b.top - (centerY - target).toInt()) > easeStep) {
                            if (b.top > (centerY - target).toInt()) {
                                b.top -= easeStep
                            } else {
                                b.top += easeStep
                            }
                        } else {
                            b.top = (centerY - target).toInt().toFloat()
                        }
                        if (abs(b.bottom - (centerY + target).toInt()) > easeStep) {
                            if (b.bottom > (centerY + target).toInt()) {
                                b.bottom -= easeStep
                            } else {
                                b.bottom += easeStep
                            }
                        } else {
                            b.bottom = (centerY + target).toInt().toFloat()
                        }
                    }
                }
            }
        }
        // Bars are drawn every frame; with neither animator running they keep their last heights.
        drawBars(canvas)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        viewWidth = w
        centerY = h shr 1
        sampleX = FloatArray(barCount + 1)
        shuffledX = ArrayList(barCount + 1)
        bars.clear()
        var tempValues = mutableListOf<Float>()
        // Spacing puts bar 0 at x = 0 and bar barCount at x = w; e.g. w = 230 gives 10 px gaps and
        // positions from -1 to 1 in steps of about 0.087.
        val windowWidth = viewWidth * 1f / barCount
        for (i in 0..barCount) {
            val baseX = i * windowWidth
            sampleX!![i] = baseX
            shuffledX.add((i * windowWidth) / viewWidth * 2 - 1f)
            tempValues.add((i * windowWidth) / viewWidth * 2 - 1f)
            val h2 = (ResourceUtils.dpToPx(barWeights[i]) / 2).toFloat()
            bars.add(
                RectF(
                    baseX - (barWidth / 2), (centerY - h2).toInt().toFloat(),
                    baseX + (barWidth / 2), (centerY + h2).toInt().toFloat()
                )
            )
        }
        currentValues = tempValues
        // Shuffling at once means the first live frames already move positions.
        shuffleTargets()
    }

    fun setAmplitude(amplitude: Int) {
        // Reshuffles on the first call and then on every 60th (counts 0, 60, 120, …).
        if (this.frameCount % 60 == 0L) {
            shuffleTargets()
        }
        frameCount++
        targetAmplitude = amplitude
        postInvalidate()
    }

    fun setLineColor(color: Int) {
        this.lineColor = color
        barPaint?.color = color
    }

    // Sine wave damped towards the edges; the damping factor is cached per sampled x.
    object WaveCurve {
        /**
         * Shared by every view because WaveCurve is an object; keys are x × 1000 truncated, so
         * positions less than 0.001 apart can share one cached factor.
         */
        private var cache = SparseArray<Double>()

        /**
         * Returns sin(πx) × 2/(x² + 2); the factor is 1 at x = 0 and 2/3 at x = ±1, and sin(πx) is
         * zero at 0 and ±1, so bars sampled there sit at minimum height.
         */
        fun sampleWindow(x: Float): Double {
            val key = (x * 1000f).toInt()
            val wave = sin(PI * x)
            val window = if (cache.indexOfKey(key) >= 0) {
                cache.get(key)
            } else {
                val d = 2.0 / (x.toDouble().pow(2.0) + 2.0)
                cache.put(key, d)
                d
            }
            return wave * window
        }
    }


}
