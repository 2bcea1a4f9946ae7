/*
 * Opens a chat with host 20001 as the signed-in user and drives it through its views. Setup waits
 * for the main info and for the chat's first text in the last row, and teardown ends the activity
 * and logs the IM out. Views are found by type and visible text.
 */
package com.poly.live.activity;

import static com.poly.live.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.app.user.UserCenter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The chat with a host, opened from its poly://conversation link as alex: what is sent shows in
 * its row, a gift from the chat's gift panel is paid for on the backend and shows too, an empty
 * message is not sent, and coming back to the chat sends no second greeting.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public final Backend backend = new Backend();
    private ActivityController<PolyConversationActivity> controller;
    private AbsChatLayout chat;

    @Before
    public void openTheChatWithMia() throws Exception {
        // The IM client is a shared instance, so logging out first drops any session an earlier
        // test left behind.
        V2TIMManager.getInstance().logout(null);
        backend.signIn("alex@poly.test");
        UserCenter.getInstance().refreshMainInfo(null);
        // refreshMainInfo answers from another thread, so waitFor runs the main looper until
        // status reaches 1.
        waitFor(() -> UserCenter.getInstance().getMainInfo().status == 1);
        // The third value of buildUri is the text the chat shows first; setup waits for it as the
        // last row.
        controller = Robolectric.buildActivity(PolyConversationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PolyConversationActivity.class)
                        .setData(PolyConversationActivity.buildUri("20001", "Mia", "Hello"))).setup();
        chat = controller.get().findViewById(R.id.chat_layout);
        waitFor(() -> "Hello".equals(lastRowText()));
    }

    @After
    public void leaveTheChat() {
        controller.pause().stop().destroy();
        V2TIMManager.getInstance().logout(null);
    }

    /**
     * Depth-first search that returns the first shown view of the given type whose text equals
     * text, or the first such view when text is null. A non-null text needs a TextView kind,
     * because of the cast.
     */
    private View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && view.isShown()
                && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Each call advances the clock 300 ms, so polling it with waitFor also moves time on. Returns
     * null when the list has no rows or the last laid-out row has no body text.
     */
    private String lastRowText() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = chat.getMessageLayout();
        View row = list.getChildAt(list.getChildCount() - 1);
        TextView text = row == null ? null : row.findViewById(R.id.msg_body_tv);
        return text == null ? null : text.getText().toString();
    }

    /**
     * The matched label may sit inside the clickable view, so this climbs to the nearest ancestor
     * that has a click listener before clicking.
     */
    private void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aTextAndAGiftSentShowInTheList() throws Exception {
        assertEquals("Mia", ((TextView) find(chat, TextView.class, "Mia")).getText().toString());
        ((EditText) find(chat, EditText.class, null)).setText("How are you?");
        tap(find(chat, Button.class, "Send"));
        waitFor(() -> "How are you?".equals(lastRowText()));

        // Reads the balance before the gift. The tile labelled 10 must take exactly 10, and the
        // gift row may arrive later, so one waitFor covers both.
        long balance = backend.server.balanceOf("10001");
        tap(find(chat, Button.class, "Gift"));
        tap(find(chat.getGiftsView(), TextView.class, "10"));
        waitFor(() -> backend.server.balanceOf("10001") == balance - 10 && "[Gift]".equals(lastRowText()));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        // Counts adapter items, not laid-out rows, so a message scrolled off screen is still
        // counted.
        int rows = chat.getMessageLayout().getAdapter().getItemCount();
        ((EditText) find(chat, EditText.class, null)).setText("   ");
        tap(find(chat, Button.class, "Send"));
        assertEquals(rows, chat.getMessageLayout().getAdapter().getItemCount());
        assertEquals("Hello", lastRowText());
    }

    @Test
    public void comingBackToTheChatGreetsNoMore() throws Exception {
        // Each return shows the chat's history again; only the first visit greets.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Takes the count after the first return, so only a row added by the second return fails
        // the check.
        int rows = chat.getMessageLayout().getAdapter().getItemCount();
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(rows, chat.getMessageLayout().getAdapter().getItemCount());
    }
}
