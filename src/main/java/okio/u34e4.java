package okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Static facade with no logic of its own. Every method forwards its arguments unchanged to
 * Okio__JvmOkioKt or Okio__OkioKt and returns that result (sink$default: see there).
 */
public final class u34e4 {
    public static final Sink blackhole() {
        return Okio__OkioKt.blackhole();
    }

    public static final Source source(File file) throws FileNotFoundException {
        return Okio__JvmOkioKt.source(file);
    }

    /**
     * Returns exactly what Okio__JvmOkioKt.isAndroidGetsocknameError reports for the given error.
     */
    public static final boolean isAndroidGetsocknameError(AssertionError assertionError) {
        return Okio__JvmOkioKt.isAndroidGetsocknameError(assertionError);
    }

    public static final Source source(InputStream inputStream) {
        return Okio__JvmOkioKt.source(inputStream);
    }

    /**
     * Unlike its siblings, this one is not final, and it takes an extra int and Object. Okio's own
     * sink$default is synthetic and cannot be called from Java, so its default rule is applied
     * here: bit 0 of the mask selects the default append of false.
     */
    public static Sink sink$default(File file, boolean z, int i, Object obj) throws FileNotFoundException {
        return Okio__JvmOkioKt.sink(file, (i & 1) != 0 ? false : z);
    }

    public static final BufferedSink buffer(Sink sink) {
        return Okio__OkioKt.buffer(sink);
    }

    public static final Sink appendingSink(File file) throws FileNotFoundException {
        return Okio__JvmOkioKt.appendingSink(file);
    }

    public static final Sink sink(Socket socket) throws IOException {
        return Okio__JvmOkioKt.sink(socket);
    }

    public static final Sink sink(OutputStream outputStream) {
        return Okio__JvmOkioKt.sink(outputStream);
    }

    public static final Source source(Socket socket) throws IOException {
        return Okio__JvmOkioKt.source(socket);
    }

    public static final BufferedSource buffer(Source source) {
        return Okio__OkioKt.buffer(source);
    }

    public static final Sink sink(File file, boolean z) throws FileNotFoundException {
        return Okio__JvmOkioKt.sink(file, z);
    }
}
