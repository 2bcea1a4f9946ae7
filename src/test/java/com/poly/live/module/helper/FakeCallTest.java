/*
 * Follows one fake incoming call from fetch to answer. After sign-in, home loads the fake calls,
 * and the test waits until AIAHelper has one to offer. Sam then opens host 20002's detail page,
 * taps the live button with no coins, and closes the LiveRecharge dialog, which finishes the call
 * screen and starts the countdown. Moving the main looper's clock 121 s on makes the next fake
 * call start PolyLiveActivity. Tapping its answer button posts an event the server records.
 */
package com.poly.live.module.helper;

import static com.poly.live.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.activity.PolyHomeActivity;
import com.poly.live.activity.PolyHostActivity;
import com.poly.live.data.model.anchor.AnchorInfo;
import com.poly.live.module.home.CountDownActivity;
import com.poly.live.module.HostListsTest;
import com.poly.live.module.live.PolyLiveActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import unnamed.DetailFragment;

/**
 * Fake incoming calls for a user short of coins: home fetches the calls /robot/medias lists and
 * downloads their videos; when a call screen closes (offering the first recharge) the next fake
 * call rings within the pick interval, opening the mock-call screen, and answering it reaches the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {
    @Rule
    public final Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock by ms, running every task due within that time.
     */
    private static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aFakeCallOpensTheMockCallScreenAndItsAnswerReachesTheStandIn() throws Exception {
        // The call screens animate without end: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        backend.signIn("sam@poly.test");
        // Home fetches the fake calls /robot/medias lists and queues them for download.
        Robolectric.buildActivity(PolyHomeActivity.class).setup();
        // Waits until findNextCall has a call to offer, so the later ring has something to play.
        runUntil(() -> AIAHelper.Companion.getInstance().findNextCall() != null);

        // Sam, with no coins, calls Luna from her profile and closes the recharge offer.
        FragmentActivity host = HostListsTest.host(PolyHostActivity.ANCHOR_DETAIL_TYPE, DetailFragment.Companion.buildArguments("20002"));
        runUntil(() -> "Luna".contentEquals(((TextView) host.findViewById(R.id.name_text)).getText()));
        host.findViewById(R.id.live_button).performClick();
        // The call screen is built from the intent the live button started.
        ActivityController<PolyLiveActivity> call = Robolectric.buildActivity(PolyLiveActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The first fragment hosts the LiveRecharge dialog the test waits for.
        Fragment waiting = call.get().getSupportFragmentManager().getFragments().get(0);
        runUntil(() -> waiting.getChildFragmentManager().findFragmentByTag("LiveRecharge") != null);
        DialogFragment recharge = (DialogFragment) waiting.getChildFragmentManager().findFragmentByTag("LiveRecharge");
        recharge.requireView().findViewById(R.id.icon).performClick();
        assertTrue(call.get().isFinishing());
        // The first-recharge offer opens as the call screen closes; the user leaves it.
        assertEquals(CountDownActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The finished call screen is taken through the rest of its lifecycle before the wait.
        call.pause().stop().destroy();

        // The next fake call rings within the pick interval (60 to 120 s).
        idleFor(121_000);
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(4, ring.getIntExtra("live_type", 0));
        // The caller's id ties the ring's mock_url video to the accepted event checked at the end.
        String caller = ((AnchorInfo) ring.getParcelableExtra("other_user_info")).getUserId();
        assertTrue(ring.getStringExtra("mock_url").endsWith("/media/" + caller + "_call.mp4"));
        PolyLiveActivity mock = Robolectric.buildActivity(PolyLiveActivity.class, ring).setup().get();
        // One simulated second lets the mock call lay out its answer button before it is checked.
        idleFor(1000);
        assertTrue(mock.findViewById(R.id.answerButton).isShown());
        mock.findViewById(R.id.answerButton).performClick();
        // Passes only once the server records a robot call accepted event whose value is this
        // caller's id.
        runUntil(() -> backend.server.events().stream()
                .anyMatch(e -> "robot call accepted".equals(e.getString("kind")) && caller.equals(e.getString("value"))));
    }
}
