package com.poly.live.widget.player

import android.content.Context
import android.os.Looper
import android.util.ArrayMap
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.source.u3499
import com.google.android.exoplayer2.u3403
import com.google.android.exoplayer2.u344a
import com.google.android.exoplayer2.u3451
import com.google.android.exoplayer2.u3454
import com.google.android.exoplayer2.u34e6
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.u342b
import com.google.android.exoplayer2.upstream.u34e4
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.util.LiveUtils
import com.poly.live.util.ResourceUtils
import java.io.IOException
import kotlin.math.abs
import unnamed.Logger2
import unnamed.do_
import unnamed.u3469u34d2
import unnamed.u34c3u34c0
import unnamed.u3510u34f5
import unnamed.u3532u34c0

/**
 * [VideoPlayer] backed by an ExoPlayer instance that logs playback state, errors and media loads.
 */
class ExoMediaPlayer(
        context: Context?, playerView: PlayerView) : VideoPlayer {
    private var player: u344a? = null
    private var startTimeMillis: Long = 0
    private var url: String? = null
    private var errorListener: VideoPlayer.OnErrorListener? = null
    private var preparedListener: VideoPlayer.OnPreparedListener? = null
    private var completionListener: VideoPlayer.OnCompletionListener? = null
    var volume = 1f
    private var autoPlay = false
    private val playerEventListener: u3451.u34d9 = object : u3451.u34d9 {
        override fun 㔬(reason: kotlin.Int) {
            Logger2.log("ExoMediaPlayer", "onPositionDiscontinuity%s", reason)
        }

        // Each branch reads only the cause that matches the error type. Other types reach no
        // listener and log just the two url entries.
        override fun 㐫(exoPlaybackException: ExoPlaybackException) {
            // LinkedHashMap keeps insertion order, so the log lists video_url, url, type and
            // error_reason in that order.
            val arrayMap: MutableMap<String?, Any?> = LinkedHashMap()
            arrayMap["video_url"] = url
            arrayMap["url"] = url
            when (exoPlaybackException.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    errorListener?.onError(this@ExoMediaPlayer, exoPlaybackException.sourceException.message)
                    arrayMap["type"] = "TYPE_SOURCE"
                    arrayMap["error_reason"] = exoPlaybackException.sourceException.message
                }
                ExoPlaybackException.TYPE_RENDERER -> {
                    errorListener?.onError(this@ExoMediaPlayer, exoPlaybackException.rendererException.message)
                    arrayMap["type"] = "TYPE_RENDERER"
                    arrayMap["error_reason"] = exoPlaybackException.rendererException.message
                }
                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    errorListener?.onError(this@ExoMediaPlayer, exoPlaybackException.unexpectedException.message)
                    arrayMap["type"] = "TYPE_UNEXPECTED"
                    arrayMap["error_reason"] = exoPlaybackException.unexpectedException.message
                }
                else -> {
                }
            }
            Logger2.log("ExoMediaPlayer", "onPlayerError: $arrayMap")
        }

        // Codes 1 to 4 are ExoPlayer's idle, buffering, ready and ended states. onPrepared fires
        // on every report of the ready state, including after buffering, not just the first one.
        // An unknown code is logged with an empty state name.
        override fun 㔈(playWhenReady: kotlin.Boolean, playbackState: kotlin.Int) {
            val state: String
            state = when (playbackState) {
                3 -> {
                    preparedListener?.onPrepared(this@ExoMediaPlayer)
                    "STATE_READY"
                }
                2 -> {
                    "STATE_BUFFERING"
                }
                // onCompletion fires each time the ended state is reported.
                4 -> {
                    completionListener?.onCompletion(this@ExoMediaPlayer)
                    "STATE_ENDED"
                }
                1 -> {
                    "STATE_IDLE"
                }
                else -> {
                    ""
                }
            }
            val map: MutableMap<String, Any?> = ArrayMap()
            map["video_url"] = url
            map["state:"] = state
            map["playWhenReady"] = playWhenReady
            map["url:"] = url
            // Elapsed milliseconds since startTimeMillis. abs keeps the value non-negative if the
            // clock moves backwards.
            map["duration"] = abs(System.currentTimeMillis() - startTimeMillis)
            Logger2.log("ExoMediaPlayer", "onPlayerStateChanged: $map")
        }
    }

    // Relies on the interface's default callbacks only.
    private val videoSizeListener: u3469u34d2 = object : u3469u34d2 {
    }

    private val analyticsListener = object : u3532u34c0 {
        override fun 㓭(eventTime: u3532u34c0.u34d9, loadEventInfo: u3499.u3420, mediaLoadData: u3499.u34c2) {
            do_.㓙("onLoadStarted")
            describeLoadEventInfo(loadEventInfo)
            describeMediaLoadData(mediaLoadData)
        }

        override fun 㓤(eventTime: u3532u34c0.u34d9, loadEventInfo: u3499.u3420, mediaLoadData: u3499.u34c2, error: IOException, wasCanceled: Boolean) {
            do_.㓙("onLoadError")
            describeLoadEventInfo(loadEventInfo)
            describeMediaLoadData(mediaLoadData)
            error.message
        }

        override fun 㔚(eventTime: u3532u34c0.u34d9, loadEventInfo: u3499.u3420, mediaLoadData: u3499.u34c2) {
            do_.㓙("onLoadCanceled")
            describeLoadEventInfo(loadEventInfo)
            describeMediaLoadData(mediaLoadData)
        }

        override fun 㓂(eventTime: u3532u34c0.u34d9, loadEventInfo: u3499.u3420, mediaLoadData: u3499.u34c2) {
            do_.㓙("onLoadCompleted")
            describeLoadEventInfo(loadEventInfo)
            describeMediaLoadData(mediaLoadData)
        }
    }

    init {
        val trackSelector: u3510u34f5 = u3510u34f5()
        val factory: u34e6 = u34e6(context)
        val loadControl: u3454 = u3454()
        // The main looper is passed in, so ExoPlayer expects this player to be used from the main
        // thread.
        player = u3403.㐠(context, factory, trackSelector, loadControl, null, u34c3u34c0.u34d9(), Looper.getMainLooper())
        player?.㓦(false)
        player?.㓤(playerEventListener)
        player?.㔋(videoSizeListener)
        player?.㓅(analyticsListener)
        // If player is null, volume drops to 0 instead of keeping its default of 1.
        volume = player?.㑫() ?: 0f
        playerView.player = player
    }

    companion object {
        // Data source factory using the app's user agent.
        private val dataSourceFactory: u342b.u34d9 =
            u34e4(
                AppContext.getContext(),
                LiveUtils.buildUserAgent(
                    AppContext.getContext() as Context,
                    ResourceUtils.getString2(R.string.a_)
                )
            )

        /**
         * Only the non-null branch passes the text to do_. For null, the message is only returned.
         */
        private fun describeLoadEventInfo(loadEventInfo: u3499.u3420?): String {
            return if (loadEventInfo == null) {
                "loadEventInfo is null"
            } else {
                val builder = StringBuilder()
                builder.append(" loadInfo byteLoaded: ").append(loadEventInfo.㓂)
                builder.append(" DataSpec: ").append(loadEventInfo.㓙.toString())
                builder.append(" loadDuration: ").append(loadEventInfo.㐠)
                do_.㓙(builder.toString())
                builder.toString()
            }
        }

        /**
         * A missing format is written as "no format". Unlike describeLoadEventInfo, nothing is
         * passed to do_.
         */
        private fun describeMediaLoadData(mediaLoadData: u3499.u34c2?): String {
            return if (mediaLoadData == null) {
                "mediaLoadData is null"
            } else {

                val builder = StringBuilder()
                builder.append(" MediaLoadData dataType: ").append(mediaLoadData.㓙).append(" Format: ")
                    .append(mediaLoadData.㓂?.toString() ?: "no format").append(" mediaStartTimeMs： ").append(mediaLoadData.㔬)
                    .append(" mediaEndTimeMs: ").append(mediaLoadData.㓺)
                builder.toString()
            }
        }
    }

}
