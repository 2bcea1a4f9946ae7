/*
 * Works out how an image is scaled and offset inside a view for an ImageView.ScaleType, without
 * drawing anything. A caller runs calculate with the view and image sizes, then reads scaleX,
 * scaleY, offsetX, offsetY and isScaledByWidth, which keep their values until the next calculate
 * call that passes the zero-size check.
 */
package unnamed

import android.widget.ImageView

class ScaleTypeCalculator {

    var offsetX = 0f
        private set

    var offsetY = 0f
        private set

    var scaleX = 1f
        private set

    var scaleY = 1f
        private set

    /**
     * Says which axis's ratio set a uniform scale; under FIT_XY it only says the width ratio was
     * the larger.
     */
    val isScaledByWidth: Boolean
        get() = scaledByWidth

    private var scaledByWidth = false

    private fun reset() {
        offsetX = 0f
        offsetY = 0f

        scaleX = 1f
        scaleY = 1f

        scaledByWidth = false
    }

    fun calculate(
        viewWidth: Float, viewHeight: Float,
        imageWidth: Float, imageHeight: Float,
        scaleType: ImageView.ScaleType
    ) {
        // A zero size returns before reset, leaving the previous call's results in place and
        // avoiding division by zero.
        if (viewWidth == 0f || viewHeight == 0f || imageWidth == 0f || imageHeight == 0f) {
            return
        }

        reset()

        // Offsets that centre the unscaled image; view 200x100 with image 100x40 gives 50 and 30.
        val defaultOffsetX = (viewWidth - imageWidth) / 2
        val defaultOffsetY = (viewHeight - imageHeight) / 2
        val imageAspectRatio = imageWidth / imageHeight
        val viewAspectRatio = viewWidth / viewHeight

        val widthScaleRatio = viewWidth / imageWidth
        val heightScaleRatio = viewHeight / imageHeight

        when (scaleType) {
            // Each axis is stretched on its own to fill the view, so there is no offset.
            ImageView.ScaleType.FIT_XY -> {
                val maxScaleRatio = Math.max(widthScaleRatio, heightScaleRatio)
                scaledByWidth = widthScaleRatio > heightScaleRatio
                scaleX = widthScaleRatio
                scaleY = heightScaleRatio
            }
            ImageView.ScaleType.CENTER -> {
                offsetX = defaultOffsetX
                offsetY = defaultOffsetY
            }
            ImageView.ScaleType.CENTER_CROP -> {
                // An image wider in aspect than the view is scaled by height and its horizontal
                // overflow centred; view 100x100 with image 200x100 gives scale 1 and offsetX -50.
                if (imageAspectRatio > viewAspectRatio) {
                    scaledByWidth = false
                    scaleX = heightScaleRatio
                    scaleY = heightScaleRatio
                    offsetX = (viewWidth - (imageWidth * heightScaleRatio)) / 2
                } else {
                    scaledByWidth = true
                    scaleX = widthScaleRatio
                    scaleY = widthScaleRatio
                    offsetY = (viewHeight - (imageHeight * widthScaleRatio)) / 2
                }
            }
            ImageView.ScaleType.CENTER_INSIDE -> {
                when {
                    // An image smaller on both axes is only centred, never enlarged; otherwise it
                    // is fitted exactly as FIT_CENTER does.
                    imageWidth < viewWidth && imageHeight < viewHeight -> {
                        offsetX = defaultOffsetX
                        offsetY = defaultOffsetY
                    }
                    else -> {
                        if (imageAspectRatio > viewAspectRatio) {
                            scaledByWidth = true
                            scaleX = widthScaleRatio
                            scaleY = widthScaleRatio
                            offsetY = (viewHeight - (imageHeight * widthScaleRatio)) / 2
                        } else {
                            scaledByWidth = false
                            scaleX = heightScaleRatio
                            scaleY = heightScaleRatio
                            offsetX = (viewWidth - (imageWidth * heightScaleRatio)) / 2
                        }
                    }
                }
            }
            ImageView.ScaleType.FIT_CENTER -> {
                // Fits the longer aspect side and centres the gap; view 100x100 with image 200x100
                // gives scale 0.5 and offsetY 25.
                if (imageAspectRatio > viewAspectRatio) {
                    scaledByWidth = true
                    scaleX = widthScaleRatio
                    scaleY = widthScaleRatio
                    offsetY = (viewHeight - (imageHeight * widthScaleRatio)) / 2
                } else {
                    scaledByWidth = false
                    scaleX = heightScaleRatio
                    scaleY = heightScaleRatio
                    offsetX = (viewWidth - (imageWidth * heightScaleRatio)) / 2
                }
            }
            // Same scale as FIT_CENTER but no offset, so the image sits at the top-left.
            ImageView.ScaleType.FIT_START -> {
                if (imageAspectRatio > viewAspectRatio) {
                    scaledByWidth = true
                    scaleX = widthScaleRatio
                    scaleY = widthScaleRatio
                } else {
                    scaledByWidth = false
                    scaleX = heightScaleRatio
                    scaleY = heightScaleRatio
                }
            }
            // Same scale as FIT_CENTER with all leftover space as offset, pushing the image to the
            // bottom or right edge.
            ImageView.ScaleType.FIT_END -> {
                if (imageAspectRatio > viewAspectRatio) {
                    scaledByWidth = true
                    scaleX = widthScaleRatio
                    scaleY = widthScaleRatio
                    offsetY = viewHeight - imageHeight * widthScaleRatio
                } else {
                    scaledByWidth = false
                    scaleX = heightScaleRatio
                    scaleY = heightScaleRatio
                    offsetX = viewWidth - imageWidth * heightScaleRatio
                }
            }
            else -> {
                // Any other type, such as MATRIX, falls back to width scaling with no offset.
                scaledByWidth = true
                scaleX = widthScaleRatio
                scaleY = widthScaleRatio
            }
        }
    }
}
