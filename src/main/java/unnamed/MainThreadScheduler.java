/*
 * Hands out one main-looper Scheduler, built lazily and passed through SchedulerPlugins on every
 * get().
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Runs work on the main looper. Created on first use through SchedulerPlugins' init handler; each
 * get() passes it through the scheduler handler.
 */
public final class MainThreadScheduler {
    private MainThreadScheduler() {
    }

    private static final class Holder {
        /**
         * The holder class is initialised on the first get(), and class initialisation runs once
         * and is thread-safe, so the Handler is built once.
         */
        static final Scheduler MAIN = SchedulerPlugins.initScheduler(
                () -> new HandlerScheduler(new Handler(Looper.getMainLooper()), true));
    }

    public static Scheduler get() {
        return SchedulerPlugins.applySchedulerHandler(Holder.MAIN);
    }
}
