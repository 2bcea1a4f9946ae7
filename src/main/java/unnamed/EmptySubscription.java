/*
 * A queue subscription that never holds data: it reports empty, polls null, rejects offers with an
 * exception and ignores requests and clears. Only cancel can be overridden.
 */
package unnamed;

import io.reactivex.rxjava3.operators.QueueSubscription;

public abstract class EmptySubscription<T> implements QueueSubscription<T>, DisposableItem<T> {
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void cancel() {
        // no resources or state to clean up
    }

    @Override
    public final void request(long n) {
        // no-op
    }

    @Override
    public final void clear() {
        // no-op
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final T poll() throws Throwable {
        return null;
    }

    /**
     * A request of 3 (sync and async) gets 2, and a sync-only request of 1 gets 0, meaning no
     * fusion.
     */
    @Override
    public final int requestFusion(int mode) {
        // grant only the fusion mode in bit 2
        return mode & 2;
    }
}
