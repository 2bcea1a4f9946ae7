/*
 * Runs a download as a Runnable on whatever thread executes it, reporting each step to the
 * DownloadListener. run loops over attempts and calls fetch. fetch opens the connection, streams
 * the body into the part file and then renames it, or returns false if stop() was seen.
 * IOExceptions from fetch lead to another attempt or to the final error. The only shared state is
 * the stopped flag, which stop() sets from any thread and both loops read.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one URL into one file. The bytes go to a ".part" file beside it, which is renamed only
 * when complete, so the target file exists only once it is whole.
 */
public class DownloadTask implements Runnable {
    /**
     * Counts retries after the first try. Attempts 0, 1 and 2 run, so there are three tries at
     * most, and onRetry reports 1 of 2 and then 2 of 2.
     */
    private static final int MAX_RETRIES = 2;

    private final String url;
    private final File file;
    private final DownloadListener listener;
    /**
     * volatile, so a stop() from another thread is seen by the read loop in fetch without locking.
     */
    private volatile boolean stopped;

    public DownloadTask(String url, File file, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        listener.onStart(this);
        for (int attempt = 0; ; attempt++) {
            try {
                if (fetch()) {
                    listener.onDownloadComplete(this);
                }
                // A false result means onStop has already been sent, so the task returns here with
                // no further callback.
                return;
            } catch (IOException e) {
                // A stop that surfaces as an IOException ends with onDownloadError rather than
                // another attempt.
                if (stopped || attempt >= MAX_RETRIES) {
                    listener.onDownloadError(this, e);
                    return;
                }
                listener.onRetry(this, attempt + 1, MAX_RETRIES);
            }
        }
    }

    /** False when stopped part way (onStop is then already told). */
    private boolean fetch() throws IOException {
        // The name is the target path with ".part" added, so a file at "a/b.mp4" is written first
        // to "a/b.mp4.part" in the same directory, which keeps the rename local.
        File part = new File(file.getPath() + ".part");
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            int total = connection.getContentLength();
            int soFar = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after each read returns, so a stop drops the chunk just read and
                    // takes effect no sooner than the next chunk arrives.
                    if (stopped) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    soFar += n;
                    listener.onDownloadProgress(this, soFar, total);
                }
            }
            if (stopped) {
                part.delete();
                listener.onStop(this, soFar, total);
                return false;
            }
            // The try-with-resources has already closed both streams here, so every byte is
            // written out before the part file takes the target's name.
            if (!part.renameTo(file)) {
                part.delete();
                throw new IOException("cannot write " + file);
            }
            return true;
        } catch (IOException e) {
            // Any failure once the connection is open, including a non-200 code or a failed
            // rename, removes the partial file, so the next attempt starts from zero.
            part.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
    }
}
