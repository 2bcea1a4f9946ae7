/*
 * Routes schedulers through optional global handlers. applySchedulerHandler returns the scheduler
 * unchanged when no handler is set. initScheduler either calls the default Callable itself or
 * passes it to the init handler. Both reject a null argument and a null result, and anything
 * thrown by a handler or Callable goes through Exceptions.propagate, which rethrows unchecked
 * throwables and wraps checked ones in a RuntimeException.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;

public final class SchedulerPlugins {
  /**
   * Volatile, so a handler set on one thread is seen by the others.
   */
  private static volatile Function<Scheduler, Scheduler> sSchedulerHandler;

  private static volatile Function<Callable<Scheduler>, Scheduler> sInitHandler;

  static Scheduler applyInitHandler(
      Function<Callable<Scheduler>, Scheduler> f,
      Callable<Scheduler> source) {
    Scheduler scheduler = applyHandler(f, source);
    Objects.requireNonNull(scheduler, "Scheduler Callable returned null");
    return scheduler;
  }

  public static Scheduler applySchedulerHandler(Scheduler scheduler) {
    Objects.requireNonNull(scheduler, "scheduler == null");
    // Read once into a local, so the null check and the call see the same handler.
    Function<Scheduler, Scheduler> f = sSchedulerHandler;
    if (f == null) {
      return scheduler;
    }
    return applyHandler(f, scheduler);
  }

  static Scheduler requireNonNullScheduler(Callable<Scheduler> supplier) {
    try {
      Scheduler s = supplier.call();
      if (s == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      }
      return s;
    } catch (Throwable ex) {
      throw Exceptions.propagate(ex);
    }
  }

  static <T, R> R applyHandler(Function<T, R> f, T v) {
    try {
      return f.apply(v);
    } catch (Throwable ex) {
      throw Exceptions.propagate(ex);
    }
  }

  public static Scheduler initScheduler(Callable<Scheduler> defaultScheduler) {
    Objects.requireNonNull(defaultScheduler, "scheduler == null");
    Function<Callable<Scheduler>, Scheduler> f = sInitHandler;
    if (f == null) {
      return requireNonNullScheduler(defaultScheduler);
    }
    return applyInitHandler(f, defaultScheduler);
  }
}
