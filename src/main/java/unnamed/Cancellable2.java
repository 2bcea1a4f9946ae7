/*
 * Functional interface for a cancel action that may throw any Throwable.
 */
package unnamed;

@FunctionalInterface
public interface Cancellable2 {
    void cancel() throws Throwable;
}
