package unnamed;

import io.reactivex.rxjava3.operators.SimpleQueue;

/**
 * Redeclares poll from SimpleQueue with no throws clause of its own.
 */
public interface PollableQueue <T> extends SimpleQueue<T> {
    @Override
    T poll();

}
