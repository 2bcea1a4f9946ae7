/*
 * Declares callbacks through which an object hears about playback events. Each callback takes an
 * EventTime first, followed by data specific to that event. They cover the timeline and media
 * periods, loads and their outcomes, formats and bandwidth, player state and seeking, errors,
 * track changes, DRM sessions, decoders, and audio and video output. None has a default body, so
 * an implementer must supply all 40 methods.
 */
package unnamed;

import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;

public interface PlayerEventListener {
    /**
     * Nested in an interface, it is implicitly public and static, so it can be built without any
     * listener instance; being final, it cannot be subclassed.
     */
    final class EventTime {

        public EventTime(
            long realtimeMs,
            Timeline timeline,
            int windowIndex,
            MediaSource.MediaPeriodId mediaPeriodId,
            long eventPlaybackPositionMs,
            long currentPlaybackPositionMs,
            long totalBufferedDurationMs) {
        }
    }
    void onTimelineChanged(EventTime eventTime, int reason);
    void onMediaPeriodCreated(EventTime eventTime);
    void onMediaPeriodReleased(EventTime eventTime);
    void onLoadStarted(
        EventTime eventTime,
        LoadEventInfo loadEventInfo,
        MediaLoadData mediaLoadData);

    void onLoadCompleted(
        EventTime eventTime,
        LoadEventInfo loadEventInfo,
        MediaLoadData mediaLoadData);

    void onLoadCanceled(
        EventTime eventTime,
        LoadEventInfo loadEventInfo,
        MediaLoadData mediaLoadData);

    /**
     * The only load callback that reports a failure. It adds the IOException and whether the load
     * was canceled to the same LoadEventInfo and MediaLoadData that the other three load callbacks
     * receive.
     */
    void onLoadError(
        EventTime eventTime,
        LoadEventInfo loadEventInfo,
        MediaLoadData mediaLoadData,
        IOException error,
        boolean wasCanceled);

    void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData);

    void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData);

    void onBandwidthSample(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate);

    void onViewportSizeChange(EventTime eventTime, int width, int height);
    void onNetworkTypeChanged(EventTime eventTime, int networkType);
    /**
     * Reports playWhenReady and playbackState together in one call, while onIsPlayingChanged below
     * carries a single boolean.
     */
    void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState);
    void onIsPlayingChanged(EventTime eventTime, boolean isPlaying);

    void onPlaybackParametersChanged(
        EventTime eventTime, PlaybackParameters playbackParameters);

    void onPositionDiscontinuity(EventTime eventTime, int reason);

    void onSeekStarted(EventTime eventTime);

    void onSeekProcessed(EventTime eventTime);

    /**
     * Playback errors arrive here as ExoPlaybackException, whereas onDrmSessionManagerError
     * accepts any Exception.
     */
    void onPlayerError(EventTime eventTime, ExoPlaybackException error);

    void onTracksChanged(
        EventTime eventTime,
        TrackGroupArray trackGroups,
        TrackSelectionArray trackSelections);

    void onLoadingChanged(EventTime eventTime, boolean isLoading);

    /**
     * Six DRM callbacks follow. Only onDrmSessionManagerError carries an error value; the rest
     * receive just the EventTime.
     */
    void onDrmSessionAcquired(EventTime eventTime);

    void onDrmKeysLoaded(EventTime eventTime);

    void onDrmSessionManagerError(EventTime eventTime, Exception error);

    void onDrmKeysRestored(EventTime eventTime);

    void onDrmKeysRemoved(EventTime eventTime);

    void onDrmSessionReleased(EventTime eventTime);

    void onRepeatModeChanged(EventTime eventTime, int repeatMode);

    void onShuffleModeChanged(EventTime eventTime, boolean shuffleModeEnabled);

    void onMetadata(EventTime eventTime, Metadata metadata);

    /**
     * The decoder callbacks identify the decoder by trackType, and the enable and disable
     * callbacks also pass DecoderCounters.
     */
    void onDecoderEnabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters);
    void onAudioSessionId(EventTime eventTime, int audioSessionId);
    void onDecoderInitialized(
        EventTime eventTime, int trackType, String decoderName, long initializationDurationMs);
    void onDecoderInputFormatChanged(EventTime eventTime, int trackType, Format format);
    void onDecoderDisabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters);
    void onAudioUnderrun(
        EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
    void onDroppedFrames(EventTime eventTime, int count, long elapsedMs);

    /**
     * Besides width and height, gives the rotation not yet applied and the ratio of pixel width to
     * pixel height.
     */
    void onVideoSizeChanged(
        EventTime eventTime,
        int width,
        int height,
        int unappliedRotationDegrees,
        float pixelWidthHeightRatio);

    void onRenderedFirstFrame(EventTime eventTime, Surface surface);

    void onVolumeChanged(EventTime eventTime, float volume);
}
