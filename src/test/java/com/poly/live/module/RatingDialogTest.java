/*
 * Shows the rating dialog on a bare activity and checks where each score leads. rateWith shows the
 * dialog, idles so its view exists, clicks a star and idles again so the click's effects have run.
 * A store app that handles market links is registered first so the high score's view intent
 * resolves, and tearDown clears rate_showed in PreferenceStore afterwards.
 */
package com.poly.live.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.poly.live.R;
import com.poly.live.module.ui.dialog.RatingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.PreferenceStore;

/**
 * The rating prompt: the fifth star opens the store page; a lower one leaves the user in the app,
 * where the card slides up to its OK, which thanks the user and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The dialog marks itself shown in the app's preferences, which outlive a test.
        PreferenceStore.getInstance().putBoolean("rate_showed", false);
    }

    private RatingDialog rateWith(FragmentActivity activity, int star) {
        RatingDialog dialog = new RatingDialog();
        dialog.show(activity.getSupportFragmentManager(), "RatingDialog");
        shadowOf(Looper.getMainLooper()).idle();
        // The star is found by id in the dialog's view and clicked directly rather than through a
        // touch.
        dialog.requireView().findViewById(star).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void aHighScoreOpensTheStorePageAndALowOneEndsOnTheThanksOk() {
        // A store app on the device.
        ComponentName store = new ComponentName("com.example.store", "Store");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        RatingDialog low = rateWith(activity, R.id.star2);
        // A low star starts no activity and keeps the dialog open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(low.isAdded());
        // 300 ms of looper time lets the card finish sliding up, so OK is shown when tap searches
        // for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        HostListsTest.tap(low.requireView(), "OK");
        assertEquals("Thanks for your rating", ShadowToast.getTextOfLatestToast());
        assertFalse(low.isAdded());

        RatingDialog high = rateWith(activity, R.id.star5);
        // The fifth star opens this app's page in the store and dismisses the dialog.
        assertEquals("market://details?id=com.poly.live", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(high.isAdded());
    }
}
