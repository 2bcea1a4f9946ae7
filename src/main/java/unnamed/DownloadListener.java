/*
 * Receives a DownloadTask's events in a fixed order: onStart once, then progress calls, with
 * onRetry between failed attempts, and then one of onDownloadComplete, onStop or onDownloadError.
 */
package unnamed;

/**
 * Told how a {@link DownloadTask} goes. Called on the thread that runs the task, so a listener
 * that touches views posts to the main thread itself.
 */
public abstract class DownloadListener {

    /**
     * Called once per run before the first attempt and not repeated on retries.
     */
    public abstract void onStart(DownloadTask task);

    /** soFarBytes of totalBytes written; totalBytes is -1 while the server gives no length. */
    public abstract void onDownloadProgress(DownloadTask task, int soFarBytes, int totalBytes);

    /**
     * Called only after the part file has been renamed onto the target file.
     */
    public abstract void onDownloadComplete(DownloadTask task);

    /** A failed attempt is tried again: attempt of maxRetries. */
    public abstract void onRetry(DownloadTask task, int attempt, int maxRetries);

    /** The last attempt failed; nothing is left on disk. */
    public abstract void onDownloadError(DownloadTask task, Throwable e);

    /** Stopped by {@link DownloadTask#stop()} after soFarBytes of totalBytes. */
    public abstract void onStop(DownloadTask task, int soFarBytes, int totalBytes);
}
