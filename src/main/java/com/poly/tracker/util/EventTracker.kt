package com.poly.tracker.util

import androidx.fragment.app.Fragment
import com.poly.tracker.core.TrackModel
import com.poly.tracker.core.TrackParams
import com.poly.tracker.core.setTrackModel
import com.poly.tracker.core.trackEvent

object EventTracker {

    /**
     * Tracks the event from a node: a view, a page or a model, or any other object with the given
     * params only; a null node tracks nothing.
     */
    @JvmStatic
    @JvmOverloads
    fun track(node: Any?, eventName: String, params: TrackParams? = null): TrackParams? {
        return node?.trackEvent(eventName, params)
    }

    /**
     * A fragment's model, made on first use and set on its view then, so events from views inside
     * the fragment collect its params.
     */
    fun trackModel(fragment: Fragment): Lazy<TrackModel> = lazy {
        TrackModel().also { fragment.view?.setTrackModel(it) }
    }
}
