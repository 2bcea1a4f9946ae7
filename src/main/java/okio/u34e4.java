package okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Static facade with no logic of its own. Every method forwards its arguments unchanged to u348b
 * or u342c and returns that result.
 */
public final class u34e4 {
    public static final Sink 㐠() {
        return u342c.㓙();
    }

    public static final Source 㐫(File file) throws FileNotFoundException {
        return u348b.㓯(file);
    }

    /**
     * Returns exactly what u348b.㓂 reports for the given error.
     */
    public static final boolean 㑲(AssertionError assertionError) {
        return u348b.㓂(assertionError);
    }

    public static final Source 㑳(InputStream inputStream) {
        return u348b.㒩(inputStream);
    }

    /**
     * Unlike its siblings, this one is not final, and it takes an extra int and Object that are
     * passed straight through to u348b.㓺.
     */
    public static Sink 㒩(File file, boolean z, int i, Object obj) throws FileNotFoundException {
        return u348b.㓺(file, z, i, obj);
    }

    public static final BufferedSink 㓂(Sink sink) {
        return u342c.㐠(sink);
    }

    public static final Sink 㓙(File file) throws FileNotFoundException {
        return u348b.㐠(file);
    }

    public static final Sink 㓯(Socket socket) throws IOException {
        return u348b.㔬(socket);
    }

    public static final Sink 㓺(OutputStream outputStream) {
        return u348b.㑲(outputStream);
    }

    public static final Source 㓿(Socket socket) throws IOException {
        return u348b.㐫(socket);
    }

    public static final BufferedSource 㔚(Source source) {
        return u342c.㓂(source);
    }

    public static final Sink 㔬(File file, boolean z) throws FileNotFoundException {
        return u348b.㔚(file, z);
    }
}
