/*
 * A track model that also names the parent node collectParams visits next.
 */
package com.poly.tracker.core

interface ITrackNode : ITrackModel{

    fun parentTrackNode(): ITrackNode?
}
