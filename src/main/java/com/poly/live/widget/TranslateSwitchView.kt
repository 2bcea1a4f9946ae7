/*
 * A custom on/off switch drawn from three bitmaps: a knob spun about the view center, an overlay
 * that fades in and out, and a track bitmap revealed through a rectangle that grows and shrinks.
 * setChecked only records the state until onSizeChanged has built the geometry, then onSizeChanged
 * applies that state without animation. An animated change runs a 400 ms animator from the settled
 * progress toward 1 or 0. Each frame sets alpha, trackRect.right and rotation and posts an
 * invalidate, and the end listener snaps to the final state.
 */
package com.poly.live.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.poly.live.R
import com.poly.live.util.ResourceUtils
import unnamed.Logger2
import kotlin.math.max

class TranslateSwitchView : View {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var trackBitmap: Bitmap? = null
    private var trackSrcRect: Rect? = null
    private var knobBitmap: Bitmap? = null
    private var knobSrcRect: Rect? = null
    private var knobRect: RectF? = null

    /**
     * This rectangle's right edge moves to reveal the track. clearTrack starts it at zero size,
     * and it stays zero width while the switch is off.
     */
    private var trackRect: RectF? = null
    private var overlayBitmap: Bitmap? = null
    private var overlaySrcRect: Rect? = null

    private var overlayRect: RectF? = null

    /**
     * Set only by setOnState and setOffState, never per frame, so an interrupted animation leaves
     * it at the last settled end. The next animation starts from that value.
     */
    @Volatile
    var progress = 0f
    /**
     * Knob angle in degrees, applied by drawKnob around the view center. Both settled states reset
     * it to 0.
     */
    private var rotation = 0f
    /**
     * Overlay alpha from 0 to 255. At 0, drawOverlayBitmap skips drawing entirely.
     */
    private var alpha = 0

    private val animDuration = 400L
    private var animator: ValueAnimator? = null

    private var checked: Boolean = false

    private var paint: Paint? = null

    private var width = 0
    private var height = 0
    private var centerX = 0
    private var centerY = 0
    /**
     * The track sits inset from overlayRect by this 1 dp margin on each edge.
     */
    private val padding = ResourceUtils.dpToPx(1f)

    /**
     * setChecked waits for this flag because every rectangle depends on centerX, centerY, width
     * and height.
     */
    private var sized = false

    /**
     * SRC_IN keeps source pixels only where the destination already has pixels. drawMask uses this
     * to clip the track bitmap to trackRect.
     */
    private val xfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    init {
        init()
    }

    private fun initPaint(){
        paint = Paint()
        paint?.color = Color.WHITE
        paint?.isAntiAlias = true
    }

    private fun drawKnob(canvas: Canvas){
        canvas.save()
        // knobRect is centered on the origin and spans the whole view. Translating to the center
        // and then rotating spins the knob around the view's middle.
        canvas.translate(centerX.toFloat(), centerY.toFloat())
        canvas.rotate(rotation)
        canvas.drawBitmap(knobBitmap!!, knobSrcRect, knobRect!!, paint)
        canvas.restore()
    }
    private fun drawOverlayBitmap(canvas: Canvas){
        if(alpha == 0) return
        paint?.setAlpha(alpha)
        canvas.drawBitmap(overlayBitmap!!, overlaySrcRect, overlayRect!! , paint)
        // The paint is shared with drawMask, so its alpha is restored to fully opaque after
        // drawing.
        paint?.setAlpha(255)
    }

    private fun clearTrack(){
        rotation = 0f
        trackRect = RectF(0f, 0f, 0f, 0f)
    }

    // Draws the track bitmap only where it overlaps the current track rectangle
    private fun drawMask(canvas: Canvas){
        canvas.save()
        // The offscreen layer makes SRC_IN composite only against trackRect. Without the layer,
        // the knob and overlay already on the canvas would act as the destination.
        val saved = canvas.saveLayer(0f, 0f, getWidth().toFloat(), getHeight().toFloat(), paint)
        canvas.drawRect(trackRect!! ,paint!!)
        paint?.xfermode = xfermode
        // The track bitmap is stretched to overlayRect, not to trackRect, so the growing rectangle
        // reveals a fixed image instead of scaling it.
        canvas.drawBitmap(trackBitmap!!, trackSrcRect, overlayRect!! , paint)
        // The xfermode is cleared right away because the same paint draws the knob and overlay
        // normally.
        paint?.xfermode = null
        canvas.restoreToCount(saved)
        canvas.restore()
    }


    private fun init() {
        loadDefaultBitmaps()
        initPaint()
        clearTrack()
    }

    private fun loadDefaultBitmaps() {
        trackBitmap = BitmapFactory.decodeResource(resources, R.drawable.s6)
        trackSrcRect = Rect(0, 0, trackBitmap?.width ?: 0, trackBitmap?.height ?: 0)

        knobBitmap = BitmapFactory.decodeResource(resources, R.drawable.s4)
        knobSrcRect = Rect(0, 0, knobBitmap?.width ?: 0, knobBitmap?.height ?: 0)

        overlayBitmap = BitmapFactory.decodeResource(resources, R.drawable.s5)
        overlaySrcRect = Rect(0, 0, overlayBitmap?.width ?: 0, overlayBitmap?.height ?: 0)
    }

