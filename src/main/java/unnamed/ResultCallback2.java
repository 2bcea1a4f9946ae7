/*
 * It has one abstract method, so Kotlin callers can pass a lambda for it.
 */
package unnamed;

/**
 * Receives one result of type T; ResultCallback and ResponseCallback are the same callback.
 */
public interface ResultCallback2<T> {
    void onResult(T result);
}
