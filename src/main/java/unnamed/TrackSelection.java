/*
 * Describes a choice among tracks of one TrackGroup that can change as playback proceeds. A
 * Factory uses a BandwidthMeter to turn Definition objects into TrackSelection instances. Each
 * Definition holds a group, track indices, a type and opaque data. Implementations map between
 * their own indices and indices in the group, pick a track from positions and queued chunks, and
 * report the selected format, index and reason.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.util.List;

public interface TrackSelection {

  final class Definition {

    public final TrackGroup group;
    public final int[] tracks;
    public final Object data;
    public final int type;

    /**
     * Defaults type to 0 and data to null. The varargs array is stored as passed, not copied, so
     * later changes to it show through tracks.
     */
    public Definition(TrackGroup group, int... tracks) {
      this(group, tracks, 0, null);
    }

    public Definition(TrackGroup group, int[] tracks, int type, Object data) {
      this.group = group;
      this.tracks = tracks;
      this.type = type;
      this.data = data;
    }


  }

  interface Factory {

    TrackSelection[] createTrackSelections(
        Definition[] definitions, BandwidthMeter bandwidthMeter);
  }

    void reset();
    TrackGroup getTrackGroup();
    int length();
    Format getFormat(int index);
    int getIndexInTrackGroup(int index);
    int indexOf(int indexInTrackGroup);
    int indexOfFormat(Format format);
    void enable();
    void disable();
    void updateSelectedTrack(
            long playbackPositionUs,
            long bufferedDurationUs,
            long availableDurationUs,
            List<? extends MediaChunk> queue,
            MediaChunkIterator[] mediaChunkIterators);
    /**
     * The older overload, which lacks the chunk queue and the chunk iterators.
     */
    @Deprecated
    void updateSelectedTrack(
            long playbackPositionUs, long bufferedDurationUs, long availableDurationUs);
    int evaluateQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue);
    boolean isBlacklisted(int index, long blacklistDurationMs);
    Format getSelectedFormat();
    int getSelectedIndexInTrackGroup();
    int getSelectedIndex();
    int getSelectionReason();
    Object getSelectionData();
    void setPlaybackSpeed(float playbackSpeed);
}
