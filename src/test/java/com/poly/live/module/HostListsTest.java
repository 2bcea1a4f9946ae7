/*
 * Exercises the host lists and the profile screen, and holds the view helpers the other tests in
 * this package import. host opens PolyHostActivity with the page type in the host_type extra;
 * showing and find search a view tree depth-first for a visible text or a view class; tap
 * dispatches a down and up touch at a view's centre, then idles the main looper so click handlers
 * and what they post have run before the caller checks. Results that depend on the network are
 * awaited with waitFor rather than asserted at once.
 */
package com.poly.live.module;

import static com.poly.live.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.activity.PolyHostActivity;
import com.poly.live.app.user.UserCenter;
import com.poly.live.module.base.loadmore.LoadMoreRecycleView;
import com.poly.live.module.discover.DiscoverFragment;
import com.poly.live.util.network.ApiClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.AnchorApi;
import unnamed.DetailFragment;
import unnamed.UserListFragment;

/**
 * The host lists against the stand-in backend: discover pages through the hosts, a host's profile
 * shows the host, the block list (settings) unblocks a host, and a list that fails to load offers
 * to retry. host, shows and tap serve the other host-screen tests of this package too.
 */
@RunWith(RobolectricTestRunner.class)
public class HostListsTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        backend.signIn("alex@poly.test");
    }

    /**
     * Depth-first search returning the first view, the root included, that is an instance of type,
     * or null when none is.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        // For a leaf view the instanceof check fails before getChildCount is reached, so the loop
        // ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens PolyHostActivity on the page of that type, as the app does. */
    public static FragmentActivity host(int type, android.os.Bundle args) {
        // The page's arguments go in as extras and the type is added after them, so an argument
        // keyed host_type would be overwritten by the type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolyHostActivity.class).putExtras(args);
        intent.putExtra("host_type", type);
        // setup takes the activity through create, start and resume, so its views exist when it is
        // returned.
        return Robolectric.buildActivity(PolyHostActivity.class, intent).setup().get();
    }

    @Test
    public void discoverListsTheFirstPageOfHosts() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoverFragment discover = DiscoverFragment.Factory.newInstance("hot");
        // commitNow adds the fragment synchronously, so its view can be read on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        LoadMoreRecycleView list = discover.requireView().findViewById(R.id.wv);
        // The adapter may still be null while the page loads, so it is checked before the count;
        // the first page must hold exactly 20 hosts.
        waitFor(() -> list.getAdapter() != null && list.getIAdapter().getItemCount() == 20);
    }

    private static View showing(View view, String text) {
        // Matches only a TextView whose text equals the string exactly and that is shown, meaning
        // it and all its ancestors are visible and attached; hidden copies of the same text are
        // skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static boolean shows(View view, String text) {
        return showing(view, text) != null;
    }

    /** A finger's tap on the middle of the view, dispatched from its window. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the centre: a view at (100, 200) sized 80 by 40 is tapped at (140,
        // 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events go to the root view so they follow the normal dispatch path and reach
        // whatever view lies under the point.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down, well inside the long-press timeout, so it
        // counts as a tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(View root, String text) {
        // If no shown view has the text, tap receives null and throws, failing the test at that
        // step.
        tap(showing(root, text));
    }

    @Test
    public void aHostsProfileShowsTheHost() throws Exception {
        // The expected name is read from the server's own profile for 20001 rather than written
        // into the test.
        String name = ApiClient.getRetrofit().create(AnchorApi.class).fetchUserInfo("20001").blockingFirst().getData().userName;
        FragmentActivity activity = host(PolyHostActivity.ANCHOR_DETAIL_TYPE, DetailFragment.Companion.buildArguments("20001"));
        waitFor(() -> shows(activity.getWindow().getDecorView(), name));
    }

    @Test
    public void theBlockListUnblocksAHost() throws Exception {
        AnchorApi anchors = ApiClient.getRetrofit().create(AnchorApi.class);
        // blockingFirst waits for the block to finish, so the list opens with that host already on
        // it.
        anchors.blockUser("20001").blockingFirst();
        FragmentActivity activity = host(PolyHostActivity.BLACKLIST_TYPE, UserListFragment.Companion.createArguments());
        LoadMoreRecycleView list = find(activity.getWindow().getDecorView(), LoadMoreRecycleView.class);
        waitFor(() -> list.getAdapter() != null && list.getIAdapter().getItemCount() == 1);
        View row = list.getChildAt(1);
        row.findViewById(R.id.subtitleView).performClick();
        waitFor(() -> {
            try {
                // A failed fetch counts as not yet empty, so waitFor keeps polling instead of
                // ending on the exception.
                return anchors.fetchBlacklist().execute().body().isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aListThatFailsToLoadOffersToRetry() throws Exception {
        // With no signed-in user the list request fails, which brings up the retry text.
        UserCenter.getInstance().clearLoginUser();
        FragmentActivity activity = host(PolyHostActivity.BLACKLIST_TYPE, UserListFragment.Companion.createArguments());
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> shows(screen, "Loading failed, tap to retry"));
        backend.signIn("alex@poly.test");
        // The block is made before retrying, so the reloaded list should hold exactly one host.
        ApiClient.getRetrofit().create(AnchorApi.class).blockUser("20001").blockingFirst();
        tap(screen, "Loading failed, tap to retry");
        // A second of looper time lets the reload and its view changes run before the list is
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoadMoreRecycleView list = find(screen, LoadMoreRecycleView.class);
        waitFor(() -> list.isShown() && list.getIAdapter().getItemCount() == 1);
    }
}
