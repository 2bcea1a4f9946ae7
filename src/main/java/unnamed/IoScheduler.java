/*
 * Wraps RxJava's Schedulers.io() behind a static accessor, and the private constructor keeps the
 * class from being instantiated.
 */
package unnamed;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The scheduler for blocking work: network, database and files.
 */
public final class IoScheduler {
    private IoScheduler() {
    }

    public static Scheduler get() {
        return Schedulers.io();
    }
}
