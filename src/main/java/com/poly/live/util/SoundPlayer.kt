/*
 * Plays one sound at a time through a single shared MediaPlayer and keeps the current uri and
 * callback in object-wide state. play tears down any earlier player, telling its callback through
 * onError2, then prepares the new one asynchronously. PlayerListener starts playback once it is
 * prepared and reports start, completion or error, and release forgets the player, uri and
 * callback.
 */
package com.poly.live.util

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

object SoundPlayer {

    interface Callback2 {
        fun onStart(uri: Uri?)
        fun onComplete(uri: Uri?)
        fun onError2(uri: Uri?)
    }

    private var player: MediaPlayer? = null
    private var uri: Uri? = null
    private var callback: Callback2? = null

    private val playerListener = PlayerListener()

    private class PlayerListener : MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {

        // With looping on, which is play's default, MediaPlayer does not report completion, so
        // onComplete fires only for non-looping playback.
        override fun onCompletion(mediaPlayer: MediaPlayer) {
            setState(8)
            callback?.onComplete(uri)
        }

        override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
            setState(10)
            callback?.onError2(uri)
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            return true
        }

        override fun onBufferingUpdate(mediaPlayer: MediaPlayer, percent: Int) {

        }

        override fun onPrepared(mediaPlayer: MediaPlayer) {
            setState(4)
            // the player may have been released while preparing
            player ?: return
            callback?.onStart(uri)
            player?.start()
            setState(5)
        }
    }

    private fun releasePlayer() {
        try {
            // Listeners are detached before stop and reset so that teardown fires no callbacks.
            // stop can throw in some states, such as Error; the catch ignores that, and player is
            // nulled either way.
            player?.also {
                it.setOnCompletionListener(null)
                it.setOnErrorListener(null)
                it.setOnBufferingUpdateListener(null)
                it.setOnPreparedListener(null)

                it.stop()
                it.reset()
                it.release()
            }
        } catch (e: Exception) {
        }
        player = null
    }

    private fun clearState() {
        uri = null
        callback = null
    }

    fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    fun stop() {
        // The outgoing callback hears onError2 before release clears it.
        callback?.onError2(uri)
        release()
    }

    fun play(context: Context, uri: Uri, loop: Boolean = true, _callback: Callback2? = null) {
        // A replaced sound is reported to its own callback before the new callback takes over.
        callback?.onError2(this.uri)
        releasePlayer()

        callback = _callback
        this.uri = uri
        try {
            player = MediaPlayer().also {

                it.setDataSource(context, uri)
                it.isLooping = loop

                it.setOnCompletionListener(playerListener)
                it.setOnErrorListener(playerListener)
                it.setOnBufferingUpdateListener(playerListener)
                it.setOnPreparedListener(playerListener)

                it.prepareAsync()
            }
        } catch (e: Exception) {
            // A setup failure, for example from setDataSource, clears player and uri and fires no
            // callback.
            player = null
            this.uri = null
        }
    }

    fun release() {
        releasePlayer()
        clearState()
    }

    private fun setState(state: Int) {
    }
}
