/*
 * Ends a node chain: it merges the params it was given, if any, and has no parent.
 */
package com.poly.tracker.core

class NoParentTrackNodeImpl(private val parentParams: TrackParams?) : ITrackNode{

    override fun fillTrackParams(trackParams: TrackParams) {
       trackParams.merge(parentParams)
    }

    override fun parentTrackNode(): ITrackNode? = null
}
