/*
 * @JvmField lets Java read PERMISSIONS as a plain static field without a getter.
 */
package unnamed

import android.Manifest

/**
 * What a video call and taking a photo need.
 */
object CameraPermissions {
    @JvmField
    val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
}
