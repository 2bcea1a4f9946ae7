/*
 * Runs Robolectric's paused main looper until a condition holds, because HTTP answers and other
 * background work only reach the app once the main thread runs the tasks they post. waitFor runs
 * queued tasks without moving the clock, runUntil also advances it, and nextStarted is built on
 * waitFor.
 */
package com.poly.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the tests that wait for the app's work on the main looper. */
public final class MainLooper {
    private MainLooper() {
    }

    /** Runs the main looper until cond holds, 20 s at most; HTTP answers arrive from OkHttp's threads. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // 20_000_000_000 ns is the 20 s limit. The 10 ms real sleep below gives other threads time
        // to post.
        long end = System.nanoTime() + 20_000_000_000L;
        while (!cond.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the limit passed while cond was still false.
        assertTrue(cond.getAsBoolean());
    }

    /** The next activity intent the app starts, once it has started one. */
    public static Intent nextStarted() throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The peek above leaves the intent queued, and this get removes it, so each call returns
        // the next start in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
