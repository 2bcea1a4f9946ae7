package com.poly.live.module.helper

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import unnamed.Logger2

/**
 * Shows the front camera in previewView while owner is started (the face tab's own picture behind
 * the host cards). The camera permission must be held before start.
 */
class CameraHelper(
    private val owner: LifecycleOwner,
    private val context: Context,
    private val previewView: PreviewView
) {
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var released = false

    fun start() {
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            try {
                val provider = future.get()
                // A release before the provider came leaves the camera closed.
                if (released) return@addListener
                val useCase = Preview.Builder().build()
                useCase.setSurfaceProvider(previewView.surfaceProvider)
                provider.unbindAll()
                provider.bindToLifecycle(owner, CameraSelector.DEFAULT_FRONT_CAMERA, useCase)
                cameraProvider = provider
                preview = useCase
            } catch (e: Exception) {
                // No front camera, or the camera is in use elsewhere: the preview stays blank.
                Logger2.e(TAG, "camera start failed", e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    fun release() {
        released = true
        preview?.let { cameraProvider?.unbind(it) }
        preview = null
        cameraProvider = null
    }

    private companion object {
        const val TAG = "CameraHelper"
    }
}
