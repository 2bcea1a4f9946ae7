package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.Loader;

import java.util.List;
import java.util.Map;

public abstract class MediaChunk implements Loader.u3472 {

    protected final com.google.android.exoplayer2.upstream.u3403 dataSource;
    public final com.google.android.exoplayer2.upstream.u34ff dataSpec;
    public final long endTimeUs;
    public final long startTimeUs;
    public final Object trackSelectionData;
    public final int trackSelectionReason;
    public final com.google.android.exoplayer2.u351e trackFormat;
    public final int trackType;

    /**
     * i is the track type, i2 the selection reason, obj the selection data, and j and j2 the start
     * and end times in microseconds.
     */
    public MediaChunk(com.google.android.exoplayer2.upstream.u342b dataSource, com.google.android.exoplayer2.upstream.u34ff dataSpec, int i, com.google.android.exoplayer2.u351e format, int i2, Object obj, long j, long j2) {
        // Wraps the given source. Bytes loaded, response headers and URI are all read from this
        // wrapper.
        this.dataSource = new com.google.android.exoplayer2.upstream.u3403(dataSource);
        com.google.android.exoplayer2.util.u3472.㑲(dataSpec);
        this.dataSpec = dataSpec;
        this.trackType = i;
        this.trackFormat = format;
        this.trackSelectionReason = i2;
        this.trackSelectionData = obj;
        this.startTimeUs = j;
        this.endTimeUs = j2;
    }

    public final long getBytesLoaded() {
        return this.dataSource.㑲();
    }

    public final Map<String, List<String>> getResponseHeaders() {
        return this.dataSource.㓺();
    }

    public final long getDurationUs() {
        // Example: start 2,000,000 and end 6,500,000 give 4,500,000 µs. Nothing here keeps end at
        // or after start.
        return this.endTimeUs - this.startTimeUs;
    }

    public final Uri getUri() {
        return this.dataSource.㔬();
    }
}
