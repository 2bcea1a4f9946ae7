/*
 * Checks that opening the VIP screen from home sends a vip_show page event to the analysis
 * endpoint. The test signs in through the Backend rule, clicks child 4 of view mt, and taps
 * topLayout in fragment f4 to start the VIP activity. It builds that activity from the captured
 * intent. It then polls the events the server recorded until one of kind vip_show arrives, and
 * checks the uid and event name packed as JSON in its value.
 */
package com.poly.live.module.analysis;

import static com.poly.live.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.activity.PolyHomeActivity;
import com.poly.live.module.billing.vip.PolyVipSubActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Page events reach the analysis endpoint of the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PageTrackingTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Returns the first recorded event whose kind equals event, or null if none has arrived yet.
     * The call is made on event, so a recorded event with no kind never throws here.
     */
    private JSONObject posted(String event) {
        return backend.server.events().stream().filter(e -> event.equals(e.getString("kind"))).findFirst().orElse(null);
    }

    @Test
    public void openingTheVipScreenPostsItsPageEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.signIn("alex@poly.test");
        PolyHomeActivity home = Robolectric.buildActivity(PolyHomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.mt)).getChildAt(4).performClick();
        // One simulated second lets the tab switch settle, so fragment f4 exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.getSupportFragmentManager().findFragmentByTag("f4").requireView().findViewById(R.id.topLayout).performClick();
        // Robolectric does not launch started activities. The intent is taken from the shadow
        // application, and the VIP activity is built from it by hand below.
        Intent vip = shadowOf(app).getNextStartedActivity();
        assertEquals(PolyVipSubActivity.class.getName(), vip.getComponent().getClassName());
        Robolectric.buildActivity(PolyVipSubActivity.class, vip).setup();

        // The event is posted asynchronously, so the test polls instead of checking once.
        waitFor(() -> posted("vip_show") != null);
        JSONObject params = JSON.parseObject(posted("vip_show").getString("value"));
        assertEquals("10001", params.getString("uid"));
        assertEquals("vip_show", params.getString("event_name"));
    }
}
