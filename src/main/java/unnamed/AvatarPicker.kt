/*
 * Lets the user pick an image from the camera or a gallery app, optionally crops it to a square
 * with uCrop, and hands the resulting Uri to a Callback2. takePhoto and pickFromGallery start
 * external activities with request codes 100 and 101, and the host must forward its results to
 * onActivityResult. That method routes by request code: camera and gallery results go either to
 * startCrop or straight to the callback, and the UCrop.REQUEST_CROP result delivers the cropped
 * file. Camera photos and crop outputs share the temp_upload_avatar cache directory. The camera
 * file path lives in a lazily created PhotographHelper, which must outlive the round trip to the
 * camera app.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.poly.live.R
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class AvatarPicker {
    /**
     * Set only by the fragment constructor; when present, activities are started through it so
     * their results reach the fragment's onActivityResult.
     */
    private var fragment: Fragment? = null
    private var activity: AppCompatActivity
    private var photoHelper: PhotographHelper? = null
    private var callback: Callback2? = null
    /**
     * The fragment constructor never sets this, so pickers built from a fragment always crop.
     */
    private var cropEnabled = true

    private var tempDir: File? = null
    private var cropOptions: UCrop.Options? = null

    /**
     * Both stay 0 unless setMaxResultSize is called, and are passed unchanged to uCrop.
     */
    private var maxWidth: Int = 0
    private var maxHeight: Int = 0

    /**
     * @param cropEnabled true表示选择图片后会进行裁切
     */
    constructor(activity: AppCompatActivity?, cropEnabled: Boolean) {
        this.activity = activity ?: throw IllegalArgumentException("activity is null")
        this.cropEnabled = cropEnabled

        // If externalCacheDir is null, java.io.File treats the null parent as absent and the path
        // becomes the relative "temp_upload_avatar".
        tempDir = File(activity.externalCacheDir, "temp_upload_avatar")
        if (tempDir != null && !tempDir!!.exists())
            tempDir!!.mkdirs()
    }

    constructor(fragment: Fragment?) {
        this.fragment = fragment
        // Throws when the fragment is null or detached; an attached activity that is not an
        // AppCompatActivity fails the cast with ClassCastException.
        activity = fragment?.activity as AppCompatActivity?
            ?: throw IllegalArgumentException("fragment has detached")
        tempDir = File(activity.externalCacheDir, "temp_upload_avatar")
        if (tempDir != null && !tempDir!!.exists())
            tempDir!!.mkdirs()
    }

    private fun createPhotoHelper(): PhotographHelper {
        return if (fragment != null)
            // Request code 100 must match the camera branch in onActivityResult.
            PhotographHelper(fragment!!, tempDir, 100)
        else
            PhotographHelper(activity, tempDir, 100)
    }

    private fun startCrop(uri: Uri) {
        // A random name per crop, so the output never overwrites the camera photo or an earlier
        // crop.
        val destinationFile = File(tempDir, UUID.randomUUID().toString() + ".jpg")
        val uCrop = UCrop.of(uri, Uri.fromFile(destinationFile))
        // The options are built on the first crop and reused by later ones.
        if (cropOptions == null) {
            cropOptions = UCrop.Options()
            cropOptions!!.setStatusBarColor(ContextCompat.getColor(activity, R.color.bh))
            cropOptions!!.setToolbarColor(ContextCompat.getColor(activity, R.color.bg))
            cropOptions!!.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.be))
            cropOptions!!.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        }
        uCrop.withOptions(cropOptions!!)
            .withAspectRatio(9F, 9F)
            .withMaxResultSize(maxWidth, maxHeight)
        if (fragment != null) {
            uCrop.start(activity, fragment!!)
        } else {
            uCrop.start(activity)
        }
    }

    /**
     * Returns null until takePhoto or setPhotoFile has created the helper.
     */
    fun getPhotoFile(): File? {
        return photoHelper?.getPhotoFile()
    }

    fun takePhoto() {
        if (photoHelper == null) {
            photoHelper = createPhotoHelper()
        }
        photoHelper?.takePhoto()
    }

    /**
     * Lets a caller supply the file that a later request-100 result will read, creating the helper
     * first if needed.
     */
    fun setPhotoFile(file: File) {
        if (photoHelper == null) {
            photoHelper = createPhotoHelper()
        }
        photoHelper?.setPhotoFile(file)
    }

    fun pickFromGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Without a matching gallery activity, the method only logs and the callback is not
        // called.
        val resolveActivity = intent.resolveActivity(activity.packageManager)
        if (resolveActivity != null) {
            if (fragment != null) {
                fragment?.startActivityForResult(
                    Intent.createChooser(intent, activity.getString(R.string.kg)),
                    101
                )
            } else {
                activity?.startActivityForResult(
                    Intent.createChooser(
                        intent, activity.getString(R.string.kg)
                    ), 101
                )
            }
        } else {
            Logger2.instance.log(TAG, "system can not support gallery")
        }
    }


    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                if (callback != null) {
                    // A missing intent or output Uri delivers nothing and reports no error.
                    val uri = if (data == null) null else UCrop.getOutput(data)
                    if (uri != null) {
                        callback!!.onImageSelected(uri)
                    }
                }
            } else {
                //选择图片失败
                if (callback != null) {
                    callback!!.onError(activity.getString(R.string.lv))
                }
                Logger2.instance.log(TAG, "select image error")
            }
        } else if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // A local copy so the smart cast holds for the nullable field.
                val photoHelper = photoHelper
                if (photoHelper != null) {
                    // The camera writes to the EXTRA_OUTPUT file, so the photo is read from the
                    // helper and not from data, which may be null.
                    val photo = photoHelper.getPhotoFile()
                    if (cropEnabled) {
                        startCrop(Uri.fromFile(photo))
                    } else
                        callback?.onImageSelected(Uri.fromFile(photo))
                    // Returning here skips notifySelectError below.
                    return
                }
            }
            // Reached when the camera result is not RESULT_OK or no helper exists.
            notifySelectError()
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // A null Uri from the gallery is silently ignored in both the crop and no-crop
                // paths.
                val uri = data?.data
                if (cropEnabled) {
                    if (uri != null) {
                        startCrop(uri)
                    }
                } else {
                    if (uri != null) {
                        callback?.onImageSelected(uri)
                    }
                }
                return
            } else
                notifySelectError()
        }
    }

    private fun notifySelectError() {
        if (callback != null) {
            callback!!.onError(activity.getString(R.string.lv))
        }
        Logger2.instance.log(TAG, "select image error")
    }

    /**
     * Returns this so the setters can be chained after the constructor.
     */
    fun setCallback(callback: Callback2?): AvatarPicker {
        this.callback = callback
        return this
    }

    fun setMaxResultSize(maxWidth: Int, maxHeight: Int): AvatarPicker {
        this.maxWidth = maxWidth
        this.maxHeight = maxHeight
        return this
    }

    interface Callback2 {
        fun onImageSelected(imageUri: Uri)

        fun onError(message: String)
    }

    /**
     * Creates a timestamped file in photoDir and starts the camera app so that it writes the
     * full-size photo there.
     */
    private class PhotographHelper {
        private var fragment: Fragment? = null
        private var activity: Activity? = null
        private var requestCode = 0
        private var photoFile: File? = null
        private var photoDir: File? = null

        constructor(fragment: Fragment, photoDir: File?, requestCode: Int) {
            // The host activity is kept for the package-manager check and the FileProvider lookup.
            val activity = fragment.activity ?: throw IllegalArgumentException("Activity is null")
            this.activity = activity
            this.fragment = fragment
            this.photoDir = photoDir
            this.requestCode = requestCode
        }

        constructor(activity: Activity?, photoDir: File?, requestCode: Int) {
            this.activity = activity
            this.photoDir = photoDir
            this.requestCode = requestCode
        }

        private fun createPhotoFile(): Boolean {
            val root = photoDir
            if (root == null) {
                Logger2.instance.log(TAG, "photo dir is null")
                return false
            }
            if (!root.exists()) {
                root.mkdirs()
            }
            // Names have one-second resolution, so a second call within the same second hits an
            // existing file and createNewFile returns false.
            val df = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH)
            val nameFormat = df.format(Date())
            photoFile = File(root, "$nameFormat.jpg")
            var result = false
            try {
                // Returns false when the file already exists; an IOException is printed and also
                // yields false, so takePhoto aborts.
                result = photoFile!!.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return result
        }

        private fun hasCameraApp(): Boolean {
            val packageManager = activity?.packageManager
            val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Returns false when no activity is set or no app handles ACTION_IMAGE_CAPTURE.
            return packageManager?.let { camera.resolveActivity(it) } != null
        }

        fun takePhoto() {
            if (!hasCameraApp()) {
                Logger2.instance.log(TAG, "platform unsupport take photos")
                return
            }

            if (!createPhotoFile()) {
                Logger2.instance.log(TAG, "can not create temp file")
                return
            }

            val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val photoUri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri.fromFile(photoFile)
            } else {
                FileProvider.getUriForFile(
                    activity!!, activity!!.packageName + ".provider", photoFile!!
                )
            }
            // With EXTRA_OUTPUT set, the camera saves the full image into photoFile instead of
            // returning a thumbnail in the result intent.
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)

            if (fragment != null) {
                fragment!!.startActivityForResult(takePhotoIntent, requestCode)
            } else {
                if (activity != null) {
                    activity!!.startActivityForResult(takePhotoIntent, requestCode)
                } else {
                    Logger2.instance.log(TAG, "fragment or activity can not null")
                }
            }
        }

        fun setPhotoFile(file: File) {
            photoFile = file
        }

        fun getPhotoFile(): File? {
            return photoFile
        }

        companion object {
            private const val TAG = "PhotographHelper"
        }
    }

    companion object {
        private const val TAG = "SelectPicHandler"
    }
}
