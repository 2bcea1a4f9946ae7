package com.poly.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the tests that wait for the app's work on the main looper. */
public final class MainLooper {
    private MainLooper() {
    }

    /** Runs the main looper until cond holds, 20 s at most; HTTP answers arrive from OkHttp's threads. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!cond.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(cond.getAsBoolean());
    }

    /**
     * Runs the main looper 100 ms of clock at a time, so timers and animations move on, until cond
     * holds; 20 s of wall clock at most.
     */
    public static void runUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!cond.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(cond.getAsBoolean());
    }
}
