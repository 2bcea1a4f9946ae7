/*
 * Covers home's Me page and the settings and billing screens, with a user signed in before each
 * test. Dialogs are reached with tapForDialog, which taps and returns the window of the latest
 * dialog, and outcomes are checked on screen and by calling the server's API directly.
 * waitForLoginScreen drains the started-activity queue while polling, because the login activity
 * may come after other launches, and then checks that the user is logged out.
 */
package com.poly.live.module;

import static com.poly.live.MainLooper.waitFor;
import static com.poly.live.module.HostListsTest.host;
import static com.poly.live.module.HostListsTest.shows;
import static com.poly.live.module.HostListsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kyleduo.switchbutton.SwitchButton;
import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.activity.PolyHomeActivity;
import com.poly.live.activity.PolyHostActivity;
import com.poly.live.activity.PolyLoginActivity;
import com.poly.live.app.user.UserCenter;
import com.poly.live.util.network.ApiClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiService;
import unnamed.BillingDetailFragment;
import unnamed.LiveApi;
import unnamed.SettingFragment;

/**
 * The Me page and the screens it opens against the stand-in backend: the profile and balance, the
 * account dialog deleting the account, the do-not-disturb switch, log out and the billing details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MeAndSettingsTest {
    @Rule
    public final Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    private static ApiService api() {
        return ApiClient.getRetrofit().create(ApiService.class);
    }

    @Before
    public void setUp() {
        backend.signIn("alex@poly.test");
    }

    /** Taps the view and answers the window of the dialog that it opens. */
    private static View tapForDialog(View view) {
        tap(view);
        // getLatestDialog is the most recent dialog shown, so this relies on the tap having opened
        // one; otherwise an earlier dialog or null is returned.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static View tapForDialog(View root, String text) {
        tap(root, text);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private void waitForLoginScreen() throws InterruptedException {
        List<String> started = new ArrayList<>();
        waitFor(() -> {
            // Each started intent is removed from the queue as it is read, so they are kept in
            // started across polls and searched as a whole.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(String.valueOf(next.getComponent()));
            }
            // The component names are joined into one string; the login activity's class name
            // anywhere in it ends the wait.
            return started.toString().contains(PolyLoginActivity.class.getName());
        });
        assertFalse(UserCenter.isLoggedIn());
    }

    @Test
    public void meShowsTheProfileAndBalanceAndTheAccountDialogsConfirmDeletesTheAccount() throws Exception {
        PolyHomeActivity home = Robolectric.buildActivity(PolyHomeActivity.class).setup().get();
        tap(((ViewGroup) home.findViewById(R.id.mt)).getChildAt(4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The page is looked up by the tag f4, matching the child index 4 tapped above.
        View me = home.getSupportFragmentManager().findFragmentByTag("f4").requireView();
        // Name, id and coin balance are awaited together in one condition.
        waitFor(() -> shows(me, "Alex") && shows(me, "ID: 10001") && shows(me, "Coins: 500"));

        View account = tapForDialog(me, "Account");
        assertTrue(shows(account, "10001") && shows(account, "secret"));
        // The delete confirmation opens as a second dialog, and the word delete is typed into its
        // field before Confirm is tapped.
        View confirm = tapForDialog(account, "Delete account");
        ((EditText) confirm.findViewById(R.id.jd)).setText("delete");
        tap(confirm, "Confirm");
        waitForLoginScreen();
        // After deletion, logging in with the old credentials must fail on the server too.
        assertFalse(api().login("alex@poly.test", "secret", "com.poly.live").blockingFirst().isSuccess());
    }

    @Test
    public void settingsSwitchDoNotDisturbOnAndOffAndLogOut() throws Exception {
        FragmentActivity settings = host(PolyHostActivity.SETTING_TYPE, SettingFragment.Factory.createArguments());
        View screen = settings.getWindow().getDecorView();
        SwitchButton dnd = settings.findViewById(R.id.switchButton);
        // Turning the switch on goes through a confirmation dialog, and its Turn on button makes
        // the change.
        tap(tapForDialog(dnd), "Turn on");
        waitFor(() -> dnd.isChecked());
        // The server's account flag is read after each change, so the state is checked as saved
        // and not only as shown.
        assertTrue(api().fetchUserAccount().execute().body().getData().disturbed);
        // Turning it off is a single tap; no dialog is answered.
        tap(dnd);
        waitFor(() -> !dnd.isChecked());
        assertFalse(api().fetchUserAccount().execute().body().getData().disturbed);

        tap(tapForDialog(screen, "Log out"), "OK");
        waitForLoginScreen();
    }

    @Test
    public void billingDetailsShowAGiftsCoinsUnderCoinsSpent() throws Exception {
        // Sending the gift first leaves a spending record for the billing list to show.
        ApiClient.getRetrofit().create(LiveApi.class).consumeGiftTo("p1", "20001").blockingFirst();
        FragmentActivity billing = host(PolyHostActivity.BILLING_HISTORY_TYPE, BillingDetailFragment.Companion.createArguments());
        ViewPager pages = billing.findViewById(R.id.viewPager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pages.getAdapter();
        // Page 0 of the pager is the Coins spent tab, and its fragment is taken straight from the
        // adapter.
        assertEquals("Coins spent", adapter.getPageTitle(0));
        View spent = adapter.getItem(0).requireView();
        // The gift's cost shows as a negative amount, - 10, next to a line naming the receiver's
        // id.
        waitFor(() -> shows(spent, "- 10") && shows(spent, "Gift sent to 20001"));
    }
}
