/*
 * Event sink: registerProvider calls onRegister first, and trackEvent later calls track.
 */
package com.poly.tracker.core

abstract class TrackProvider {

    abstract fun getName() : String

    abstract fun isEnabled(): Boolean

    abstract fun track(eventName: String, params: TrackParams)

    abstract fun onRegister()
}
