/*
 * Decodes a bitmap in RGB_565 from a source that subclasses read. When a positive target size is
 * given, it first reads only the bounds. It then decodes again with a power-of-two sample size
 * from SampleSizeCalculator.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

internal abstract class BitmapDecoder<T> {
    abstract fun decodeBitmap(src: T, opts: BitmapFactory.Options): Bitmap?

    fun decodeSampled(src: T, destWidth: Int, destHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // If either target dimension is zero or negative, the first pass is a full decode.
        val shouldScale = destWidth > 0 && destHeight > 0
        options.inJustDecodeBounds = shouldScale
        options.inPreferredConfig = Bitmap.Config.RGB_565

        // Get the bounds first
        var bmp = decodeBitmap(src, options)
        // When only bounds were read, the first result is a bounds-only pass, so it is not
        // returned.
        if (!options.inJustDecodeBounds) {
            return bmp
        }
        options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(options, destWidth, destHeight)
        // Must be cleared before the second pass or it would again return bounds only.
        options.inJustDecodeBounds = false

        // Do actual decoding
        bmp = decodeBitmap(src, options)
        return bmp
    }
}
