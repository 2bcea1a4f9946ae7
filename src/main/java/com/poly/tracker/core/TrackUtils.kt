/*
 * Attaches track models to views and gathers params along a chain before sending an event.
 * collectParams climbs from the receiver: each view adds its tagged model, the content view hands
 * over to its activity page, and nodes follow their parent or referrer links. trackEvent runs that
 * collection, adds TrackManager's global params, logs when tracking is enabled and calls each
 * enabled provider.
 */
package com.poly.tracker.core

import android.view.View
import com.poly.live.R
import com.poly.tracker.util.TrackLogger
import com.poly.tracker.util.getActivity

/**
 *  collect trace params for an activity or a view following the view tree up to the root of it.
 * */
fun Any?.collectParams(params: TrackParams? = null): TrackParams {
    val trackParams = params ?: TrackParams()
    var cur = this
    // Filling uses putIfNull, so the nearest source of a key wins. A view tagged page=a under a
    // parent tagged page=b yields page=a.
    while (cur != null) {
        if (cur is View) {
            // At the activity's content root the walk leaves the view tree, and it stops there
            // unless the activity is an IPageTrackNode.
            if (android.R.id.content == cur.id) {
                val activity = cur.getActivity()
                if (activity is IPageTrackNode) {
                    activity.fillTrackParams(trackParams)
                    cur = activity.referrerTrackNode()
                } else {
                    cur = null
                }
            } else {
                cur.getTrackModel()?.fillTrackParams(trackParams)
                cur = cur.parent
            }
        } else if (cur is ITrackNode) {
            cur.fillTrackParams(trackParams)
            cur = cur.parentTrackNode()
        }else if (cur is IPageTrackNode) { // a page may not be bound with an activity,
            cur.fillTrackParams(trackParams)
            cur = cur.referrerTrackNode()
        } else {
            cur = null
        }
    }
    return trackParams
}

/**
 * the node should be a view or a page
 */
fun Any.trackEvent(eventName: String, params: TrackParams? = null): TrackParams? {
    if (TrackManager.getProviders().isEmpty()) {
        TrackLogger.log("Try track event $eventName, but the providers is Empty.")
        return params
    }
    // Other receivers send the given params unchanged, and with none given nothing is sent.
    val trackParams = if (this is View || this is ITrackModel) collectParams(params) else params
    if (trackParams == null) return params

    TrackManager.getParamsProvider()?.invoke()?.let {
        trackParams.merge(it)
    }

    val builder = if (TrackManager.isEnabled)
        StringBuilder().apply { append("\nonEvent：$eventName") } else null

    builder?.run {
        for (entry in trackParams) {
            append("\n${entry.key} = ${entry.value}")
        }
    }

    TrackManager.getProviders().forEach {
        if (it.isEnabled()) {
            builder?.append("\nTry track event $eventName with provider ${it.getName()}.")
            it.track(eventName, trackParams)
        } else {
            builder?.append("\nTry track event $eventName, but the provider is disabled.")
        }
    }
    builder?.run {
        append("\n------------------------------------------------------")
        TrackLogger.log(toString())
    }

    return trackParams
}

/**
 * set the model to a view
 */
fun View.setTrackModel(model: ITrackModel?){
    setTag(R.id.tag_id_track_model, model)
}

/**
 * get [ITrackModel] from a view
 */
fun View.getTrackModel() : ITrackModel?{
    return getTag(R.id.tag_id_track_model) as? ITrackModel
}
