/*
 * ImageView that draws its normal drawable and also keeps a list of Layer objects. On each draw it
 * turns on anti-aliasing and bitmap filtering for the canvas. It then copies the view's current
 * color filter onto each layer's paint, or clears it when the view has none. On each layout it
 * records the view's size in canvasBounds. Layer holds per-layer alpha, scale, rotation and a
 * position kept as the top-left corner of its bounds. Its companion Property objects expose these
 * values by name so property animators can drive them.
 */
package com.poly.live.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.Property
import androidx.appcompat.widget.AppCompatImageView

class MultiLayerImageView : AppCompatImageView {


    /**
     * Every constructor fills this and canvasBounds through initLayers. getAllLayers returns this
     * same mutable list, typed as read-only.
     */
    private lateinit var layerList: MutableList<Layer>
    private lateinit var canvasBounds: Rect
    private val layerCount: Int
        get() = layerList.size

    /**
     * The first argument 0 clears no flags. The second adds anti-aliasing and bitmap filtering to
     * any paint drawn through the canvas.
     */
    private val drawFilter: DrawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)



    private fun initLayers(context: Context) {
        layerList = ArrayList()
        canvasBounds = Rect(0, 0, 0, 0)
    }

    fun getAllLayers(): List<Layer> = layerList

    /**
     * Returns null unless the current drawable is a BitmapDrawable.
     */
    fun getBitmap(): Bitmap?  =(drawable as? BitmapDrawable)?.bitmap


    constructor(context: Context) : super(context) {
        initLayers(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayers(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayers(context)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawFilter = drawFilter
        // The filter is read once before the loop, so every layer gets the same filter.
        val colorFilter = colorFilter

        layerList.forEach {

            canvas.save()

            if (colorFilter != null) {
                it.paint?.colorFilter = colorFilter
            } else {
                it.paint?.colorFilter = null
            }

            canvas.restore()
        }

    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The rect starts at the view's own top-left, so a 300x200 view gives Rect(0, 0, 300,
        // 200).
        canvasBounds.set(0, 0, width, height)

    }


    abstract class Layer {

        companion object {

            /**
             * Each Property's set writes through the matching Layer member, so animators can
             * address layer fields by name.
             */
            val ALPHA: Property<Layer, Float> = object :
                Property<Layer, Float>(java.lang.Float.TYPE, "alpha") {
                override fun get(layer: Layer): Float? {
                    return layer.alpha
                }

                override fun set(layer: Layer, value: Float) {
                    layer.alpha = value
                }
            }

            val TRANSLATION_X: Property<Layer, Float> = object :
                Property<Layer, Float>(java.lang.Float.TYPE, "translationX") {
                override fun get(layer: Layer): Float? {
                    // translationX is a non-null Int, so this yields the bounds' left edge as a
                    // Float, or 0 when bounds is null.
                    return layer.translationX?.let {
                        layer.translationX?.toFloat() ?: 0.0f
                    } ?: 0.0f
                }

                override fun set(layer: Layer, value: Float) {
                    // The value truncates toward zero, so 12.9 moves the left edge to 12.
                    layer.translationX = value.toInt()
                }
            }

            val TRANSLATION_Y: Property<Layer, Float> = object :
                Property<Layer, Float>(java.lang.Float.TYPE, "translationY") {
                override fun get(layer: Layer): Float? {
                    return null
                }

                override fun set(layer: Layer, value: Float?) {
                    // A null value is treated as 0, and fractional values truncate.
                    layer.setTranslationY(value?.toInt() ?: 0)
                }
            }


            val SCALE_X: Property<Layer, Float> = object :
                Property<Layer, Float>(java.lang.Float.TYPE, "scaleX") {
                override fun get(layer: Layer): Float {
                    return layer.scaleX
                }

                override fun set(layer: Layer, newValue: Float) {
                    layer.scaleX = newValue
                }
            }

            val SCALE_Y: Property<Layer, Float> = object :
                Property<Layer, Float>(java.lang.Float.TYPE, "scaleY") {
                override fun get(layer: Layer): Float? {
                    return layer.scaleY
                }

                override fun set(layer: Layer, value: Float) {
                    layer.scaleY = value
                }
            }


            val ROTATION: Property<Layer, Float> = object :
                Property<Layer, Float>(java.lang.Float.TYPE, "rotation") {
                override fun get(layer: Layer): Float? {
                    return layer.rotation
                }

                override fun set(layer: Layer, value: Float) {
                    layer.rotation = value
                }
            }


        }


        var alpha: Float = 0.0f
            set(value){
                // The value is clamped first and then mapped to the paint's 0..255 range, so 1.4
                // becomes 1.0 and gives 255, while 0.5 gives 127.
                field = value.coerceIn(0.0f, 1.0f)
                paint?.alpha = (field * 255.0f).toInt()
            }

        var scaleX: Float = 0.0f

        var scaleY: Float = 0.0f

        var rotation: Float = 0.0f

        var paint: Paint? = null
            private set

        /**
         * All position state lives here. While it is null, translation reads 0 and writes are
         * ignored.
         */
        private var bounds: Rect? = null


        private fun offsetBounds(offsetX: Int, offsetY: Int) {
            bounds?.offset(offsetX, offsetY)
        }

        var translationX: Int
            get() = bounds?.left ?: 0
            set(value) {
                // The offset is the difference from the current left, so the left edge lands
                // exactly on value: a left of 10 set to 30 moves by 20. The right edge moves too,
                // so the width is kept.
                offsetBounds(value - (bounds?.left ?: 0), 0)
            }

        fun setTranslationY(value: Int) {
            // This works the same way vertically: a top of 40 set to 15 moves by -25, and the
            // height is kept.
            offsetBounds(0, value - (bounds?.top ?: 0))
        }

    }

}
