package unnamed;

/**
 * Receives the values of type T that a {@link Callback2} hands on.
 */
public interface ValueListener<T> {
    void onValue(T value);
}
