/*
 * Drives the more menu on host 20001's profile through the block confirmation and the report
 * dialog, then checks the outcome both on the server and in the app's local block_user table. Each
 * test opens the profile with fromTheMoreMenu, taps through the dialog it returns, and waits on
 * the main looper until a toast, a server record or a database row appears. tearDown empties
 * block_user because that database outlives a single test, so a host hidden here would otherwise
 * still be hidden in the next one.
 */
package com.poly.live.module;

import static com.poly.live.MainLooper.waitFor;
import static com.poly.live.module.HostListsTest.host;
import static com.poly.live.module.HostListsTest.shows;
import static com.poly.live.module.HostListsTest.tap;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.alibaba.fastjson.JSONObject;
import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.activity.PolyHostActivity;
import com.poly.live.data.local.db.UserDbHelper;
import com.poly.live.util.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AnchorApi;
import unnamed.DetailFragment;

/**
 * Blocking and reporting a host from the more menu of its profile, against the stand-in backend;
 * either also hides the host in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockReportTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Each test needs a signed-in user before it opens the profile and before the block list is
     * fetched.
     */
    @Before
    public void setUp() {
        backend.signIn("alex@poly.test");
    }

    /** The hosts the app hides after a block or a report: its database, which outlives a test. */
    private static SupportSQLiteDatabase hidden() {
        return UserDbHelper.getRequireInstance().getDatabase().getOpenHelper().getWritableDatabase();
    }

    /**
     * True when block_user holds at least one row for the id, since moveToFirst fails on an empty
     * result. The try-with-resources closes the cursor on every call, which matters because
     * waitFor polls this repeatedly.
     */
    private static boolean hides(String userId) {
        try (Cursor row = hidden().query("SELECT user_id FROM block_user WHERE user_id = ?", new Object[]{userId})) {
            return row.moveToFirst();
        }
    }

    @After
    public void tearDown() {
        hidden().execSQL("DELETE FROM block_user");
    }

    /** Opens Mia's profile, taps its more button and the menu item; answers the dialog it opens. */
    private static View fromTheMoreMenu(String item, String dialogTag) throws Exception {
        FragmentActivity profile = host(PolyHostActivity.ANCHOR_DETAIL_TYPE, DetailFragment.Companion.buildArguments("20001"));
        waitFor(() -> shows(profile.getWindow().getDecorView(), "Mia"));
        tap(profile.findViewById(R.id.more_button));
        // The profile page is taken as the activity's first fragment; the menu sheet and the
        // dialogs it opens are found in that fragment's child manager, not the activity's.
        Fragment detail = profile.getSupportFragmentManager().getFragments().get(0);
        tap(detail.getChildFragmentManager().findFragmentByTag("BottomSelectDialog").requireView(), item);
        // requireView throws if no fragment with that tag was added, so a wrong tag or menu label
        // fails the test here rather than later.
        return detail.getChildFragmentManager().findFragmentByTag(dialogTag).requireView();
    }

    @Test
    public void aBlockReachesTheBlockList() throws Exception {
        tap(fromTheMoreMenu("Block", "BlockConfirmDialog"), "Block");
        // The toast is awaited before the server list is read, so the synchronous fetch below does
        // not run ahead of the block request.
        waitFor(() -> "User blocked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("20001", ApiClient.getRetrofit().create(AnchorApi.class).fetchBlacklist().execute()
                .body().getData().items.get(0).userId);
        // The local row may be written after the toast, so it is polled for rather than asserted
        // at once.
        waitFor(() -> hides("20001"));
    }

    @Test
    public void aReportWithItsReasonAndTypedMessageReachesTheServer() throws Exception {
        View report = fromTheMoreMenu("Report", "ReportDialog");
        tap(report, "Fraud or scam");
        ((EditText) report.findViewById(R.id.messageInput)).setText("asked for money");
        // The counter reads typed length over the limit: "asked for money" has 15 characters, so
        // it shows 15/200.
        assertEquals("15/200", ((TextView) report.findViewById(R.id.priceView)).getText().toString());
        tap(report, "Submit");
        // Submitting is asynchronous; the server's recorded reports are polled until exactly one
        // has arrived.
        waitFor(() -> backend.server.reports.size() == 1);
        JSONObject sent = backend.server.reports.get(0);
        assertEquals("20001", sent.getString("userId"));
        // The chosen reason travels as a number under reasonid, Fraud or scam as 2, while the
        // typed text goes under reason.
        assertEquals(2, sent.getIntValue("reasonid"));
        assertEquals("asked for money", sent.getString("reason"));
        waitFor(() -> hides("20001"));
    }
}
