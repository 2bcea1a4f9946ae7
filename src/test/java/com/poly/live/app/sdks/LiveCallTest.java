/*
 * Places a call through LiveManager's singleton to a host that answers by itself, and follows the
 * call state that LiveManager exposes as observable values. It then checks the bill the backend
 * returns against the account balance. The clock is advanced by hand so the call lasts exactly 61
 * s.
 */
package com.poly.live.app.sdks;

import static com.poly.live.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.poly.live.Backend;
import com.poly.live.data.model.account.UserAccount;
import com.poly.live.data.model.anchor.AnchorInfo;
import com.poly.live.data.model.call.CallEndBean;
import com.poly.live.data.model.user.LoginUser;
import com.poly.live.util.network.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.AnchorApi;
import unnamed.ApiService;
import unnamed.JsonCache;

/**
 * A call placed by LiveManager: the invitation goes over RTM to a second RTM client playing the
 * host, the host accepts and joins the RTC channel, and hanging up has the stand-in backend bill
 * each started minute at the host's price.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCallTest {
    @Rule
    public final Backend backend = new Backend();

    private static ApiService api() {
        return ApiClient.getRetrofit().create(ApiService.class);
    }

    @Test
    public void aCallRingsTheHostOverRtmConnectsInTheChannelAndBillsEachStartedMinute() throws Exception {
        backend.signIn("alex@poly.test");
        AnchorInfo host = ApiClient.getRetrofit().create(AnchorApi.class).fetchUserInfo("20001").blockingFirst().getData();
        // The host's price is 60 per minute, and the bill below is checked against it.
        assertEquals(60, host.getVideoChatPrice());

        // The host: logged in to RTM, accepts every invitation and joins its channel.
        Backend.answeringHost(host.getUserId());

        LiveManager manager = LiveManager.getInstance();
        manager.refresh(); // as each screen does on resume, once signed in
        // No RTM token yet: LiveManager fetches one from the backend, keeps it and logs in with it.
        waitFor(() -> JsonCache.fromJson("user_info_cache", LoginUser.class).rtmToken != null);

        manager.startCall(host, 0);
        // The invitation and the host's answer come back from other threads, so the state is
        // polled instead of read once.
        waitFor(() -> manager.getCallState().getValue() == 5);
        assertNotNull(manager.getChannelId().getValue());

        // 61 seconds in the call: two started minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(61, (int) manager.getCallDuration().getValue());
        manager.hangUp();
        assertEquals(6, (int) manager.getCallState().getValue());
        waitFor(() -> manager.getCallEndData().getValue() != null);

        CallEndBean bill = manager.getCallEndData().getValue();
        assertEquals(61, bill.getTotalVideoChatDuration());
        // 61 s are two started minutes: 2 × 60 = 120.
        assertEquals(120, bill.getTotalVideoChatPrice());
        assertEquals(380, bill.getRemainCoins());
        UserAccount account = api().fetchUserAccount().execute().body().getData();
        // 380 is what is left after the 120, and a fresh account fetch must agree with the bill.
        assertEquals(380, account.gemsBalance);
        // Once the end data is set, the state is back at 0.
        assertEquals(0, (int) manager.getCallState().getValue());
    }
}
