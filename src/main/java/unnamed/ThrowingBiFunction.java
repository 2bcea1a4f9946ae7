package unnamed;

/**
 * Similar to {@link java.util.function.BiFunction} but allows throwing a Throwable from the apply
 * method.
 *
 * @param <T1> type of the first argument of the function
 * @param <T2> type of the second argument of the function
 * @param <R> return type of the function
 */
@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R> {
  /**
   * Declares Throwable, so callers must catch or rethrow anything, checked exceptions and errors
   * alike.
   */
  R apply(T1 t1, T2 t2) throws Throwable;
}
