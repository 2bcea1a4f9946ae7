package unnamed;

/**
 * Redeclares poll from Queue2 with no throws clause of its own.
 */
public interface PollableQueue <T> extends Queue2<T> {
    @Override
    T poll();

}
