/*
 * Callbacks a video player uses to report an error, completion and readiness.
 */
package com.poly.live.module.faceu.player

interface LivePlayProListener {
    fun onPlayError(errorMsg: String?)
    fun onPlayCompleted()
    fun onPlayPrepared()
}
