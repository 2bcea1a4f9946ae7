package unnamed;

/**
 * Similar to {@link java.util.function.BiPredicate} but allows throwing a Throwable from the test
 * method.
 *
 * @param <T1> type of the first argument of the function
 * @param <T2> type of the second argument of the function
 */
@FunctionalInterface
public interface ThrowingBiPredicate<T1, T2> {
  /**
   * As with ThrowingBiFunction.apply, any Throwable from test reaches the caller.
   */
  boolean test(T1 t1, T2 t2) throws Throwable;
}
