/*
 * Contract for objects that write their tracking params into a shared TrackParams.
 */
package com.poly.tracker.core

import java.io.Serializable

interface ITrackModel : Serializable{

    fun fillTrackParams(params: TrackParams)
}
