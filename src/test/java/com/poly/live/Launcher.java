/*
 * Drives the app screen by screen. start opens the launch intent and then loops: open, settle,
 * draw the window and any new dialogs, optionally sign in or walk home's tabs, and wait for the
 * next started intent. The run ends when no intent comes or an intent resolves outside the app.
 * Screen files are numbered by the shared counter drawn, and drawnDialogs limits each dialog to
 * one picture across all calls. settle moves time forward: it advances the main looper and sleeps
 * briefly, so background calls to the StubServer can answer.
 */
package com.poly.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.poly.live.activity.PolyHomeActivity;
import com.poly.live.activity.PolyLoginActivity;
import com.poly.live.util.network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/**
 * Starts the app as the phone's launcher does, on Robolectric against stubs/server: the manifest's
 * PolyApplication, then its MAIN/LAUNCHER activity, then each activity the app starts. Each screen
 * is drawn to target/screens/NN-Name.png and its texts are printed, and so is each dialog the app
 * shows over it, in its own window. Given -Dpoly.account and -Dpoly.password, it signs in on the
 * login screen through the account-login dialog, agrees to the terms on home as a user must, and
 * draws each page of home. Not a test: run it with `mvn -o test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File screens = new File("target/screens");
    /**
     * Holds the dialogs already drawn. When add returns false, the dialog was seen before and is
     * skipped.
     */
    private final Set<Dialog> drawnDialogs = new HashSet<>();
    /**
     * Counts the files written so far. draw increments it before naming, so numbering starts at
     * 01.
     */
    private int drawn;

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer().start(0);
        ApiClient.baseUrl = server.baseUrl();
        screens.mkdirs();
        try {
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            while (next != null) {
                Activity activity = open(next);
                // A null activity means the intent resolves to no activity of this app, which ends
                // the run.
                if (activity == null) break;
                settle(Duration.ofSeconds(3));
                draw(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
                drawDialogs((FragmentActivity) activity);
                if (activity instanceof PolyLoginActivity && System.getProperty("poly.account") != null) {
                    signIn((FragmentActivity) activity);
                } else if (activity instanceof PolyHomeActivity) {
                    agreeToTerms((FragmentActivity) activity);
                    drawPages((FragmentActivity) activity);
                }
                // Consumes the next intent the app started. A null result ends the loop.
                next = nextStarted();
            }
        } finally {
            server.stop();
        }
    }

    /** Creates, starts and resumes the activity the intent names or resolves to in this app. */
    private Activity open(Intent intent) throws ClassNotFoundException {
        String name;
        // An explicit component gives the class directly. An implicit intent is resolved through
        // the package manager.
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("Leaves the app: " + intent);
                return null;
            }
            name = info.activityInfo.name;
        }
        // setup() creates, starts and resumes the activity and makes it visible, so its views are
        // laid out before drawing.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the main looper for the given time while the backend's answers come in. */
    private static void settle(Duration time) throws InterruptedException {
        // Each round advances the looper clock by 100 ms but sleeps only 20 ms of real time. So 3
        // seconds of looper time is 30 rounds and about 0.6 s of sleeping.
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private Intent nextStarted() throws InterruptedException {
        // peekNextStartedActivity does not consume the intent. The loop waits up to 50 rounds of
        // 200 ms, or 10 s of looper time, for the app to start something.
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            settle(Duration.ofMillis(200));
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /** Taps "account login", types the account and password, and taps the dialog's login button. */
    private void signIn(FragmentActivity activity) throws Exception {
        // Takes the activity's first fragment as the login screen. The dialog that the click opens
        // is a child of this fragment, not of the activity.
        Fragment login = activity.getSupportFragmentManager().getFragments().get(0);
        login.requireView().findViewById(R.id.subtitleText).performClick();
        settle(Duration.ofSeconds(1));
        for (Fragment child : login.getChildFragmentManager().getFragments()) {
            if (child instanceof DialogFragment) {
                View dialog = child.requireView();
                ((EditText) dialog.findViewById(R.id.jc)).setText(System.getProperty("poly.account"));
                ((EditText) dialog.findViewById(R.id.je)).setText(System.getProperty("poly.password", ""));
                // Draws after the typing and before the tap, so the picture shows the filled
                // dialog.
                draw(((DialogFragment) child).requireDialog().getWindow().getDecorView(), child.getClass().getSimpleName());
                dialog.findViewById(R.id.a71).performClick();
            }
        }
    }

    /** Taps Agree on the terms dialog home shows on its first open, then draws what follows it. */
    private void agreeToTerms(FragmentActivity home) throws Exception {
        Fragment terms = home.getSupportFragmentManager().findFragmentByTag("TermOfServiceDialogFragment");
        // The fragment is absent when home shows no terms dialog, and then nothing is tapped.
        if (terms != null) {
            terms.requireView().findViewById(R.id.titleText).performClick();
            settle(Duration.ofSeconds(3));
            drawDialogs(home);
        }
    }

    /** Taps each tab of home's bottom bar and draws the page it shows, and any dialog it opens. */
    private void drawPages(FragmentActivity home) throws Exception {
        ViewGroup bottomBar = home.findViewById(R.id.mt);
        // Takes the bar's direct children as the tabs, in order. Each picture is named with the
        // tab's index and its label text, so tab 2 labelled X gives PolyHomeActivity-2-X.
        for (int tab = 0; tab < bottomBar.getChildCount(); tab++) {
            bottomBar.getChildAt(tab).performClick();
            settle(Duration.ofSeconds(2));
            TextView label = bottomBar.getChildAt(tab).findViewById(R.id.a2l);
            draw(home.getWindow().getDecorView(), "PolyHomeActivity-" + tab + "-" + label.getText());
            drawDialogs(home);
        }
    }

    /** Draws each dialog shown and not drawn yet, named by its DialogFragment where it has one. */
    private void drawDialogs(FragmentActivity activity) throws Exception {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are drawn, so a dismissed dialog is skipped.
            if (dialog.isShowing() && drawnDialogs.add(dialog)) {
                String name = fragmentName(activity.getSupportFragmentManager(), dialog);
                draw(dialog.getWindow().getDecorView(), name != null ? name : dialog.getClass().getSimpleName());
            }
        }
    }

    private static String fragmentName(FragmentManager fragments, Dialog dialog) {
        // Searches depth first: each fragment is checked before its children, and the first match
        // wins.
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() == dialog) {
                return fragment.getClass().getSimpleName();
            }
            // Only an added fragment's child manager is searched. A fragment that is not added is
            // skipped together with its children.
            String name = fragment.isAdded() ? fragmentName(fragment.getChildFragmentManager(), dialog) : null;
            if (name != null) return name;
        }
        return null;
    }

    private void draw(View root, String name) throws Exception {
        // The root must already have a nonzero size. With the configured w360dp-h640dp at xhdpi,
        // which is twice the dp size, a full-screen window is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // With drawn at 6, the next file is 07-Name.png. %02d pads the number to two digits up to
        // 99.
        File file = new File(screens, String.format("%02d-%s.png", ++drawn, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println(file + ": " + String.join(" | ", texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        // Counts only texts on screen: shown, with some visible area, and not empty. EditText is a
        // TextView, so typed text is included too.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
