/*
 * Each test signs in, opens home one or more times and counts the backend's "latest" requests
 * through the server's event log; promptsAfter then collects the upgrade-prompt intents that home
 * started. A prompt intent is set up as a PolyUpgradeDialogActivity, and the test reads or clicks
 * the AlertDialog it shows, found through ShadowAlertDialog. The values in backend.server.latest
 * are put before the home opening that should see them.
 */
package com.poly.live.module.upgrade;

import static com.poly.live.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.activity.PolyHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Home asks the backend for the latest version once its services start; a forced upgrade is asked
 * again when the user comes back from the download page.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradePromptTest {
    @Rule
    public final Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts every "latest" request the server has logged in this test, so a second home opening
     * takes it from 1 to 2.
     */
    private long asked() {
        return backend.server.events().stream().filter(e -> "latest".equals(e.getString("kind"))).count();
    }

    private void openHome() {
        // Sets up a new home and gives its services one second of looper time to start and ask for
        // the latest version.
        Robolectric.buildActivity(PolyHomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The prompts home started by the time it has asked the backend that many times. */
    private List<Intent> promptsAfter(int asks) throws Exception {
        List<Intent> prompts = new ArrayList<>();
        // waitFor runs the check repeatedly. Each run drains every started intent, since
        // getNextStartedActivity removes it, and keeps only those for PolyUpgradeDialogActivity.
        // The list lives outside the lambda, so prompts found in earlier runs are kept.
        waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Intents with no component, such as an ACTION_VIEW, are skipped instead of
                // failing on null.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(PolyUpgradeDialogActivity.class.getName())) {
                    prompts.add(next);
                }
            }
            // Done only when the ask count is exactly asks and at least one prompt has been found.
            return asked() == asks && !prompts.isEmpty();
        });
        return prompts;
    }

    @Test
    public void aNewerVersionOpensThePromptAndTheSameVersionNothing() throws Exception {
        backend.signIn("alex@poly.test");
        openHome();
        waitFor(() -> asked() == 1);
        // Raised only after the first ask, which opened no prompt; the second ask sees 35, so 2
        // asks give exactly 1 prompt.
        backend.server.latest.put("versionCode", 35);
        backend.server.latest.put("description", "Calls in HD.");
        openHome();

        List<Intent> prompts = promptsAfter(2);
        assertEquals(1, prompts.size());
        // The version reaches the prompt as an int extra; a missing extra would read as the
        // default 0.
        assertEquals(35, prompts.get(0).getIntExtra("update_info_version_code", 0));
        Robolectric.buildActivity(PolyUpgradeDialogActivity.class, prompts.get(0)).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Calls in HD.", ((TextView) dialog.findViewById(R.id.a3i)).getText().toString());
    }

    @Test
    public void aForcedUpgradeIsAskedAgainOnComingBackFromTheDownloadPage() throws Exception {
        // Put before home opens, so the very first ask already finds the forced upgrade.
        backend.server.latest.put("versionCode", 35);
        backend.server.latest.put("isForceUpgrade", true);
        backend.signIn("alex@poly.test");
        openHome();
        ActivityController<PolyUpgradeDialogActivity> prompt = Robolectric.buildActivity(PolyUpgradeDialogActivity.class, promptsAfter(1).get(0)).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted, so the download page's ACTION_VIEW intent has started before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // Leaving for the download page and coming back: the prompt is paused and stopped, then
        // restarted, started and resumed, and its dialog must be showing afterwards.
        prompt.pause().stop().restart().start().resume();
        assertTrue(dialog.isShowing());
    }
}
