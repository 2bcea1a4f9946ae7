package com.poly.live.activity;

import static com.poly.live.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.app.deeplink.DeepLinkManager;
import com.poly.live.app.deeplink.PolyDeepLinkActivity;
import com.poly.live.app.user.UserCenter;
import com.poly.live.data.ApiResponse;
import com.poly.live.data.model.user.LoginUser;
import com.poly.live.util.network.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.ApiResponseHandler;
import unnamed.ApiService;
import unnamed.LoginFragment;

/**
 * How the app starts against the stand-in backend: the splash screen opening home and its five
 * pages, the account sign-in, the sign-out on code 101 and a poly:// link.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted() throws InterruptedException {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theSplashOfASignedInUserLoadsTheMainInfoAndOpensHome() throws Exception {
        backend.signIn("alex@poly.test");
        Robolectric.buildActivity(PolySplashActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(PolyHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, UserCenter.getInstance().getMainInfo().status);

        // Home opens from that intent and each tab of its bottom bar shows its page.
        PolyHomeActivity home = Robolectric.buildActivity(PolyHomeActivity.class, next).setup().get();
        ViewPager2 pages = home.findViewById(R.id.ve);
        ViewGroup bottomBar = home.findViewById(R.id.mt);
        for (int tab = 0; tab < 5; tab++) {
            bottomBar.getChildAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(tab, pages.getCurrentItem());
            Fragment page = home.getSupportFragmentManager().findFragmentByTag("f" + tab);
            assertTrue(page.isResumed() && page.requireView().isShown());
        }
    }

    @Test
    public void theAccountSignInLogsTheUserInAndOpensHome() throws Exception {
        PolyLoginActivity activity = Robolectric.buildActivity(PolyLoginActivity.class,
                new Intent(app, PolyLoginActivity.class).putExtras(LoginFragment.buildArguments("SplashActivity"))).setup().get();
        Fragment login = activity.getSupportFragmentManager().getFragments().get(0);
        login.requireView().findViewById(R.id.subtitleText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = login.getChildFragmentManager().findFragmentByTag("AccountLoginFragment");
        ((EditText) dialog.requireView().findViewById(R.id.jc)).setText("alex@poly.test");
        ((EditText) dialog.requireView().findViewById(R.id.je)).setText("secret");
        dialog.requireView().findViewById(R.id.a71).performClick();
        Intent next = nextStarted();
        assertEquals(PolyHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserCenter.isLoggedIn());
        assertEquals(1, UserCenter.getInstance().getMainInfo().status);
    }

    @Test
    public void code101SignsOutAndOpensTheLogin() throws Exception {
        LoginUser user = backend.signIn("alex@poly.test");
        user.token = "expired";
        UserCenter.getInstance().setLoginUser(user);
        ApiResponse<?> answer = ApiClient.getRetrofit().create(ApiService.class).getUserAccount().blockingFirst();
        assertTrue(ApiResponseHandler.handleResponse(answer));
        assertFalse(UserCenter.isLoggedIn());
        assertEquals(PolyLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPolyLinkIsDispatchedToItsDeepLinkManagerMethod() throws Exception {
        backend.signIn("alex@poly.test");
        Robolectric.buildActivity(PolyDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("poly://recharge"))).create();
        Intent next = nextStarted();
        assertEquals(PolyHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DeepLinkManager.ACTION_RECHARGE, next.getAction());
    }
}
