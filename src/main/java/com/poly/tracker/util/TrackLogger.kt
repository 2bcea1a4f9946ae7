package com.poly.tracker.util

import android.util.Log

/**
 * Writes the tracker's own log lines to Logcat while enabled.
 */
object TrackLogger {
    var isEnabled = false

    fun log(message: String) {
        if (isEnabled) {
            Log.d("Tracker", message)
        }
    }
}
