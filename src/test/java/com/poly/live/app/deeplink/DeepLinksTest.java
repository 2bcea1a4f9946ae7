/*
 * Feeds links to PolyDeepLinkActivity and checks the intent it starts home with. Each further link
 * is delivered to one open home, and the test reads which screen home starts or shows. Intents are
 * taken in order with nextStarted, so each check reads the start caused by the link just opened.
 */
package com.poly.live.app.deeplink;

import static com.poly.live.MainLooper.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.activity.PolyConversationActivity;
import com.poly.live.activity.PolyHomeActivity;
import com.poly.live.activity.PolyHostActivity;
import com.poly.live.activity.PolyLoginActivity;
import com.poly.live.app.user.UserCenter;
import com.poly.live.module.billing.coin.CoinStoreFragment;
import com.poly.live.module.message.MessagesViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.ConversationListFragment;

/**
 * poly:// links, dispatched by PolyDeepLinkActivity to home, which opens the screen each names.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {
    @Rule
    public final Backend backend = new Backend();

    /** The intent PolyDeepLinkActivity starts home with for link. */
    private Intent dispatch(String link) throws InterruptedException {
        // Only create runs here; that is enough for the activity to start home, and the intent is
        // taken off the queue here.
        Robolectric.buildActivity(PolyDeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create();
        return nextStarted();
    }

    /** Delivers link to the open home, as Android does to a single-task activity: paused, new intent, resumed. */
    private void open(ActivityController<PolyHomeActivity> home, String link) throws InterruptedException {
        home.pause().newIntent(dispatch(link)).resume();
    }

    @Test
    public void eachLinkOpensItsScreen() throws Exception {
        backend.signIn("alex@poly.test");
        // Home opened by the link shows the messages page on its conversation list.
        ActivityController<PolyHomeActivity> home = Robolectric.buildActivity(PolyHomeActivity.class,
                dispatch("poly://conversationlist")).setup();
        // Page 3 of home's pager is the messages page.
        assertEquals(3, ((ViewPager2) home.get().findViewById(R.id.ve)).getCurrentItem());
        MessagesViewPager messages = home.get().findViewById(R.id.viewPager);
        assertTrue(messages.getCurrentFragment() instanceof ConversationListFragment);
        assertTrue(messages.getCurrentFragment().requireView().isShown());

        open(home, "poly://view_anchor_detail?id=20001");
        Intent detail = nextStarted();
        assertEquals(PolyHostActivity.class.getName(), detail.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails this check unless the type
        // constant is itself 0.
        assertEquals(PolyHostActivity.ANCHOR_DETAIL_TYPE, detail.getIntExtra("host_type", 0));
        assertEquals("20001", detail.getStringExtra("uid"));

        open(home, "poly://browser?url=https%3A%2F%2Fapp.example%2Fhelp&title=Help");
        Intent browser = nextStarted();
        assertEquals(PolyHostActivity.BROWSE_TYPE, browser.getIntExtra("host_type", 0));
        // The link's url is percent-encoded, and home must pass it on decoded.
        assertEquals("https://app.example/help", browser.getStringExtra("web_url"));
        assertEquals("Help", browser.getStringExtra("title"));

        open(home, "poly://search?key=Mia");
        Intent search = nextStarted();
        assertEquals(PolyHostActivity.SEARCH_TYPE, search.getIntExtra("host_type", 0));
        assertEquals("Mia", search.getStringExtra("key"));

        open(home, "poly://conversation?targetId=20001&title=Mia");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the router gives the IM time to sign in
        Intent chat = nextStarted();
        assertEquals(PolyConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The link has no third value, so buildUri gets null for it.
        assertEquals(PolyConversationActivity.buildUri("20001", "Mia", null), chat.getData());

        open(home, "poly://recharge");
        // The coin store opens as a fragment in home, not as an activity, so idle runs the
        // transaction before the search.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CoinStoreFragment));

        open(home, "poly://logout");
        assertEquals(PolyLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Logout both signs the user out and starts the login screen.
        assertFalse(UserCenter.isLoggedIn());
    }
}
