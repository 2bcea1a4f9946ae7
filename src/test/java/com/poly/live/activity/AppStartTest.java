/*
 * Drives the app's start-up screens under Robolectric, each test starting against a fresh
 * StubServer from the Backend rule. A test builds an activity, clicks its views and runs the main
 * looper. It then takes the next started intent with nextStarted and builds the following activity
 * from it, checking UserCenter's user and main info along the way. The two After methods reset
 * preferences and provider accounts that outlive a test.
 */
package com.poly.live.activity;

import static com.poly.live.MainLooper.nextStarted;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.app.user.UserCenter;
import com.poly.live.data.ApiResponse;
import com.poly.live.data.model.user.LoginUser;
import com.poly.live.module.discover.DiscoveryFragment;
import com.poly.live.module.faceu.FaceFragment;
import com.poly.live.module.message.MessagesFragment;
import com.poly.live.util.network.ApiClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import unnamed.ApiResponseHandler;
import unnamed.ApiService;
import unnamed.CameraPermissions;
import unnamed.LoginFragment;
import unnamed.NearbyFragment;
import unnamed.PreferenceStore;
import unnamed.UserCenterFragment;

/**
 * How the app starts against the stand-in backend: the splash screen opening home and its five
 * pages with their labels, home's prompt from the main info, a transfer link on the clipboard, the
 * account, Facebook and Google sign-ins and the sign-out on code 101 (poly:// links: DeepLinksTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSplashOfASignedInUserLoadsTheMainInfoAndOpensHome() throws Exception {
        // Signing in through the API first gives the splash a stored user, so it loads the main
        // info instead of opening the login.
        backend.signIn("alex@poly.test");
        Robolectric.buildActivity(PolySplashActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(PolyHomeActivity.class.getName(), next.getComponent().getClassName());
        // The main info answered by the server is stored, with status 1, by the time home is
        // started.
        assertEquals(1, UserCenter.getInstance().getMainInfo().status);

        // Home opens from that intent and each tab of its bottom bar shows its page.
        PolyHomeActivity home = Robolectric.buildActivity(PolyHomeActivity.class, next).setup().get();
        ViewPager2 pages = home.findViewById(R.id.ve);
        ViewGroup bottomBar = home.findViewById(R.id.mt);
        // Keyed by page class, so each tab is checked against whichever fragment sits at that
        // position rather than against a fixed tab order.
        Map<Class<?>, String> labels = Map.of(FaceFragment.class, "Match", DiscoveryFragment.class, "Discover",
                NearbyFragment.class, "Nearby", MessagesFragment.class, "Messages", UserCenterFragment.class, "Me");
        for (int tab = 0; tab < 5; tab++) {
            bottomBar.getChildAt(tab).performClick();
            // Runs a second of main-looper clock so the page switch and the fragment's resume
            // complete before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(tab, pages.getCurrentItem());
            // FragmentStateAdapter tags each page fragment "f" plus its item id, which by default
            // equals the position, so tag f2 is the page at tab 2.
            Fragment page = home.getSupportFragmentManager().findFragmentByTag("f" + tab);
            assertTrue(page.isResumed() && page.requireView().isShown());
            TextView label = bottomBar.getChildAt(tab).findViewById(R.id.a2l);
            assertEquals(labels.get(page.getClass()), label.getText().toString());
        }
    }

    @Test
    public void theSplashSignsInWithATransferLinkOnTheClipboardElseOpensTheLogin() throws Exception {
        // No user is signed in and nothing has been put on the clipboard yet, so the splash goes
        // to the login.
        Robolectric.buildActivity(PolySplashActivity.class).setup();
        assertEquals(PolyLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The key is the account, password and package joined by bars, in Base64 without line
        // breaks so it stays on one line inside the link.
        String key = Base64.encodeToString("alex@poly.test|secret|com.poly.live".getBytes(), Base64.NO_WRAP);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", "poly://transfer?key=" + key));
        // A second splash reads the link from the clipboard and signs in with its key, so home
        // opens without the login screen.
        Robolectric.buildActivity(PolySplashActivity.class).setup();
        assertEquals(PolyHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("10001", UserCenter.getUserId());
        assertEquals(1, UserCenter.getInstance().getMainInfo().status);
    }

    @Test
    public void theAccountSignInLogsTheUserInAndOpensHome() throws Exception {
        PolyLoginActivity activity = Robolectric.buildActivity(PolyLoginActivity.class,
                new Intent(app, PolyLoginActivity.class).putExtras(LoginFragment.buildArguments("SplashActivity"))).setup().get();
        // The login fragment is the activity's first fragment; its subtitle view opens the account
        // sign-in.
        Fragment login = activity.getSupportFragmentManager().getFragments().get(0);
        TextView accountLink = login.requireView().findViewById(R.id.subtitleText);
        assertTrue(accountLink.isShown() && accountLink.getText().length() > 0);
        accountLink.performClick();
        // Runs the pending work of the click, so the child dialog fragment has been added before
        // findFragmentByTag looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = login.getChildFragmentManager().findFragmentByTag("AccountLoginFragment");
        ((EditText) dialog.requireView().findViewById(R.id.jc)).setText("alex@poly.test");
        ((EditText) dialog.requireView().findViewById(R.id.je)).setText("secret");
        // The two fields hold the account and password; clicking the a71 view submits them.
        dialog.requireView().findViewById(R.id.a71).performClick();
        Intent next = nextStarted();
        assertEquals(PolyHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserCenter.isLoggedIn());
        assertEquals(1, UserCenter.getInstance().getMainInfo().status);
    }

    @Test
    public void homeShowsThePromptWithItsImageOncePerVersion() throws Exception {
        // Version 2 with a 2:1 image ratio: the ratio is checked below as width equal to twice the
        // height, and the version is the value that ends up stored.
        backend.server.promptConfig = new JSONObject(Map.of("version", 2, "title", "New gifts", "subText", "Send a castle today",
                "imageUrl", backend.server.baseUrl() + "media/banner_vip.png", "imageAspectRatio", "2:1",
                "showPositiveButton", true, "positiveText", "Open", "positiveCallToAction", "poly://coins"));
        // An earlier start: the terms accepted, the camera and microphone allowed.
        PreferenceStore.getInstance().putBoolean("agreed_to_terms_of_service", true);
        shadowOf(app).grantPermissions(CameraPermissions.PERMISSIONS);
        backend.signIn("alex@poly.test");
        // Two full starts with the same prompt version; the assertions below require the prompt to
        // appear in only one of them.
        for (int start = 0; start < 2; start++) {
            Robolectric.buildActivity(PolySplashActivity.class).setup();
            Robolectric.buildActivity(PolyHomeActivity.class, nextStarted()).setup();
            // Three seconds of main-looper clock let each start's delayed work run before the next
            // start begins.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }

        // getShownDialogs keeps every dialog shown during the test, so filtering for the prompt's
        // image view counts prompts across both starts and ignores any other dialogs.
        List<Dialog> prompts = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.wf) != null).collect(toList());
        assertEquals(1, prompts.size());
        MaterialDialog prompt = (MaterialDialog) prompts.get(0);
        assertTrue(prompt.isShowing());
        View image = prompt.findViewById(R.id.wf);
        assertTrue(image.isShown() && image.getHeight() > 0);
        assertEquals(image.getWidth(), 2 * image.getHeight());
        assertEquals("New gifts", ((TextView) prompt.findViewById(R.id.wh)).getText().toString());
        assertEquals("Send a castle today", ((TextView) prompt.findViewById(R.id.wg)).getText().toString());
        assertEquals("Open", prompt.getActionButton(DialogAction.POSITIVE).getText().toString());
        // The shown version is stored under last_prompt_version, the key that
        // forgetTheTermsAndThePrompt resets.
        assertEquals(2, PreferenceStore.getInstance().getInt("last_prompt_version"));
    }

    @After
    public void forgetTheTermsAndThePrompt() {
        // The app's preferences outlive a test.
        PreferenceStore.getInstance().putBoolean("agreed_to_terms_of_service", false);
        // 0 puts the stored prompt version back below the version 2 used by the prompt test.
        PreferenceStore.getInstance().putInt("last_prompt_version", 0);
    }

    @After
    public void signInNoOneThroughTheProviders() {
        // Null leaves no Facebook token or Google account for a later test's login screen to pick
        // up.
        LoginManager.testSetAccessToken(null);
        GoogleSignIn.testSetAccount(null);
    }

    /**
     * Opens the login screen with the same arguments as the account sign-in test, clicks the given
     * view in its first fragment and idles so the click's work runs. The activity is returned so
     * the caller can deliver a result to it.
     */
    private PolyLoginActivity tapOnTheLoginScreen(int button) {
        PolyLoginActivity activity = Robolectric.buildActivity(PolyLoginActivity.class,
                new Intent(app, PolyLoginActivity.class).putExtras(LoginFragment.buildArguments("SplashActivity"))).setup().get();
        activity.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void facebookAndGoogleSignInGoThroughFirebaseAndAuthenticateToHome() throws Exception {
        // A Facebook token for fb-42, named Jo, is set before the tap, so no provider screen has
        // to answer.
        LoginManager.testSetAccessToken(new AccessToken("fb-token", "fb-42", "Jo", Uri.parse("file:///fb-42.png")));
        tapOnTheLoginScreen(R.id.rootLayout);
        assertEquals(PolyHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        String facebookUser = UserCenter.getUserId();
        assertEquals("Jo", UserCenter.getCurrentLoginUser().userName);
        assertEquals(1, UserCenter.getInstance().getMainInfo().status);
        // What the sign-in set off (a Me page left from an earlier test refreshes Jo's profile)
        // ends before the next one, as it would before a user could sign in again.
        Backend.settle();

        // Unlike Facebook, the Google sign-in goes through a started screen, so its result is
        // delivered by hand on the next line.
        GoogleSignIn.testSetAccount(new GoogleSignInAccount("g-7", "g-id-token", "kim@poly.test", "Kim", Uri.parse("file:///g-7.png")));
        PolyLoginActivity activity = tapOnTheLoginScreen(R.id.contentLayout);
        // RESULT_OK with an empty intent finishes that screen; the account itself comes from
        // testSetAccount above.
        shadowOf(activity).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent()); // the Google sign-in screen
        assertEquals(PolyHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Kim", UserCenter.getCurrentLoginUser().userName);
        assertFalse(UserCenter.getUserId().equals(facebookUser));
        assertEquals(1, UserCenter.getInstance().getMainInfo().status);
    }

    @Test
    public void code101SignsOutAndOpensTheLogin() throws Exception {
        // A real sign-in gives a stored user, whose token is then replaced with "expired" and
        // stored again.
        LoginUser user = backend.signIn("alex@poly.test");
        user.token = "expired";
        UserCenter.getInstance().setLoginUser(user);
        // blockingFirst waits for the answer on this thread, so the answer is in hand before
        // handleResponse is called.
        ApiResponse<?> answer = ApiClient.getRetrofit().create(ApiService.class).getUserAccount().blockingFirst();
        // The test expects handleResponse to return true for this answer and, through it, to sign
        // the user out and start the login.
        assertTrue(ApiResponseHandler.handleResponse(answer));
        assertFalse(UserCenter.isLoggedIn());
        assertEquals(PolyLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
