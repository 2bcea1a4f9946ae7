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
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.poly.live.R;
import com.poly.live.app.AppContext;
import com.poly.live.app.deeplink.DeepLinkManager;
import com.poly.live.app.deeplink.PolyDeepLinkActivity;
import com.poly.live.app.user.UserCenter;
import com.poly.live.data.ApiResponse;
import com.poly.live.data.model.user.LoginUser;
import com.poly.live.util.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import stubserver.StubServer;
import unnamed.ApiResponseHandler;
import unnamed.ApiService;
import unnamed.CacheDbHelper;
import unnamed.LoginFragment;

/**
 * How the app starts against the stand-in backend: the splash screen, the account sign-in, the
 * sign-out on code 101 and a poly:// link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStartTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AppContext keeps the first context it is given; each test has a new Application
        Field appContext = AppContext.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, app);
        CacheDbHelper.init(app);
        server = new StubServer().start(0);
        ApiClient.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        UserCenter.getInstance().clearLoginUser();
        server.stop();
    }

    private Intent nextStarted() throws InterruptedException {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static LoginUser signIn() {
        LoginUser user = ApiClient.getRetrofit().create(ApiService.class)
                .login("alex@poly.test", "secret", "com.poly.live").blockingFirst().getData();
        UserCenter.getInstance().setLoginUser(user);
        return user;
    }

    @Test
    public void theSplashOfASignedInUserLoadsTheMainInfoAndOpensHome() throws Exception {
        signIn();
        Robolectric.buildActivity(PolySplashActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(PolyHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, UserCenter.getInstance().getMainInfo().status);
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
        LoginUser user = signIn();
        user.token = "expired";
        UserCenter.getInstance().setLoginUser(user);
        ApiResponse<?> answer = ApiClient.getRetrofit().create(ApiService.class).getUserAccount().blockingFirst();
        assertTrue(ApiResponseHandler.handleResponse(answer));
        assertFalse(UserCenter.isLoggedIn());
        assertEquals(PolyLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPolyLinkIsDispatchedToItsDeepLinkManagerMethod() throws Exception {
        signIn();
        Robolectric.buildActivity(PolyDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("poly://recharge"))).create();
        Intent next = nextStarted();
        assertEquals(PolyHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DeepLinkManager.ACTION_RECHARGE, next.getAction());
    }
}
