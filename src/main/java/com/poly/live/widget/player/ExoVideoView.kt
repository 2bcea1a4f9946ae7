/*
 * Wraps an ExoPlayer-based PlayerView so callers can drive playback through an ExoMediaPlayer held
 * in mediaPlayer. createPlayer must run first, or the control and setter calls do nothing. release
 * drops the wrapper, so createPlayer must be called again before reuse. setVideoPath picks a media
 * source type from the URL, wraps it for looping if that was requested, and prepares the inner
 * SimpleExoPlayer; start or resume then begin playback. Each accessor casts mediaPlayer to
 * ExoMediaPlayer, so any other VideoPlayer assigned here makes those casts throw.
 */
package com.poly.live.widget.player

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util

/**
 * A null context fails at once, at the non-null assertion passed to PlayerView.
 */
open class ExoVideoView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    PlayerView(context!!, attrs) {
    /**
     * Only createPlayer sets this and only release clears it; the other members read it rather
     * than keeping their own reference.
     */
    var mediaPlayer: VideoPlayer? = null

    /**
     * Returns 0 both before createPlayer and when the inner SimpleExoPlayer is null.
     */
    fun getCurrentPosition(): Long {
        return if (mediaPlayer == null) {
            0
        } else (mediaPlayer as ExoMediaPlayer).player?.getCurrentPosition() ?: 0
    }

    /**
     * 获取时长
     */
    val duration: Long
        get() =
            if (mediaPlayer == null) 0 else (mediaPlayer as ExoMediaPlayer).player?.getDuration()
                ?: 0

    // 在 setVideoPath 时生效
    fun setLooping(looping: Boolean) {
        (mediaPlayer as ExoMediaPlayer?)?.autoPlay = looping
    }

    /**
     * Muting saves the current volume in the wrapper's volume field before setting it to 0. Saving
     * is skipped when the volume is already 0, so a second mute keeps the saved level. For
     * example, at 0.6 a mute saves 0.6 and sets 0, a second mute leaves 0.6 saved, and unmuting
     * restores 0.6. With no inner player, the saved volume becomes 0.
     */
    fun setMute(isMute: Boolean) {
        if (mediaPlayer != null) {
            with(mediaPlayer as ExoMediaPlayer) {
                if (isMute) {
                    if (player?.getVolume() != 0f) volume = if (player == null) 0f else player!!.getVolume()
                    player?.setVolume(0f)
                } else {
                    player?.setVolume(volume)
                }
            }
        }
    }

    /**
     * The three listener setters write into the current wrapper, so they must come after
     * createPlayer and be repeated after each release and re-create.
     */
    fun setOnCompletionListener(listener: VideoPlayer.OnCompletionListener?) {
        (mediaPlayer as ExoMediaPlayer?)?.completionListener = listener
    }

    fun setOnErrorListener(listener: VideoPlayer.OnErrorListener?) {
        (mediaPlayer as ExoMediaPlayer?)?.errorListener = listener
    }

    fun setOnPreparedListener(listener: VideoPlayer.OnPreparedListener?) {
        (mediaPlayer as ExoMediaPlayer?)?.preparedListener = listener
    }

    fun pause() {
        (mediaPlayer as ExoMediaPlayer?)?.player?.setPlayWhenReady(false)
    }

    /**
     * Listeners are detached before stop and release so the wrapper gets no further callbacks.
     * mediaPlayer is then cleared, so the next createPlayer builds a new wrapper that needs its
     * looping and listeners set again.
     */
    fun release() {
        if (mediaPlayer != null) {
            with(mediaPlayer as ExoMediaPlayer) {
                player?.let {
                    it.removeListener(playerEventListener)
                    it.removeVideoListener(videoSizeListener)
                    it.removeAnalyticsListener(analyticsListener)
                    it.stop(true)
                    it.release()
                }
                player = null
                autoPlay = false
            }
            mediaPlayer = null
        }
    }

