package com.poly.live.module;

import static com.poly.live.MainLooper.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.activity.PolyHostActivity;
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

import unnamed.AnchorApi;
import unnamed.DetailFragment;
import unnamed.UserListFragment;

/**
 * The host lists against the stand-in backend: discover pages through the hosts, a host's profile
 * shows the host, and the block list (settings) unblocks a host.
 */
@RunWith(RobolectricTestRunner.class)
public class HostListsTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        backend.signIn("alex@poly.test");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static FragmentActivity host(int type, android.os.Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolyHostActivity.class).putExtras(args);
        intent.putExtra("host_type", type);
        return Robolectric.buildActivity(PolyHostActivity.class, intent).setup().get();
    }

    @Test
    public void discoverListsTheFirstPageOfHosts() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoverFragment discover = DiscoverFragment.Factory.newInstance("hot");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        LoadMoreRecycleView list = discover.requireView().findViewById(R.id.wv);
        waitFor(() -> list.getAdapter() != null && list.getIAdapter().getItemCount() == 20);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void aHostsProfileShowsTheHost() throws Exception {
        String name = ApiClient.getRetrofit().create(AnchorApi.class).fetchUserInfo("20001").blockingFirst().getData().userName;
        FragmentActivity activity = host(PolyHostActivity.ANCHOR_DETAIL_TYPE, DetailFragment.Companion.buildArguments("20001"));
        waitFor(() -> shows(activity.getWindow().getDecorView(), name));
    }

    @Test
    public void theBlockListUnblocksAHost() throws Exception {
        AnchorApi anchors = ApiClient.getRetrofit().create(AnchorApi.class);
        anchors.blockUser("20001").blockingFirst();
        FragmentActivity activity = host(PolyHostActivity.BLACKLIST_TYPE, UserListFragment.Companion.createArguments());
        LoadMoreRecycleView list = find(activity.getWindow().getDecorView(), LoadMoreRecycleView.class);
        waitFor(() -> list.getAdapter() != null && list.getIAdapter().getItemCount() == 1);
        View row = list.getChildAt(1);
        row.findViewById(R.id.subtitleView).performClick();
        waitFor(() -> {
            try {
                return anchors.fetchBlacklist().execute().body().isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
    }
}
