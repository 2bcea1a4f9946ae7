/*
 * Runs a SupportServer for each test and points the app at it through a system property. It then
 * follows a customer service link through home to the support chat and on to the help center.
 * After each test the server stops and static flags of the bot and the chat SDK are reset, so the
 * next test loads its files again.
 */
package com.poly.live.app.sdks;

import static com.poly.live.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.model.ChatMessage;
import com.poly.live.Backend;
import com.poly.live.MainLooper;
import com.poly.live.R;
import com.poly.live.activity.PolyHomeActivity;
import com.poly.live.app.deeplink.PolyDeepLinkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.SupportServer;
import unnamed.AliceBotManager;
import unnamed.ChatSdk;
import unnamed.SessionState;

/** The support chat, opened by poly://customer_service, with its files from the support stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SupportChatTest {
    @Rule
    public final Backend backend = new Backend();
    private SupportServer support;

    @Before
    public void startSupport() throws Exception {
        support = new SupportServer().start(0);
        // Set before any screen is built and cleared after the test.
        System.setProperty("support.api.url", support.url());
    }

    @After
    public void stopSupport() {
        support.stop();
        System.clearProperty("support.api.url");
        // Static state that outlives a test is set back to false here.
        AliceBotManager.initialized = false;
        ChatSdk.getInstance().faqLoaded = false;
    }

    /**
     * Takes the next started intent and fails unless it targets the given screen.
     */
    private Intent nextStarted(Class<?> screen) throws InterruptedException {
        Intent next = MainLooper.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static boolean shows(ListView messages, String text) {
        // Reads the adapter's items instead of laid-out rows; when there is no adapter yet, the
        // text counts as not shown.
        for (int i = 0; messages.getAdapter() != null && i < messages.getAdapter().getCount(); i++) {
            if (text.equals(((ChatMessage) messages.getAdapter().getItem(i)).getMessage())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theBotAnswersFromTheServedAimlAndTheHelpCenterListsTheServedFaq() throws Exception {
        backend.signIn("alex@poly.test");
        Robolectric.buildActivity(PolyDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("poly://customer_service"))).create();
        // The link opens home first, and home then starts the chat screen.
        Robolectric.buildActivity(PolyHomeActivity.class, nextStarted(PolyHomeActivity.class)).setup();

        ChatMainActivity chat = Robolectric.buildActivity(ChatMainActivity.class, nextStarted(ChatMainActivity.class)).setup().get();
        ListView messages = chat.findViewById(R.id.aihelp_msg_list);
        // The bot's first line shows once its files from the server have loaded.
        waitFor(() -> shows(messages, "Hi! What can I help you with?"));
        ((EditText) chat.findViewById(R.id.aihelp_input_edit)).setText("How do I buy coins?");
        chat.findViewById(R.id.aihelp_input_send_btn).performClick();
        // The answer must come from the files the server hands out.
        waitFor(() -> shows(messages, "Open Me, tap the coin store and pick a pack."));

        AiHelpSdk.getInstance().openHelpCenter();
        FAQActivity helpCenter = Robolectric.buildActivity(FAQActivity.class, nextStarted(FAQActivity.class)).setup().get();
        waitFor(() -> ChatSdk.getInstance().faqLoaded);
        ((EditText) helpCenter.findViewById(R.id.aihelp_input_edit)).append("vip");
        ListView faqs = helpCenter.findViewById(R.id.aihelp_alert_faq);
        assertEquals(View.VISIBLE, faqs.getVisibility());
        assertEquals(1, faqs.getAdapter().getCount());
        assertEquals("How do I become VIP?", ((SessionState) faqs.getAdapter().getItem(0)).getTitle());
    }
}
