/*
 * Picks the largest power-of-two sample size that keeps both halved dimensions at or above the
 * target size.
 */
package unnamed

import android.graphics.BitmapFactory

internal object SampleSizeCalculator {
    fun calculateInSampleSize(options: BitmapFactory.Options, destWidth: Int, destHeight: Int): Int {
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1
        // Returns 1 if the image already fits, or if either target is not positive.
        if (!((height > destHeight || width > destWidth) && destWidth > 0 && destHeight > 0)) {
            return inSampleSize
        }
        val halfWidth = width / 2
        val halfHeight = height / 2
        // Example: a 4000x3000 image with a 1000x750 target has halves 2000 and 1500. The size
        // doubles from 1 to 2 to 4 and stops, because 1500/4 is below 750, giving 4.
        while (halfHeight / inSampleSize >= destHeight && halfWidth / inSampleSize >= destWidth) {
            inSampleSize *= 2
        }
        return inSampleSize
    }
}