    /**
     * Replaces all three bitmaps and their source rectangles. It does not invalidate the view, so
     * the change shows on the next draw.
     */
    fun loadAltBitmaps() {
        trackBitmap = BitmapFactory.decodeResource(resources, R.drawable.u5)
        trackSrcRect = Rect(0, 0, trackBitmap?.width ?: 0, trackBitmap?.height ?: 0)

        knobBitmap = BitmapFactory.decodeResource(resources, R.drawable.u3)
        knobSrcRect = Rect(0, 0, knobBitmap?.width ?: 0, knobBitmap?.height ?: 0)

        overlayBitmap = BitmapFactory.decodeResource(resources, R.drawable.u4)
        overlaySrcRect = Rect(0, 0, overlayBitmap?.width ?: 0, overlayBitmap?.height ?: 0)
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach stops the frame listeners from posting invalidates to a view that
        // is no longer shown.
        stopAnimation()
    }

    private fun stopAnimation() {
        rotation = 0f
        cancelAnimator()
    }

    /**
     * Drawing order: knob first, then the overlay, then the masked track on top.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawKnob(canvas)
        drawOverlayBitmap(canvas)
        drawMask(canvas)
    }

    /**
     * Example: a 100×40 view gives center (50, 20), overlayRect (10, 4, 90, 36) and a zero-width
     * trackRect at x = 10 + padding. The stored checked state is then reapplied without animation.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        width = w
        height = h
        centerX = w / 2
        centerY = h / 2
        knobRect = RectF(-centerX.toFloat(), -centerY.toFloat(), centerX.toFloat(), centerY.toFloat())
        val left = centerX * 0.2f
        val top = centerY * 0.2f
        val right = width - left
        val bottom = height - top
        overlayRect = RectF(left, top, right, bottom)

        trackRect = RectF(left + padding, top + padding, left + padding , bottom - padding)
        sized = true
        setChecked(checked, false)
        cancelAnimator()
    }

    fun setChecked(checked: Boolean, animate: Boolean) {
        this.checked = checked
        if (sized) {
            if (checked) {
                animateOn(animate)
            } else {
                animateOff(animate)
            }
        }
    }

    private fun animateOn(animate: Boolean) {
        // Cancelling removes the old animator's listeners first, so its end listener cannot snap
        // to the opposite state later.
        cancelAnimator()
        if (animate) {
            val startX = centerX
            val pad = padding
            // Starting from progress instead of 0 means a switch that is already on animates over
            // an empty range.
            val anim = ValueAnimator.ofFloat(progress, 1f)
            animator = anim
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.duration = animDuration
            anim.addUpdateListener { valueAnimator ->
                updateOnFrame(startX ,pad ,valueAnimator)
            }
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    setOnState()
                    postInvalidate()
                }
            })
            anim.start()
        } else {
            setOnState()
            postInvalidate()
        }
    }

    private fun updateOnFrame(startX: Int, pad: Int , valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        // The overlay fades out early: at 0.5 the alpha is (1 − 0.7) × 255 = 76, and it reaches 0
        // once value passes about 0.714.
        alpha = max(((1f - (value * 1.4f)) * 255).toInt(), 0)

        // With width 100, centerX 50 and padding p, this gives right = 10 + p + 80 × value. At
        // value 0.5 the right edge is at 50 + p.
        trackRect?.right = startX * 0.2f + pad + (width - startX * 0.2f - pad - startX * 0.2f + pad) * value

        // This reads rotation from the previous frame, so the angle depends on frame history.
        // Starting from 0, value 0.25 gives 180 × 0.25 = 45, negated to −45.
        rotation = (((180 - (rotation % 180)) % 180 + 180) * value) % 360 * -1
        Logger2.d("TTTT", "${rotation}>>>")
        postInvalidate()
    }

    private fun setOnState() {
        val left = centerX * 0.2f
        val top = centerY * 0.2f
        val right = width - left
        val bottom = height - top
        val pad = padding
        // Full track width inside overlayRect, with padding on every side.
        trackRect = RectF(left + pad, top + pad, right - pad , bottom - pad)

        alpha = 0
        rotation = 0f
        progress = 1f
    }


    private fun animateOff(animate: Boolean) {
        cancelAnimator()
        if (animate) {
            val startX = centerX
            val pad = padding
            // Mirrors animateOn. The animator runs from the settled progress down to 0, so the
            // same frame formulas play in reverse.
            val anim = ValueAnimator.ofFloat(progress, 0f)
            animator = anim
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.duration = animDuration
            anim.addUpdateListener { valueAnimator ->
                updateOffFrame(startX ,pad ,valueAnimator)
            }
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    setOffState()
                    postInvalidate()
                }
            })
            anim.start()
        } else {
            setOffState()
            postInvalidate()
        }
    }

    private fun updateOffFrame(startX: Int ,pad: Int, valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        // As value falls, the overlay stays hidden until value drops below about 0.714, then fades
        // in to 255 at 0.
        alpha = max(((1f - (value * 1.4f)) * 255).toInt(), 0)
        trackRect?.right = startX * 0.2f + pad + (width - startX * 0.2f - pad - startX * 0.2f + pad) * value

        // Uses (1 − value), so the knob angle grows as the animation runs toward off, mirroring
        // the on direction.
        rotation = ((180 - (rotation % 180)) % 180 + 180) * (1 - value) % 360 * -1
        postInvalidate()
    }

    private fun setOffState() {
        val left = centerX * 0.2f
        val top = centerY * 0.2f
        val bottom = height - top
        val pad = padding
        // Left and right are equal, so the track rectangle has zero width and drawMask reveals
        // nothing.
        trackRect = RectF(left + pad, top + pad, left + pad , bottom - pad)

        alpha = 255
        progress = 0f
        rotation = 0f
    }

    /**
     * Acts only on a running animator. Listeners are removed before cancel() so that
     * onAnimationEnd does not apply a settled state. The reference stays in place until the next
     * animation replaces it.
     */
    private fun cancelAnimator() {
        val anim = animator
        if (anim != null && anim.isRunning) {
            anim.removeAllUpdateListeners()
            anim.removeAllListeners()
            anim.cancel()
        }
    }
}
