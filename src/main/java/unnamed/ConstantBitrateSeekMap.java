/*
 * Maps playback time to byte offsets for a stream whose bytes play at a fixed rate, snapping each
 * offset to a whole frame so that seeks land on frame starts. The constructor works out the data
 * size and duration once. A stream of unknown length gets a map that is not seekable and always
 * seeks to startPosition.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Util;

public class ConstantBitrateSeekMap implements SeekMap {

    private final long startPosition;
    private final long endPosition;
    private final int bitrate;
    private final int blockSize;
    private final long dataSize;
    private final long durationUs;

    /**
     * @param inputLength The length of the stream in bytes, or -1 if unknown.
     * @param startPosition The position (byte offset) of the start of the media.
     * @param bitrate The bitrate.
     * @param frameSize The size of media frames, or -1 if unknown.
     */
    public ConstantBitrateSeekMap(long inputLength, long startPosition, int bitrate, int frameSize) {
        this.endPosition = inputLength;
        this.startPosition = startPosition;
        // A frame size of -1 falls back to 1, so positions are snapped to single bytes.
        this.blockSize = frameSize == -1 ? 1 : frameSize;
        this.bitrate = bitrate;
        if (inputLength == -1L) {
            dataSize = -1L;
            durationUs = -9223372036854775807L;
        } else {
            dataSize = inputLength - startPosition;
            durationUs = bytesToDurationUs(inputLength, startPosition, bitrate);
        }
    }

    @Override
    public boolean isSeekable() {
        return dataSize != -1L;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        if (dataSize == -1L) {
            return new SeekPoints(new SeekPoint(0, startPosition));
        }

        long position = positionForTime(timeUs);
        long seekTimeUs = timeUsForPosition(position);
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, position);
        // When the snapped frame starts before the requested time, the next frame is offered as a
        // second point, unless it would reach endPosition.
        if (seekTimeUs < timeUs && position + blockSize < endPosition) {
            long secondSeekPosition = position + blockSize;
            long secondSeekTimeUs = timeUsForPosition(secondSeekPosition);
            SeekPoint secondSeekPoint = new SeekPoint(secondSeekTimeUs, secondSeekPosition);
            return new SeekPoints(seekPoint, secondSeekPoint);
        } else {
            return new SeekPoints(seekPoint);
        }
    }

    private static long bytesToDurationUs(long bytes, long startPosition, int bitrate) {
        // Example: with bitrate 128000, start 100 and length 16100, the 16000 data bytes give
        // 16000 * 8 * 1000000 / 128000 = 1000000 us. Bytes before the start count as zero.
        return (Math.max(0, bytes - startPosition) * 8 * 1000000L) / bitrate;
    }

    public long timeUsForPosition(long position) {
        return bytesToDurationUs(position, startPosition, bitrate);
    }

    private long positionForTime(long timeUs) {
        long bytePosition = (timeUs * bitrate) / (8 * 1000000L);
        long blockIndex = bytePosition / blockSize;
        // Using the example above, 500000 us maps to byte 8000. The clamp to dataSize - blockSize
        // keeps the offset within the last whole frame, and adding startPosition gives 8100.
        return startPosition + Util.constrainValue(blockIndex * blockSize, 0, dataSize - blockSize);
    }
}
