/*
 * Describes one loadable slice of media for ExoPlayer's Loader: the request DataSpec, the track
 * type, format and selection info, and a start and end time in microseconds. The caller's source
 * is wrapped in a StatsDataSource, so once loading has read through it the byte count, response
 * headers and last opened URI can be read back.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.Loader;

import java.util.List;
import java.util.Map;

public abstract class MediaChunk implements Loader.Loadable {

    protected final com.google.android.exoplayer2.upstream.StatsDataSource dataSource;
    public final com.google.android.exoplayer2.upstream.DataSpec dataSpec;
    public final long endTimeUs;
    public final long startTimeUs;
    public final Object trackSelectionData;
    public final int trackSelectionReason;
    public final com.google.android.exoplayer2.Format trackFormat;
    public final int trackType;

    public MediaChunk(com.google.android.exoplayer2.upstream.DataSource dataSource, com.google.android.exoplayer2.upstream.DataSpec dataSpec, int i, com.google.android.exoplayer2.Format format, int i2, Object obj, long j, long j2) {
        // The wrapping is what gives getBytesLoaded, getUri and getResponseHeaders their values.
        // Subclasses must read through this.dataSource, not the original source, or those figures
        // will not reflect the load.
        this.dataSource = new com.google.android.exoplayer2.upstream.StatsDataSource(dataSource);
        com.google.android.exoplayer2.util.Assertions.checkNotNull(dataSpec);
        this.dataSpec = dataSpec;
        this.trackType = i;
        this.trackFormat = format;
        this.trackSelectionReason = i2;
        this.trackSelectionData = obj;
        this.startTimeUs = j;
        this.endTimeUs = j2;
    }

    public final long getBytesLoaded() {
        return this.dataSource.getBytesRead();
    }

    public final Map<String, List<String>> getResponseHeaders() {
        return this.dataSource.getLastResponseHeaders();
    }

    public final long getDurationUs() {
        // Nothing checks that end follows start: 2,000,000 to 6,000,000 gives 4,000,000, and a
        // reversed pair gives a negative value.
        return this.endTimeUs - this.startTimeUs;
    }

    public final Uri getUri() {
        return this.dataSource.getLastOpenedUri();
    }
}
