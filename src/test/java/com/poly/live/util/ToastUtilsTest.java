package com.poly.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** A toast asked for from a worker thread, as the app's network callbacks may do. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void aToastFromAWorkerThreadShowsOnTheMainThreadAndFreesTheWorker() throws Exception {
        // The first toast of the process is the one a worker thread can't make itself.
        Field shared = ToastUtils.class.getDeclaredField("toast");
        shared.setAccessible(true);
        shared.set(null, null);

        Thread worker = new Thread(() -> ToastUtils.showShortToast(RuntimeEnvironment.getApplication(), "Saved"));
        worker.setDaemon(true);
        worker.start();
        worker.join(5000);
        assertFalse(worker.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
