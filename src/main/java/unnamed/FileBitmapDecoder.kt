/*
 * Decodes a bitmap from a file path with the given BitmapFactory options, returning null when the
 * file cannot be decoded.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

internal object FileBitmapDecoder : BitmapDecoder<String>() {
    override fun decodeBitmap(data: String, ops: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeFile(data, ops)
    }
}
