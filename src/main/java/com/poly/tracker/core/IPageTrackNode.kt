package com.poly.tracker.core

interface IPageTrackNode : ITrackModel {

    fun referrerKeyMap(): Map<String, String>?

    /**
     * The node whose params are collected after the params of this [IPageTrackNode].
     * */
    fun referrerTrackNode(): ITrackNode?
}
