/*
 * A simple track model backed by its own lazily created TrackParams. fillTrackParams merges that
 * map into the target, so keys the target already has are kept.
 */
package com.poly.tracker.core

import java.io.Serializable

class TrackModel : ITrackModel, Serializable {

    val trackParams: TrackParams by lazy { TrackParams() }

    override fun fillTrackParams(trackParams: TrackParams) {
        trackParams.merge(this.trackParams)
    }

    operator fun set(key: String, o: Any?){
        trackParams.set(key, o)
    }

    operator fun get(key: String) = trackParams.get(key)

    operator fun get(key: String, defaultVal: String?) = trackParams.get(key,defaultVal)

    fun putIfNull(key: String, value: Any?){
        trackParams.putIfNull(key, value)
    }

}
