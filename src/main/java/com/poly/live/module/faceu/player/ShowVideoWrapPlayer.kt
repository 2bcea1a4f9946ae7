/*
 * Wraps ExoVideoView to play one muted video URL and passes its prepared, completion and error
 * events to a single LivePlayProListener. playUrl replaces that listener, sets up the player and
 * starts playback. The two parent methods slide the containing view off screen to the left and
 * back again.
 */
package com.poly.live.module.faceu.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.poly.live.widget.player.ExoVideoView
import com.poly.live.widget.player.VideoPlayer

import unnamed.Logger2

class ShowVideoWrapPlayer : ExoVideoView, VideoPlayer.OnCompletionListener, VideoPlayer.OnPreparedListener, VideoPlayer.OnErrorListener {
    private var listener: LivePlayProListener? = null

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * Reads and writes the same field as setListener and playUrl, so whichever call sets it last
     * receives the events.
     */
    var livePlayProListener: LivePlayProListener?
        get() = this.listener
        set(value) {
            listener = value
        }

    override fun onCompletion(mp: VideoPlayer) {
        Logger2.log("ShowVideoWrapPlayer", "onCompletion")
        listener?.onPlayCompleted()
    }

    override fun onPrepared(mp: VideoPlayer) {
        Logger2.log("ShowVideoWrapPlayer", "onPrepared")
        listener?.onPlayPrepared()
    }

    fun setListener(playProListener: LivePlayProListener?) {
        listener = playProListener
    }

    fun stopPlay() {
        stopPlayback()
    }

    fun resetParentTranslation() {
        val parentView = parent
        if (parentView is ViewGroup) {
            (parentView as View).translationX = 0f
        }
    }

    fun playUrl(url: String?, playProListener: LivePlayProListener?) {
        Logger2.log("ShowVideoWrapPlayer", "play url is %s", url)
        listener = playProListener
        // A null or empty url reports an error and returns before any player is created.
        if (url.isNullOrEmpty()) {
            listener?.onPlayError("url is error")
            return
        }
        setResizeMode(4)
        this.createPlayer()
        // The listeners are attached before the path is set and playback starts.
        setOnCompletionListener(this)
        setOnPreparedListener(this)
        setOnErrorListener(this)
        setVideoPath(url)
        this.start()
        this.setMute(true)
    }


    fun slideParentOut() {
        val parentView = parent
        if (parentView is ViewGroup) {
            (parentView as View).translationX = ((-(parentView as View).right).toFloat())
        }
    }

    override fun onError(mp: VideoPlayer, errorMsg: String?) {
        Logger2.log("ShowVideoWrapPlayer", "onError")
        listener?.onPlayError(errorMsg)
    }
}
