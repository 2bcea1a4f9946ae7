package unnamed;

/**
 * Remembers whether it was cancelled or disposed: {@link #isDisposed()}
 * returns {@code true} once {@link #cancel()} or {@link #dispose()} was called.
 *
 * @param <T> the value type
 */
public final class CancellableSubscription<T> extends EmptySubscription<T> {
    /**
     * volatile so a cancel made on one thread is seen by isDisposed on another; it never resets.
     */
    volatile boolean disposed;
    @Override
    public void cancel() {
        disposed = true;
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
