/*
 * Lays out children like a LinearLayout and draws a progress bar behind them, shaped by a
 * nine-patch background. setBackgroundResource, setProgress and onSizeChanged each refresh a
 * shared progress rectangle whose right edge is the progress share of the view width. dispatchDraw
 * draws the bar only once both a nine-patch and a size are known, then lets the children draw on
 * top. One paint, colored from the styled attribute or setProgressColor, is reused for the
 * background and the bar.
 */
package com.poly.live.widget.recoder

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout

import com.poly.live.R
import kotlin.math.max
import kotlin.math.min

class ProgressLinearLayout : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    var mWidth = 0
    var mHeight = 0
    var drawRectF: Rect? = null
    /**
     * The JVM getter is renamed so it does not clash with View.getBackground(), which has the same
     * name and no parameters.
     */
    @get:JvmName("getBackground_2")
    var background: NinePatch? = null
    var mProgress = 0
    var tintColor = 0
    lateinit var paint: Paint
    var mProgressColor = 0x0F000000
    private var progressRect: RectF? = null
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    private fun initPaint() {
        paint = Paint()
        paint.color = mProgressColor
        paint.isAntiAlias = true
    }

    private fun updateProgressRect() {
        if (progressRect == null) {
            // The rectangle is created once; its bottom is still refreshed below because the
            // height can change later.
            progressRect = RectF(0f, 0f, 0f, mHeight.toFloat())
        }
        var right = 0f
        if (mWidth != 0) {
            // For example, mProgress 40 and mWidth 250 give a right edge of 100f; while the width
            // is still 0, the edge stays at 0.
            right = mProgress / 100f * mWidth
        }
        progressRect?.also {
            it.right = right
        }
        progressRect?.also {
            it.bottom = mHeight.toFloat()
        }
    }


    private fun init(context: Context, attrs: AttributeSet?) {
        attrs?.also {
            val a = context.obtainStyledAttributes(it, R.styleable.ProgressLinearLayout, 0, 0)
            try {
                // The color is changed only when the first attribute of the styleable is present
                // in the XML.
                if (a.hasValue(0)) {
                    setProgressColor((a.getColor(0, -0xfc26a4)))
                }
            } finally {
                a.recycle()
            }
        }

        // The paint is created after the attributes are read, so a color taken from XML is held in
        // mProgressColor and copied into the new paint here.
        initPaint()
    }

    // Draws the nine-patch background into a layer, then paints the progress
    // rectangle with SRC_IN so only the background's opaque pixels get colored.
    public override fun dispatchDraw(canvas: Canvas) {
        // drawRectF is assigned only in onSizeChanged, which also fills progressRect, so the
        // non-null assertion below holds inside this branch.
        if (background != null && drawRectF != null) {
            canvas.save()
            val counts =
                canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), paint)
            background?.draw(canvas, drawRectF, paint)
            paint.colorFilter = null
            paint.xfermode = xfermode
            canvas.drawRect(progressRect!!, paint)
            paint.xfermode = null
            // Restoring to the layer count composites the layer back; the restore after it matches
            // the earlier save.
            canvas.restoreToCount(counts)
            canvas.restore()
        }
        // Children draw after the bar, so they appear above it.
        super.dispatchDraw(canvas)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mHeight = h
        mWidth = w
        // The nine-patch is stretched over the whole view.
        drawRectF = Rect(0, 0, mWidth, mHeight)
        updateProgressRect()
    }

    override fun setBackgroundResource(resid: Int) {
        val bit = BitmapFactory.decodeResource(resources, resid)
        // super is not called, so the nine-patch lives only in this field and is drawn by
        // dispatchDraw.
        background = NinePatch(bit, bit.ninePatchChunk, null)
        updateProgressRect()
        postInvalidate()
    }

    fun setProgress(progress: Int) {
        // Values are clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.mProgress = min(max(0, progress), 100)
        updateProgressRect()
        postInvalidate()
    }

    fun getProgressColor(): Int = mProgressColor

    fun setProgressColor(color: Int) {
        mProgressColor = color
        // The color may be set from XML attributes before the paint exists.
        if (this::paint.isInitialized) {
            paint.color = color
            postInvalidate()
        }
    }
}