    /**
     * Does nothing when a wrapper already exists, so repeated calls keep the same player.
     */
    fun createPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = ExoMediaPlayer(context, this)
        }
    }

    /**
     * Records the start time on the wrapper, then sets playWhenReady; with no wrapper both steps
     * are skipped.
     */
    fun start() {
        with(mediaPlayer as ExoMediaPlayer?) {
            this?.startTimeMillis = System.currentTimeMillis()
            this?.player?.setPlayWhenReady(true)
        }
    }

    fun resume() {
        if (mediaPlayer != null) {
            with(mediaPlayer as ExoMediaPlayer) {
                // Playback only continues when getPlaybackState() returns 3; in any other state resume
                // does nothing.
                if (player != null && player?.getPlaybackState() == 3) {
                    player?.setPlayWhenReady(true)
                }
            }
        }
    }

    /**
     * The URL is stored on the wrapper even when no source can be built for it.
     */
    fun setVideoPath(url: String?) {
        val player: ExoMediaPlayer? = mediaPlayer as ExoMediaPlayer?
        val exoPlayer: SimpleExoPlayer? = player?.player
        var mediaSource: MediaSource? = null
        // Without mediaPlayer, or for another type (3, RTSP), mediaSource stays null.
        if (mediaPlayer != null) {
            player?.url = url
            val uri = Uri.parse(url)
            // 0 builds a DASH source, 1 SmoothStreaming, 2 HLS; 4 (C.TYPE_OTHER in ExoPlayer 2.14)
            // uses ProgressiveMediaSource.Factory.
            when (Util.inferContentType(uri)) {
                0 -> {
                    val factory = DashMediaSource.Factory(ExoMediaPlayer.dataSourceFactory)
                    factory.setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                    factory.setCompositeSequenceableLoaderFactory(DefaultCompositeSequenceableLoaderFactory())
                    factory.setManifestParser(DashManifestParser())
                    mediaSource = factory.createMediaSource(uri)
                }

                1 -> {
                    val factory = SsMediaSource.Factory(ExoMediaPlayer.dataSourceFactory)
                    factory.setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                    factory.setCompositeSequenceableLoaderFactory(DefaultCompositeSequenceableLoaderFactory())
                    factory.setManifestParser(SsManifestParser())
                    mediaSource = factory.createMediaSource(uri)
                }

                2 -> {
                    val hlsFactory = HlsMediaSource.Factory(ExoMediaPlayer.dataSourceFactory)
                    hlsFactory.setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                    hlsFactory.setCompositeSequenceableLoaderFactory(DefaultCompositeSequenceableLoaderFactory())
                    hlsFactory.setPlaylistParserFactory(DefaultHlsPlaylistParserFactory())
                    mediaSource = hlsFactory.createMediaSource(uri)
                }

                4 -> {
                    val factory = ProgressiveMediaSource.Factory(ExoMediaPlayer.dataSourceFactory)
                    factory.setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                    mediaSource = factory.createMediaSource(uri)
                }
            }
        }
        // The looping flag is read only here, so changing it later has no effect until the path is
        // set again.
        if (player?.autoPlay == true && mediaSource != null) {
            mediaSource = LoopingMediaSource(mediaSource)
        }
        // prepare moves playback back to the start but keeps the player's other state
        // (resetPosition true, resetState false). Without an inner player, the built source is
        // dropped.
        if (mediaSource != null && exoPlayer != null) {
            exoPlayer.prepare(mediaSource, true, false)
        }
    }

    /**
     * Only clears playWhenReady, like pause; the player and its prepared source stay until
     * release.
     */
    fun stopPlayback() {
        if (mediaPlayer != null) {
            (mediaPlayer as ExoMediaPlayer).player?.setPlayWhenReady(false)
        }
    }

    /**
     * Hides PlayerView's built-in playback controls.
     */
    init {
        useController = false
    }
}
