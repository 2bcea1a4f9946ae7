/*
 * Wraps an ExoPlayer as a VideoPlayer that is shown in the given PlayerView, passing playback
 * state changes and errors to the registered listeners and writing diagnostic logs. The init block
 * builds the player on the main looper with playWhenReady off and attaches the listener objects
 * declared above it. playerEventListener maps ExoPlayer states and error types onto the prepared,
 * completion and error callbacks. analyticsListener logs each media load through the two companion
 * helpers. The listener fields are read only when a callback fires, so they can be assigned after
 * construction.
 */
package com.poly.live.widget.player

import android.content.Context
import android.os.Looper
import android.util.ArrayMap
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.video.VideoListener
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.util.LiveUtils
import com.poly.live.util.ResourceUtils
import java.io.IOException
import kotlin.math.abs
import unnamed.ExoMediaPlayerLog
import unnamed.Logger2

/**
 * [VideoPlayer] backed by an ExoPlayer instance that logs playback state, errors and media loads.
 */
class ExoMediaPlayer(
        context: Context, playerView: PlayerView) : VideoPlayer {
    var player: SimpleExoPlayer? = null
    /**
     * Baseline for the "duration" value in each state-change log, taken as the absolute gap to the
     * current wall-clock time; set 1,500 ms before a state change, the log shows 1500.
     */
    var startTimeMillis: Long = 0
    /**
     * Copied into every error and state log map, under both a "video_url" and a "url" key.
     */
    var url: String? = null
    var errorListener: VideoPlayer.OnErrorListener? = null
    var preparedListener: VideoPlayer.OnPreparedListener? = null
    var completionListener: VideoPlayer.OnCompletionListener? = null
    /**
     * The 1f default is replaced in init by the player's own volume; 0f is used only if the player
     * is null.
     */
    var volume = 1f
    var autoPlay = false
    val playerEventListener: Player.EventListener = object : Player.EventListener {
        override fun onPositionDiscontinuity(reason: kotlin.Int) {
            Logger2.log("ExoMediaPlayer", "onPositionDiscontinuity%s", reason)
        }

        // Source, renderer and unexpected errors send the matching cause's message to
        // errorListener and record the type name and reason. Any other type skips the listener and
        // logs only the url. LinkedHashMap keeps the keys in insertion order in the log line.
        override fun onPlayerError(exoPlaybackException: ExoPlaybackException) {
            val arrayMap: MutableMap<String?, Any?> = LinkedHashMap()
            arrayMap["video_url"] = url
            arrayMap["url"] = url
            when (exoPlaybackException.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    // ExoPlayer's typed accessors throw if the type does not match, so each branch
                    // reads only the accessor for its own type.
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

        // The numbers are ExoPlayer's Player.STATE_* values: 1 idle, 2 buffering, 3 ready, 4
        // ended. Every change to ready calls onPrepared, including a return from buffering, so a
        // prepared listener can run more than once. An unknown value is logged with an empty state
        // name.
        override fun onPlayerStateChanged(playWhenReady: kotlin.Boolean, playbackState: kotlin.Int) {
            val state: String
            state = when (playbackState) {
                3 -> {
                    preparedListener?.onPrepared(this@ExoMediaPlayer)
                    "STATE_READY"
                }
                2 -> {
                    "STATE_BUFFERING"
                }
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
            // Unlike the LinkedHashMap in onPlayerError, ArrayMap orders keys by hash, so these
            // fields may not appear in insertion order.
            val map: MutableMap<String, Any?> = ArrayMap()
            map["video_url"] = url
            map["state:"] = state
            map["playWhenReady"] = playWhenReady
            map["url:"] = url
            map["duration"] = abs(System.currentTimeMillis() - startTimeMillis)
            Logger2.log("ExoMediaPlayer", "onPlayerStateChanged: $map")
        }
    }

    // Relies on the interface's default callbacks only.
    val videoSizeListener: VideoListener = object : VideoListener {
    }

    /**
     * Each load callback logs its event name and then the load details. Only describeLoadEventInfo
     * writes its text to the log; the strings the two helpers return are not kept.
     */
    val analyticsListener = object : AnalyticsListener {
        override fun onLoadStarted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
            ExoMediaPlayerLog.d("onLoadStarted")
            describeLoadEventInfo(loadEventInfo)
            describeMediaLoadData(mediaLoadData)
        }

        override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
            ExoMediaPlayerLog.d("onLoadError")
            describeLoadEventInfo(loadEventInfo)
            describeMediaLoadData(mediaLoadData)
            error.message
        }

        override fun onLoadCanceled(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
            ExoMediaPlayerLog.d("onLoadCanceled")
            describeLoadEventInfo(loadEventInfo)
            describeMediaLoadData(mediaLoadData)
        }

        override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
            ExoMediaPlayerLog.d("onLoadCompleted")
            describeLoadEventInfo(loadEventInfo)
            describeMediaLoadData(mediaLoadData)
        }
    }

    /**
     * The player is fully built and its listeners attached before it is handed to the view. The
     * main looper makes every listener callback arrive on the main thread.
     */
    init {
        val trackSelector: DefaultTrackSelector = DefaultTrackSelector()
        val factory: DefaultRenderersFactory = DefaultRenderersFactory(context)
        val loadControl: DefaultLoadControl = DefaultLoadControl()
        player = SimpleExoPlayer.Builder(context, factory).setTrackSelector(trackSelector).setLoadControl(loadControl)
            .setAnalyticsCollector(AnalyticsCollector(Clock.DEFAULT)).setLooper(Looper.getMainLooper()).build()
        // With playWhenReady off, a prepared source waits in the ready state and does not start
        // playing until play is requested.
        player?.setPlayWhenReady(false)
        player?.addListener(playerEventListener)
        player?.addVideoListener(videoSizeListener)
        player?.addAnalyticsListener(analyticsListener)
        volume = player?.getVolume() ?: 0f
        playerView.player = player
    }

    /**
     * The companion members are shared by all instances, and the data source factory is created
     * once, from the application context.
     */
    companion object {
        // Data source factory using the app's user agent.
        val dataSourceFactory: DataSource.Factory =
            DefaultDataSourceFactory(
                AppContext.getContext(),
                LiveUtils.buildUserAgent(
                    AppContext.getContext() as Context,
                    ResourceUtils.getString(R.string.a_)
                )
            )

        /**
         * Only the non-null branch passes the text to ExoMediaPlayerLog. For null, the message is
         * only returned.
         */
        private fun describeLoadEventInfo(loadEventInfo: LoadEventInfo?): String {
            return if (loadEventInfo == null) {
                "loadEventInfo is null"
            } else {
                val builder = StringBuilder()
                // Reports bytes loaded, the DataSpec text and the load duration in milliseconds,
                // each after a leading space.
                builder.append(" loadInfo byteLoaded: ").append(loadEventInfo.bytesLoaded)
                builder.append(" DataSpec: ").append(loadEventInfo.dataSpec.toString())
                builder.append(" loadDuration: ").append(loadEventInfo.loadDurationMs)
                ExoMediaPlayerLog.d(builder.toString())
                builder.toString()
            }
        }

        /**
         * A missing format is written as "no format". Unlike describeLoadEventInfo, nothing is
         * passed to ExoMediaPlayerLog.
         */
        private fun describeMediaLoadData(mediaLoadData: MediaLoadData?): String {
            return if (mediaLoadData == null) {
                "mediaLoadData is null"
            } else {

                val builder = StringBuilder()
                // Produces text such as " MediaLoadData dataType: 1 Format: no format
                // mediaStartTimeMs： 0 mediaEndTimeMs: 5000"; the start-time label uses a
                // full-width colon.
                builder.append(" MediaLoadData dataType: ").append(mediaLoadData.dataType).append(" Format: ")
                    .append(mediaLoadData.trackFormat?.toString() ?: "no format").append(" mediaStartTimeMs： ").append(mediaLoadData.mediaStartTimeMs)
                    .append(" mediaEndTimeMs: ").append(mediaLoadData.mediaEndTimeMs)
                builder.toString()
            }
        }
    }

}
