package com.poly.live.activity;

import static com.poly.live.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.data.model.nearby.NearbyInfo;
import com.poly.live.module.message.MessagesViewPager;
import com.poly.live.util.LocaleManager;
import com.poly.live.util.network.ApiClient;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AnchorApi;
import unnamed.ApiService;
import unnamed.NearbyApi;

/**
 * Home's Nearby and Messages pages against the stand-in backend and IM, opened from the bottom bar.
 * Leaving Nearby drops only the radar's own pending steps, and in a right-to-left language the
 * Messages pages scroll to their neighbour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeTabsTest {
    @Rule
    public final Backend backend = new Backend();

    /** The texts of the shown TextViews under view that the user can see (not faded out). */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && view.getAlpha() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static View openTab(int tab) {
        PolyHomeActivity home = Robolectric.buildActivity(PolyHomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.mt)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home.getSupportFragmentManager().findFragmentByTag("f" + tab).requireView();
    }

    @Test
    public void nearbyShowsTheNearbyHostsWithTheirDistances() throws Exception {
        backend.signIn("alex@poly.test");
        List<String> distances = new ArrayList<>();
        for (NearbyInfo info : ApiClient.getRetrofit().create(NearbyApi.class).getNearby().blockingFirst().getData().nearbyInfos) {
            distances.add(info.distance);
        }
        View nearby = openTab(2);
        // The radar places a first round of ten hosts, each popping in with its distance.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return texts(nearby).stream().filter(distances::contains).count() >= 10;
        });
    }

    @Test
    public void leavingNearbyKeepsTheScreensOtherPendingWork() throws Exception {
        backend.signIn("alex@poly.test");
        PolyHomeActivity home = Robolectric.buildActivity(PolyHomeActivity.class).setup().get();
        ViewGroup bar = home.findViewById(R.id.mt);
        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        boolean[] ran = {false};
        home.getWindow().getDecorView().postDelayed(() -> ran[0] = true, 1000);
        // Leaving the tab stops the radar; only the radar's own steps may be dropped.
        bar.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ran[0]);
    }

    @Test
    public void inARightToLeftLanguageTalkBackScrollsToTheNeighbouringMessagesPage() throws Exception {
        backend.signIn("alex@poly.test");
        LocaleManager.getInstance().configLocale = new Locale("ar");
        try {
            MessagesViewPager pages = openTab(3).findViewById(R.id.viewPager);
            pages.setCurrentItem(1); // Friends, in the middle
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Pages run right to left, so scrolling back (leftwards) goes on to Calls.
            pages.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(2, pages.getCurrentItem());
        } finally {
            LocaleManager.getInstance().configLocale = null;
        }
    }

    /** The conversation row (id layout) under view that shows text. */
    private static View row(View view, String text) {
        if (view.getId() == R.id.layout && texts(view).contains(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = row(((ViewGroup) view).getChildAt(i), text);
            if (row != null) return row;
        }
        return null;
    }

    @Test
    public void messagesShowsAnUnreadMessageTheCallsAndTheFollowedHosts() throws Exception {
        // A host writes to Alex while Alex is away: the IM keeps it until Alex signs in.
        V2TIMManager im = V2TIMManager.getInstance();
        im.logout(null);
        im.login("20024", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();
        im.sendC2CTextMessage("Hi Alex", "10001", null);
        im.logout(null);
        shadowOf(Looper.getMainLooper()).idle();
        backend.signIn("alex@poly.test");
        ApiClient.getRetrofit().create(ApiService.class).finishCall("20003", "ch-1", 61).execute();
        ApiClient.getRetrofit().create(AnchorApi.class).followUser("20002").blockingFirst();

        View messages = openTab(3);
        MessagesViewPager pages = messages.findViewById(R.id.viewPager);
        View conversations = pages.getCurrentFragment().requireView();
        waitFor(() -> row(conversations, "Hi Alex") != null);
        assertEquals("1", ((TextView) row(conversations, "Hi Alex").findViewById(R.id.badge)).getText().toString());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) messages.findViewById(R.id.tabLayout)).getChildAt(0);
        tabs.getChildAt(2).performClick(); // Calls
        waitFor(() -> texts(pages.getCurrentFragment().requireView()).contains("Aria"));
        tabs.getChildAt(1).performClick(); // Friends
        waitFor(() -> texts(pages.getCurrentFragment().requireView()).contains("Luna"));
    }
}
