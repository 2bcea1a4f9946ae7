/*
 * Each test signs a user in through the Backend rule, has the host answer with her own RTM client,
 * then uses callLuna to go through home and the host's profile to the call screen and to wait
 * until the call is up. From there it clicks views on the call screen. It waits by advancing
 * Robolectric's main looper, either with runUntil on a condition or with idleFor over a fixed
 * span. The tests share the LiveManager singleton, which reports call state, duration and channel
 * id, and ShadowDialog's record of shown dialogs. Every test ends by destroying the call screen
 * and logging the host's RTM client out, and tearDown resets the one preference a test writes.
 */
package com.poly.live.module.live;

import static com.poly.live.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.activity.PolyHomeActivity;
import com.poly.live.activity.PolyHostActivity;
import com.poly.live.app.sdks.LiveManager;
import com.poly.live.module.HostListsTest;
import com.poly.live.module.billing.coin.CoinStoreFragment;
import com.poly.live.module.live.view.ClockCountDownView;
import com.poly.live.module.ui.dialog.ReminderBlurDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import io.agora.rtm.RtmClient;
import unnamed.DetailFragment;
import unnamed.PreferenceStore;

/**
 * A call placed from a host's profile, the host answering from her own RTM client: the gift panel
 * shows the balance and a gift lowers it, at the stand-in too, and the end-call screen labels the coins
 * left, the coins spent, the duration and the gift coins; a balance running low brings the remain-time
 * warning with the price; a call the host ends while the coin store is open keeps the store; a
 * video the backend flags is blurred, and the reminder's switch and its remove button do what they
 * say.
 */
