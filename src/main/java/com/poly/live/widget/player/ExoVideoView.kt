package com.poly.live.widget.player

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.source.u3452
import com.google.android.exoplayer2.source.u34e6
import com.google.android.exoplayer2.source.u351e
import com.google.android.exoplayer2.u344a
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.u34e0
import com.google.android.exoplayer2.util.u3504

import unnamed.u34c4u34be

/**
 * Every method casts mediaPlayer to ExoMediaPlayer, so assigning any other VideoPlayer makes these
 * calls throw ClassCastException. While it is null, calls do nothing and getters return 0.
 */
open class ExoVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PlayerView(context, attrs) {
    var mediaPlayer: VideoPlayer? = null

    fun getCurrentPosition(): Long {
        return if (mediaPlayer == null) {
            0
        } else (mediaPlayer as ExoMediaPlayer).player?.㑞() ?: 0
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

    fun setMute(isMute: Boolean) {
        if (mediaPlayer != null) {
            with(mediaPlayer as ExoMediaPlayer) {
                if (isMute) {
                    // The current value is saved into volume before zeroing, so unmuting restores
                    // it.
                    volume = if (player == null) 0f else player!!.㑫()
                    player?.㒛(0f)
                } else {
                    player?.㒛(volume)
                }
            }
        }
    }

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
        (mediaPlayer as ExoMediaPlayer?)?.player?.㓦(false)
    }

    fun release() {
        if (mediaPlayer != null) {
            with(mediaPlayer as ExoMediaPlayer) {
                player?.let {
                    it.㔊(playerEventListener)
                    it.㒺(videoSizeListener)
                    it.㒒(analyticsListener)
                    it.㓎(true)
                    it.㓪()
                }
                // Clearing player and autoPlay, then mediaPlayer, means createPlayer builds a
                // fresh ExoMediaPlayer afterwards.
                player = null
                autoPlay = false
            }
            mediaPlayer = null
        }
    }

    fun createPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = ExoMediaPlayer(context, this)
        }
    }

    fun start() {
        with(mediaPlayer as ExoMediaPlayer?) {
            // The start time is recorded even when no player exists yet.
            this?.startTimeMillis = System.currentTimeMillis()
            this?.player?.㓦(true)
        }
    }

    fun resume() {
        if (mediaPlayer != null) {
            with(mediaPlayer as ExoMediaPlayer) {
                // Playback only continues when 㔈() returns 3; in any other state resume does
                // nothing.
                if (player != null && player?.㔈() == 3) {
                    player?.㓦(true)
                }
            }
        }
    }

    fun setVideoPath(url: String?) {
        val player: ExoMediaPlayer? = mediaPlayer as ExoMediaPlayer?
        val exoPlayer: u344a? = player?.player
        var mediaSource: u3452? = null
        // Without mediaPlayer, or for a type outside 0 to 3, mediaSource stays null.
        if (mediaPlayer != null) {
            player?.url = url
            val uri = Uri.parse(url)
            // 0 builds a DASH source, 1 SmoothStreaming, 2 HLS; 3 uses u351e.u34d9.
            when (u3504.㒺(uri)) {
                0 -> {
                    val factory = DashMediaSource.Factory(ExoMediaPlayer.dataSourceFactory)
                    factory.㐠(u34e0())
                    factory.㓙(com.google.android.exoplayer2.source.u34e0())
                    factory.㓂(u34c4u34be())
                    mediaSource = factory.createMediaSource(uri)
                }

                1 -> {
                    val factory = SsMediaSource.Factory(ExoMediaPlayer.dataSourceFactory)
                    factory.㐠(u34e0())
                    factory.㓙(com.google.android.exoplayer2.source.u34e0())
                    factory.㓂(SsManifestParser())
                    mediaSource = factory.createMediaSource(uri)
                }

                2 -> {
                    val hlsFactory = HlsMediaSource.Factory(ExoMediaPlayer.dataSourceFactory)
                    hlsFactory.㐠(u34e0())
                    hlsFactory.㓙(com.google.android.exoplayer2.source.u34e0())
                    hlsFactory.㓂(com.google.android.exoplayer2.source.hls.playlist.u3420())
                    mediaSource = hlsFactory.createMediaSource(uri)
                }

                3 -> {
                    val factory = u351e.u34d9(ExoMediaPlayer.dataSourceFactory)
                    factory.㐠(u34e0())
                    mediaSource = factory.㓙(uri)
                }
            }
        }
        // autoPlay is set by setLooping, so setLooping must be called before this method to take
        // effect.
        if (player?.autoPlay == true) {
            mediaSource = u34e6(mediaSource)
        }
        // Nothing is prepared unless both a source and a player exist.
        if (mediaSource != null && exoPlayer != null) {
            exoPlayer.㒶(mediaSource, true, false)
        }
    }

    fun stopPlayback() {
        if (mediaPlayer != null) {
            (mediaPlayer as ExoMediaPlayer).player?.㓦(false)
        }
    }

    init {
        // Hides PlayerView's built-in playback controls.
        useController = false
    }
}
