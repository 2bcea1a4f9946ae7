package com.poly.tracker.util

import android.content.Intent
import android.os.Bundle
import com.poly.tracker.core.TrackParams

/**
 * Carries TrackParams to the next page in a Bundle or an Intent's extras.
 */
object BundleTrackUtils {
    private const val KEY_TRACK_PARAMS = "track_params"

    fun putTrackParams(bundle: Bundle, params: TrackParams?) {
        bundle.putSerializable(KEY_TRACK_PARAMS, params)
    }

    fun putTrackParams(intent: Intent, params: TrackParams?) {
        intent.putExtra(KEY_TRACK_PARAMS, params)
    }

    fun toTrackParams(bundle: Bundle?): TrackParams? {
        return bundle?.getSerializable(KEY_TRACK_PARAMS) as? TrackParams
    }
}
