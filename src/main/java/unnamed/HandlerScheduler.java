/*
 * Adapts an Android Handler to an RxJava Scheduler, so scheduled tasks run on the handler's thread
 * after the requested delay. Both scheduleDirect and each worker pass the task through the
 * RxJavaPlugins schedule hook, then wrap it in a ScheduledRunnable. That wrapper is posted as a
 * handler message and returned as the task's Disposable. Workers tag their messages with
 * themselves, so disposing a worker removes every pending task it posted, while direct tasks can
 * only be cancelled one at a time. When async is set, messages are marked asynchronous so
 * synchronization barriers do not hold them back.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

final class HandlerScheduler extends Scheduler {
  private final Handler handler;
  private final boolean async;

  HandlerScheduler(Handler handler, boolean async) {
    this.handler = handler;
    this.async = async;
  }

  @Override
  public Scheduler.Worker createWorker() {
    return new HandlerWorker(handler, async);
  }

  @SuppressLint("NewApi") // setAsynchronous is only called when async is set.
  @Override
  public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    Objects.requireNonNull(run, "run == null");
    Objects.requireNonNull(unit, "unit == null");

    run = RxJavaPlugins.onSchedule(run);
    ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
    Message message = Message.obtain(handler, scheduled);

    if (async) {
      message.setAsynchronous(true);
    }
    // The delay is truncated to whole milliseconds, so 1500 microseconds becomes a 1 ms delay.
    handler.sendMessageDelayed(message, unit.toMillis(delay));

    return scheduled;
  }

  private static final class HandlerWorker extends Scheduler.Worker {
    private final Handler handler;
    private final boolean async;
    private volatile boolean disposed;

    HandlerWorker(Handler handler, boolean async) {
      this.handler = handler;
      this.async = async;
    }

    @SuppressLint("NewApi") // setAsynchronous is only called when async is set.
    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
      Objects.requireNonNull(run, "run == null");
      Objects.requireNonNull(unit, "unit == null");

      if (disposed) {
        return Disposable.disposed();
      }

      run = RxJavaPlugins.onSchedule(run);

      ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

      Message message = Message.obtain(handler, scheduled);
      // The worker itself is the message token that dispose later hands to
      // removeCallbacksAndMessages.
      message.obj = this;
      if (async) {
        message.setAsynchronous(true);
      }

      handler.sendMessageDelayed(message, unit.toMillis(delay));

      // Re-check disposed state for removing in case we were racing a call to dispose().
      if (disposed) {
        handler.removeCallbacks(scheduled);
        return Disposable.disposed();
      }

      return scheduled;
    }

    @Override
    public void dispose() {
      disposed = true;
      handler.removeCallbacksAndMessages(this /* token */);
    }

    @Override
    public boolean isDisposed() {
      return disposed;
    }
  }

  private static final class ScheduledRunnable implements Runnable, Disposable {
    private final Handler handler;
    private final Runnable runnable;

    private volatile boolean disposed; // Tracked solely for isDisposed().

    ScheduledRunnable(Handler handler, Runnable runnable) {
      this.handler = handler;
      this.runnable = runnable;
    }

    @Override
    public void run() {
      // Any exception from the task goes to the RxJavaPlugins error handler instead of propagating
      // out of the handler's message dispatch.
      try {
        runnable.run();
      } catch (Throwable t) {
        RxJavaPlugins.onError(t);
      }
    }

    @Override
    public void dispose() {
      // This only removes a message that is still pending; a task that is already running is not
      // interrupted.
      handler.removeCallbacks(this);
      disposed = true;
    }

    @Override
    public boolean isDisposed() {
      return disposed;
    }
  }
}
