/*
 * Decompresses raw deflate data from a wrapped stream, refilling a 4 KB input buffer whenever the
 * Inflater needs more input. After inflation ends, setPushbackStream returns any compressed bytes
 * the Inflater did not consume to a pushback stream, so reading can go on after the deflate data.
 * replaceStream and close release the Inflater's native resources.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates raw deflate data read from the underlying stream.
 */
public class ResettableInflaterStream extends DelegatingInputStream {
    private byte[] singleByte2 = new byte[1];
    private Inflater inflater;
    private byte[] inputBuffer;
    /**
     * Number of bytes from the latest fill, used to locate the unconsumed tail for pushback.
     */
    private int lastReadCount;

    public ResettableInflaterStream(AbstractHeaderReader zipInputStream) {
        super(zipInputStream);
        // nowrap mode: the input has no zlib header or trailing checksum.
        inflater = new Inflater( true);
        inputBuffer = new byte[4096];
    }

    @Override
    public int read() throws IOException {
        // The mask keeps a byte of 0xFF from coming back as -1, which would look like end of
        // stream.
        if (read(singleByte2) != -1) {
            return singleByte2[0] & 0xFF;
        }
        return -1;
    }

    @Override
    public void setPushbackStream(PushbackInputStream pushbackStream) throws IOException {
        int remaining = inflater.getRemaining();
        if (remaining > 0) {
            // For example, a fill of 4096 bytes with 100 left unused pushes back the 100 bytes
            // starting at offset 3996.
            pushbackStream.unread(getBuffer(), lastReadCount - remaining, remaining);
        }
    }

    @Override
    public void replaceStream(InputStream inputStream) throws IOException {
        if (inflater != null) {
            inflater.end();
            inflater = null;
        }
        super.replaceStream(inputStream);
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try {
            while (true) {
                int read = inflater.inflate(b, off, len);
                if (read != 0) {
                    return read;
                }

                // A finished stream, or one that needs a preset dictionary, ends reading with -1.
                if (inflater.finished() || inflater.needsDictionary()) {
                    return -1;
                }

                if (inflater.needsInput()) {
                    fillInputBuffer();
                }
            }
        } catch (final DataFormatException e) {
            throw new IOException(e);
        }
    }

    private void fillInputBuffer() throws IOException {
        lastReadCount = super.read(inputBuffer, 0, inputBuffer.length);
        // Running out of input before the deflate stream finishes means the data is cut short, so
        // this is an error rather than end of stream.
        if (lastReadCount == -1) {
            throw new EOFException("Unexpected end of input stream");
        }
        inflater.setInput(inputBuffer, 0, lastReadCount);
    }

    @Override
    public void close() throws IOException {
        if (inflater != null) {
            inflater.end();
        }
        super.close();
    }
}
