/*
 * Forwards each tracked event to Firebase Analytics, copying every parameter into a Bundle as a
 * string; registration only writes a log line.
 */
package com.poly.live.module.analysis

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.poly.tracker.core.TrackParams
import com.poly.tracker.core.TrackProvider
import unnamed.Logger2

class FirebaseTrackProvider(context: Context) : TrackProvider() {
    override fun getName() = "FirebaseTrackProvider"

    /**
     * This class never reassigns it, so isEnabled always returns true.
     */
    private var enabled: Boolean = true

    override fun isEnabled() = enabled

    private val analytics : FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    /**
     * 把事件上报到 Firebase
     */
    override fun track(eventName: String, params: TrackParams) {
        Logger2.log("FirebaseTrackProvider", params.toString())
        val bundle = Bundle()
        // Each entry becomes a string extra, so Firebase receives no numeric-typed values from
        // here.
        params.forEach {
            bundle.putString(it.key, it.value)
        }
        analytics.logEvent(eventName,bundle)
    }

    override fun onRegister() {
        Logger2.log("FirebaseTrackProvider", "This is init")
    }

}