@RunWith(RobolectricTestRunner.class)
public class InCallGiftsTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets a new Backend. The
     * tests reach its server through backend.server and the host's RTC side through the static
     * Backend.hostRtc.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * The Robolectric application, whose shadow records the activities the app starts; callLuna
     * and the gift test take the call and end-call screens from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only the blur test turns the switch on; setting it back to false keeps later calls in the
     * same run blurring and reminding, as the blur test expects.
     */
    @After
    public void tearDown() {
        // The blur reminder's switch is kept in the app's preferences, which outlive a test.
        PreferenceStore.getInstance().putBoolean("blur_switcher", false);
    }

    /**
     * Moves the main looper's clock forward by ms and runs what falls due in that span; with the
     * Choreographer paused, this is also what lets frames and the call screen's countdown advance.
     */
    private static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals text exactly, or null. A view that is neither a match nor a ViewGroup ends
     * at once, because the loop's condition fails. For example, withText(giftsView, "10") finds
     * the label that the gift test then climbs from to the clickable gift item.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Reads a view's text as a String; the id must name a TextView on that screen, or the cast or
     * the null text fails.
     */
    private static String text(PolyLiveActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Home loads the main info (the balance, the gifts); Luna's profile places the call, and she answers. */
    private ActivityController<PolyLiveActivity> callLuna() throws Exception {
        // The call screen's animations run without end: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // Only the side effects of home's setup matter here, so its controller is not kept.
        Robolectric.buildActivity(PolyHomeActivity.class).setup();
        // Opens the host activity of the detail type for user "20002", the id each test also gives
        // Backend.answeringHost, so the profile and the answering host are the same person.
        FragmentActivity host = HostListsTest.host(PolyHostActivity.ANCHOR_DETAIL_TYPE, DetailFragment.Companion.buildArguments("20002"));
        // The live button is pressed only once the profile shows the name, meaning its detail data
        // has loaded.
        runUntil(() -> "Luna".contentEquals(((TextView) host.findViewById(R.id.name_text)).getText()));
        host.findViewById(R.id.live_button).performClick();
        // The click only records the intent; getNextStartedActivity takes it off the shadow's
        // queue, and the call screen is built and set up from it.
        ActivityController<PolyLiveActivity> call = Robolectric.buildActivity(PolyLiveActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // callLuna returns only after LiveManager's call state reaches 5, so every test starts
        // from the same point in the call.
        runUntil(() -> LiveManager.getInstance().getCallState().getValue() == 5);
        return call;
    }

    /**
     * The balance starts at 500 and the gift costs 10, so the panel and the server both go to 490.
     * Hanging up at 5 s bills one started minute of 80, so the end screen shows 490 − 80 = 410
     * left, 80 spent, 00:05 and 10 in gifts.
     */
    @Test
    public void theGiftPanelShowsTheBalanceAndAGiftLowersIt() throws Exception {
        // The server's balance checks below use "10001", the id of the user signed in here.
        backend.signIn("alex@poly.test");
        // Kept so the host can be logged out at the end.
        RtmClient hostRtm = Backend.answeringHost("20002");
        ActivityController<PolyLiveActivity> calling = callLuna();
        PolyLiveActivity call = calling.get();

        call.findViewById(R.id.giftButton).performClick();
        // Waits for both the balance on the panel's first tab and a view with the text "10" in the
        // gift list. The click below needs the gift view, and the check after it needs the
        // starting balance.
        runUntil(() -> "500".equals(text(call, R.id.firstTabText)) && withText(call.findViewById(R.id.giftsView), "10") != null);
        // isShown is true only when the tab and all its parents are visible, so the panel is
        // really open and not just filled.
        assertTrue(call.findViewById(R.id.firstTabText).isShown());
        // The matching TextView is not the clickable element, so the next line climbs its parents
        // to the first clickable one, the gift's item.
        View gift = withText(call.findViewById(R.id.giftsView), "10");
        while (!gift.isClickable()) gift = (View) gift.getParent();
        gift.performClick();
        // Both the server's record for "10001" and the panel's first tab must reach 490, that is
        // 500 − 10; waiting on only one would leave the other unchecked.
        runUntil(() -> backend.server.balanceOf("10001") == 490 && "490".equals(text(call, R.id.firstTabText)));

        // Hanging up 5 s in: one started minute at Luna's 80 coins, and the gift's 10.
        while (LiveManager.getInstance().getCallDuration().getValue() < 5) idleFor(100);
        // The duration loop above steps by 100 ms and stops as soon as the duration reaches 5,
        // which is why the end screen reads 00:05.
        call.findViewById(R.id.hangUpButton).performClick();
        // Hanging up starts the end-call screen as another PolyLiveActivity. Peeking waits for its
        // intent without taking it, so the next line can take it.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        PolyLiveActivity end = Robolectric.buildActivity(PolyLiveActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // 410 is the 490 left after the gift, less the one started minute of 80; the label beside
        // each value is checked next.
        runUntil(() -> "410".equals(text(end, R.id.nameView)));
        assertEquals("Coins left", text(end, R.id.profileView));
        assertEquals("80", text(end, R.id.ageView));
        assertEquals("coins spent", text(end, R.id.labelView));
        assertEquals("00:05", text(end, R.id.cityView));
        assertEquals("Duration", text(end, R.id.distanceView));
        assertEquals("10", text(end, R.id.priceView));
        assertEquals("coins in gifts", text(end, R.id.countView));
        calling.pause().stop().destroy(); // the call screen goes, and with it its countdown
        // A null callback: nothing waits for the logout to finish.
        hostRtm.logout(null);
    }

    /**
     * Finds, among every dialog Robolectric has seen shown, the first one still showing that holds
     * a countDownTitle view. It is null until the remain-time warning appears, which is what the
     * waiting loop tests.
     */
    private static Dialog remainTimeDialog() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.countDownTitle) != null).findFirst().orElse(null);
    }

    @Test
    public void aBalanceForOneMinuteWarnsTwentySecondsBeforeItsEnd() throws Exception {
        // At 80 coins a minute, this balance pays for exactly one minute: 80 / 80 = 1.
        backend.server.setBalance("10001", 80); // one minute of Luna's 80 coins
        backend.signIn("alex@poly.test");
        RtmClient hostRtm = Backend.answeringHost("20002");
        ActivityController<PolyLiveActivity> call = callLuna();

        // The call screen counts the balance's minute down (with the minute under way), and warns 20 s
        // before its end: the clock moves by seconds, then by tenths up to the warning.
        ClockCountDownView countDown = call.get().findViewById(R.id.countDownView);
        // At most 300 steps: 1 s steps while the countdown has more than 21 ticks, then 100 ms
        // steps, so the warning is caught close to its 20 s mark. From, say, 58 ticks it takes 37
        // one-second steps to reach 21, then tenths until the dialog shows. If it never shows, the
        // loop ends at the cap and the assertions below fail.
        for (int step = 0; step < 300 && remainTimeDialog() == null; step++) idleFor(countDown.getTickCount() > 21 ? 1000 : 100);
        Dialog warning = remainTimeDialog();
        // The warning's title holds the seconds left, and its hourText holds the price per minute.
        assertEquals("20", ((TextView) warning.findViewById(R.id.countDownTitle)).getText().toString());
        assertEquals("80", ((TextView) warning.findViewById(R.id.hourText)).getText().toString());
        // The price line, the coin icon in place of its "@".
        Spanned price = (Spanned) ((TextView) warning.findViewById(R.id.secondText)).getText();
        assertEquals("Recharge now to keep talking: @ 80 coins/min", price.toString());
        int at = price.toString().indexOf('@');
        // The text keeps the "@" character, but exactly one ImageSpan covers it, and that span
        // draws the coin icon in its place.
        assertEquals(1, price.getSpans(at, at + 1, ImageSpan.class).length);

        warning.findViewById(R.id.a4p).performClick(); // Later
        // Later dismisses the warning without ending the call, so the test hangs up itself.
        assertFalse(warning.isShowing());
        call.get().findViewById(R.id.hangUpButton).performClick();
        call.pause().stop().destroy(); // the call screen goes, and with it its countdown
        hostRtm.logout(null);
    }

    /**
     * The coin store is opened from the gift panel, and the host ends the call by leaving the RTC
     * channel while it is on screen. A second later the store must still be visible and the call
     * screen not finishing.
     */
    @Test
    public void aCallTheHostEndsWhileTheCoinStoreIsOpenKeepsTheStore() throws Exception {
        backend.signIn("alex@poly.test");
        RtmClient hostRtm = Backend.answeringHost("20002");
        ActivityController<PolyLiveActivity> calling = callLuna();
        PolyLiveActivity call = calling.get();
        call.findViewById(R.id.giftButton).performClick();
        call.findViewById(R.id.a4k).performClick(); // the gift panel's recharge entry
        // The coin store is added to the child manager of the activity's first fragment, not to
        // the activity's own manager, so lookups for its tag go there.
        FragmentManager screen = call.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        // Waits for the store to be both added and visible before the host leaves.
        runUntil(() -> screen.findFragmentByTag(CoinStoreFragment.TAG) != null && screen.findFragmentByTag(CoinStoreFragment.TAG).isVisible());

        // The host's side of the call leaves the channel through the static RTC client that
        // Backend holds.
        Backend.hostRtc.leaveChannel();
        // One second of looper time lets the app react to the leave before the checks.
        idleFor(1000);
        assertTrue(screen.findFragmentByTag(CoinStoreFragment.TAG).isVisible());
        assertFalse(call.isFinishing());
        calling.pause().stop().destroy();
        hostRtm.logout(null);
    }

    /**
     * The flag reaches the user as an RTM peer message from the host's client. The call's blur
     * switch is then on, and the blur reminder shows in the call screen's child fragment manager.
     */
    @Test
    public void aFlaggedVideoIsBlurredAndTheRemindersRemoveBlurAndSwitchDoWhatTheySay() throws Exception {
        backend.signIn("alex@poly.test");
        RtmClient hostRtm = Backend.answeringHost("20002");
        ActivityController<PolyLiveActivity> calling = callLuna();
        PolyLiveActivity call = calling.get();
        // The backend flags the user's video in this call over RTM.
        String flagged = "{\"key\":\"appraiseYellow\",\"result\":\"block\",\"channelName\":\""
                + LiveManager.getInstance().getChannelId().getValue() + "\"}";
        // Sent to "10001", the signed-in user, with the call's current channel id from
        // LiveManager, so the message names this call.
        hostRtm.sendMessageToPeer("10001", hostRtm.createMessage(flagged), null, null);
        // The switch the test reads as the blur state: checked means blurred.
        CompoundButton blur = call.findViewById(R.id.muteSwitch);
        FragmentManager screen = call.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        // The reminder is looked up by tag in the same child manager as the coin store, and the
        // test waits until the message has been handled and the reminder added.
        runUntil(() -> screen.findFragmentByTag(ReminderBlurDialog.TAG) != null);
        DialogFragment reminder = (DialogFragment) screen.findFragmentByTag(ReminderBlurDialog.TAG);
        assertTrue(blur.isChecked());

        // "Don't blur my video again" is kept for the next calls, which then neither blur nor remind.
        reminder.requireView().findViewById(R.id.blur_switch).performClick();
        // The switch writes the preference at once, before the dialog closes; tearDown sets it
        // back to false.
        assertTrue(PreferenceStore.getInstance().getBoolean("blur_switcher"));
        reminder.requireView().findViewById(R.id.remove_button).performClick();
        // 100 ms of looper time lets the removal of the dialog fragment and the switch change run.
        idleFor(100);
        assertFalse(reminder.isAdded());
        // Remove both dismisses the reminder and turns the blur off.
        assertFalse(blur.isChecked());
        call.findViewById(R.id.hangUpButton).performClick();
        calling.pause().stop().destroy(); // the call screen goes, and with it its countdown
        hostRtm.logout(null);
    }
}
