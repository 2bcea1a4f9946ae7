/*
 * Decodes an entire byte array with BitmapFactory, so decodeSampled works on image bytes held in
 * memory.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

internal object ByteArrayBitmapDecoder : BitmapDecoder<ByteArray>() {
    override fun decodeBitmap(src: ByteArray, opts: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeByteArray(src, 0, src.size, opts)
    }
}
