/*
 * Runs the face tab on home with a simulated front camera and the Backend rule's server, clicking
 * as a user would and advancing the main looper by hand. frontCamera grants camera permission and
 * registers a single front-facing camera with VGA outputs before each test. start signs in, opens
 * home and taps the cover, then waits until two cards show and CameraX reports the camera open.
 * run and runUntil are the only way time passes: each step idles the looper 100 ms and draws the
 * window, since the paused choreographer gives no frames otherwise.
 */
package com.poly.live.module.faceu;

import static com.poly.live.module.HostListsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraState;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.activity.PolyHomeActivity;
import com.poly.live.module.billing.vip.PolyVipSubActivity;
import com.poly.live.data.model.match.MatchAnchorItem;
import com.poly.live.module.faceu.view.FaceLayout;
import com.poly.live.module.live.PolyLiveActivity;
import com.poly.live.util.network.ApiClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import unnamed.ApiService;
import unnamed.PreferenceStore;

/**
 * The face tab as a user goes through it on a phone with a front camera: Start shows the on-cam
 * hosts' cards and opens the camera, which closes when the user leaves the app and opens again on
 * Start when she comes back; a like on a host who likes the user back is a match and opens the call
 * screen, while a like on another host is no match; a user with no free previews left is offered
 * VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaceTabTest {
    @Rule
    public final Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can drive home's lifecycle, as leaving the app and coming back does.
     */
    private ActivityController<PolyHomeActivity> homeScreen;
    private PolyHomeActivity home;
    /**
     * The card stack set in start(); it is null until then.
     */
    private FaceLayout cards;

    @Before
    public void frontCamera() {
        // The cards' hearts and the cover animate without end: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // Granted up front, so the camera permission check passes without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics camera = Shadow.extract(front);
        camera.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        camera.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        camera.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        camera.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[]{CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        // 0x22, 0x23, 0x21: the HAL's private, YUV and blob (JPEG) formats.
        Size vga = new Size(640, 480);
        camera.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x22, vga).addOutputSize(0x23, vga).addOutputSize(0x21, vga).build());
        // CameraManager's shadow now lists this one camera under id "1".
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", front);
    }

    /**
     * Runs the screen for ms or until cond holds: the looper 100 ms at a time, drawing the window
     * each time (the cover's circles end as they are drawn, by the wall clock).
     */
    private void run(int ms, BooleanSupplier cond) throws InterruptedException {
        View window = home.getWindow().getDecorView();
        Canvas canvas = null;
        // At most ms / 100 steps of 100 ms each, so 40000 allows 400 steps. The condition is
        // checked before every step, so one that already holds ends the loop at once.
        for (int i = 0; i < ms / 100 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The bitmap is made once the window has a size. Before layout the width is 0 and
            // nothing is drawn.
            if (canvas == null && window.getWidth() > 0) {
                canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
            }
            if (canvas != null) window.draw(canvas);
            // The short real sleep lets wall-clock animations and background threads move on
            // between steps.
            Thread.sleep(10);
        }
    }

    private void runUntil(BooleanSupplier cond) throws InterruptedException {
        run(40000, cond);
        // run ends quietly on timeout, so this assertion is what fails the test.
        assertTrue(cond.getAsBoolean());
    }

    private boolean frontCameraOpen() {
        try {
            // The provider future may not be done yet. Until it is, no cameras are listed and the
            // camera counts as closed.
            Future<ProcessCameraProvider> provider = ProcessCameraProvider.getInstance(app);
            List<CameraInfo> cameras = provider.isDone() ? provider.get().getAvailableCameraInfos() : List.of();
            // Only the first camera is checked, since frontCamera registers just one.
            CameraState state = cameras.isEmpty() ? null : cameras.get(0).getCameraState().getValue();
            return state != null && state.getType() == CameraState.Type.OPEN;
        } catch (Exception e) {
            // Checked exceptions from get() become test failures.
            throw new AssertionError(e);
        }
    }

    private String topCard() {
        View card = cards.getTopView();
        // Null while the stack has no top card.
        return card == null ? null : ((TextView) card.findViewById(R.id.tv_name)).getText().toString();
    }

    /** Home opens on the face tab; Start loads the cards, and the camera opens 1.5 s later. */
    private void start() throws InterruptedException {
        backend.signIn("alex@poly.test");
        homeScreen = Robolectric.buildActivity(PolyHomeActivity.class).setup();
        home = homeScreen.get();
        // f0 is present only once home has added its first fragment.
        runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("f0") != null);
        View face = home.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        face.findViewById(R.id.cover_click).performClick();
        cards = face.findViewById(R.id.l4);
        // Two cards and an open camera together mark the tab as started, and Luna is the first
        // card on top.
        runUntil(() -> cards.getChildCount() == 2 && frontCameraOpen());
        assertEquals("Luna", topCard());
        assertTrue(cards.getTopView().isShown());
    }

    @Test
    public void aLikeOnAHostWhoLikesBackOpensTheCallScreen() throws Exception {
        start();
        cards.getTopView().findViewById(R.id.iv_heart_temp).performClick();
        // The match starts the call screen through an intent, so any started intent ends the wait.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(PolyLiveActivity.class.getName(), call.getComponent().getClassName());
        // The call is with host 20002, whose profile FakeCallTest shows as Luna.
        assertEquals("20002", ((MatchAnchorItem) call.getSerializableExtra("match_user_info")).uid);
    }

    @Test
    public void leavingTheAppClosesTheCameraAndStartOpensItAgain() throws Exception {
        start();
        // Pausing and stopping home is leaving the app. The camera must then close without any
        // tap.
        homeScreen.pause().stop();
        runUntil(() -> !frontCameraOpen());
        homeScreen.restart().start().resume();
        // After coming back, the camera opens again only once Start is tapped.
        home.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.cover_click).performClick();
        runUntil(this::frontCameraOpen);
    }

    @Test
    public void aLikeOnAHostWhoDoesNotLikeBackIsNoMatch() throws Exception {
        start();
        // Skipping Luna brings Aria to the top.
        cards.getTopView().findViewById(R.id.btn_skip).performClick();
        runUntil(() -> "Aria".equals(topCard()));
        View card = cards.getTopView();
        card.findViewById(R.id.iv_heart_temp).performClick();
        // A host who liked back answers within 6 s and the match shows a second later.
        run(8000, () -> false);
        // No started activity and no tv_like_success shown means the like made no match.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(card.findViewById(R.id.tv_like_success).isShown());
    }

    @Test
    public void aUserWithNoFreePreviewsLeftIsOfferedVip() throws Exception {
        backend.signIn("alex@poly.test");
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        // Three goOnCams calls for 20001, each awaited, use up the free previews before home
        // opens.
        for (int i = 0; i < 3; i++) api.goOnCams("20001").blockingFirst();
        PreferenceStore.getInstance().putInt("face_vip_dialog_show_day", -1); // offered at most once a day
        start();
        // Taken right after start() returns, when the offer is the latest dialog.
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        runUntil(() -> offer.getWidth() > 0); // laid out on the next frame
        tap(offer, "Get VIP");
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PolyVipSubActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Tapping Get VIP also dismisses the offer.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
