/*
 * Opens the in-app browser page with a URL carrying a token parameter and a title, and checks that
 * the page shows the title and loads the URL with the signed-in user's token in that parameter.
 */
package com.poly.live.module;

import static com.poly.live.module.HostListsTest.host;
import static com.poly.live.module.HostListsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.activity.PolyHostActivity;
import com.poly.live.data.model.user.LoginUser;
import com.poly.live.module.home.BrowseFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-app browser (host type 14, which poly://browser opens). */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void thePageLoadsTheGivenUrlUnderTheGivenTitleWithTheUsersToken() {
        LoginUser user = backend.signIn("alex@poly.test");
        FragmentActivity page = host(PolyHostActivity.BROWSE_TYPE,
                BrowseFragment.Companion.createArgs("https://app.example/help?token=xxxx", "Help"));
        WebView web = page.findViewById(R.id.a8k);
        // The token value in the given URL is replaced rather than kept: xxxx becomes user.token,
        // while the host, path and parameter name stay as given.
        assertEquals("https://app.example/help?token=" + user.token, shadowOf(web).getLastLoadedUrl());
        assertTrue(shows(page.getWindow().getDecorView(), "Help"));
    }
}
