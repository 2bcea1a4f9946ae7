/*
 * An abstract InputStream that sends reads, close, buffer access and stream replacement to an
 * AbstractHeaderReader. Single-byte and whole-array reads both go through read(byte[], int, int),
 * so a subclass that overrides that method changes every read path.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

abstract class DelegatingInputStream extends InputStream {
    private AbstractHeaderReader source;
    /**
     * A one-byte scratch array reused by every read() call on this instance.
     */
    protected byte[] singleByte = new byte[1];

    public DelegatingInputStream(AbstractHeaderReader reader) {
        this.source = reader;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public int read() throws IOException {
        // The byte is masked to the unsigned range, so byte -1 comes back as 255, keeping -1 for
        // end of stream.
        if (this.read(singleByte) == -1) {
            return -1;
        }
        return singleByte[0] & 0xff;
    }

    protected byte[] getBuffer() {
        return source.getBuffer();
    }

    public void replaceStream(InputStream inputStream) throws IOException {
        source.replaceStream(inputStream);
    }

    public void setPushbackStream(PushbackInputStream pushbackStream) throws IOException {

    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return source.read(b, off, len);
    }

}
