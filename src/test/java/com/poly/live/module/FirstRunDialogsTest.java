/*
 * Opens home as a signed-in user and walks the terms-of-service dialog and the permission flow
 * that follows it. Both answers are stored as booleans in PreferenceStore, which outlives a test,
 * so forgetTheAnswers resets them and a test needing a later stage sets them itself before opening
 * home. openHome builds the activity and runs a second of main-looper time so the posted dialogs
 * appear; denyForGood feeds a denied permission result back into home to bring up the settings
 * dialog.
 */
package com.poly.live.module;

import static com.poly.live.module.HostListsTest.shows;
import static com.poly.live.module.HostListsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.activity.PolyHomeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import unnamed.PermissionDialogFragment;
import unnamed.PreferenceStore;

/**
 * Home's first open as a new user meets it: the terms, which only Agree lets on from and Exit
 * leaves, then the permission explanation; a permission denied for good offers the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FirstRunDialogsTest {
    @Rule
    public final Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetTheAnswers() {
        // The answers are kept in the app's preferences, which outlive a test.
        PreferenceStore.getInstance().putBoolean("agreed_to_terms_of_service", false);
        PreferenceStore.getInstance().putBoolean("permission_prompt", false);
    }

    private static PolyHomeActivity openHome() {
        PolyHomeActivity home = Robolectric.buildActivity(PolyHomeActivity.class).setup().get();
        // The dialogs are posted after the activity starts; idling a second of looper time lets
        // them show before the test looks them up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    private static View termsWindow(PolyHomeActivity home) {
        DialogFragment terms = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("TermOfServiceDialogFragment");
        // The terms are read from the dialog's own window, which is a separate view tree from the
        // activity's, so shows and tap must search from this root.
        return terms.requireDialog().getWindow().getDecorView();
    }

    @Test
    public void theTermsLetHomeOnOnlyThroughAgree() {
        backend.signIn("alex@poly.test");
        PolyHomeActivity home = openHome();
        View terms = termsWindow(home);
        assertTrue(shows(terms, app.getString(R.string.mr, app.getString(R.string.a_))));
        tap(terms, "Exit");
        // Exit finishes home and leaves the agreement unset, so the next open shows the terms
        // again.
        assertTrue(home.isFinishing());
        assertFalse(PreferenceStore.getInstance().getBoolean("agreed_to_terms_of_service"));

        // A fresh home is needed because the first one is finishing; the terms appear again since
        // nothing was stored.
        home = openHome();
        tap(termsWindow(home), "Agree");
        assertTrue(PreferenceStore.getInstance().getBoolean("agreed_to_terms_of_service"));
        assertFalse(home.isFinishing());
        // Agreeing moves straight on to the permission explanation, looked up by its class name as
        // the tag.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(PermissionDialogFragment.class.getName()));
    }

    /** Answers home's request for the camera and microphone as a user who denied them for good. */
    private View denyForGood(PolyHomeActivity home) {
        // The permission request is recorded as a started activity; taking it off the queue here
        // means the later getNextStartedActivity checks see only what the dialog itself starts.
        shadowOf(app).getNextStartedActivity(); // the system's permission screen
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Every requested permission is reported denied, one entry per name in the same order as
        // requested.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // The result handler posts the dialog; idling runs that post so getLatestDialog returns
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void aPermissionDeniedForGoodOffersTheAppsSettings() {
        backend.signIn("alex@poly.test");
        // Agreed and told of the permissions before: home asks the system for them.
        PreferenceStore.getInstance().putBoolean("agreed_to_terms_of_service", true);
        PreferenceStore.getInstance().putBoolean("permission_prompt", true);
        PolyHomeActivity home = openHome();

        tap(denyForGood(home), "Close");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Close starts nothing: the queue is empty because denyForGood already removed the
        // permission request.
        assertNull(shadowOf(app).getNextStartedActivity());

        home = openHome(); // asks again
        tap(denyForGood(home), "Go to settings");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The settings screen is opened for this app's own package.
        assertEquals("package:com.poly.live", next.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
