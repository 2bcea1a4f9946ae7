/*
 * A two-argument callback whose accept may throw any Throwable, checked or not.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingBiConsumer<T1, T2> {
    void accept(T1 t1, T2 t2) throws Throwable;
}
