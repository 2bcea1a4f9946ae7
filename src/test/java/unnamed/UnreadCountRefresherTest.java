/*
 * Each login switches the IM SDK to one user, and messages sent while that user is logged in go to
 * the named peer. UnreadCountRefresher then counts, for the user logged in last, the unread
 * messages of each conversation and puts the sum into the BadgeCounter singleton, which the test
 * reads back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The messages tab's badge: UnreadCountRefresher sums the unread messages of the signed-in user's
 * conversations in the IM stand-in into BadgeCounter.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreadCountRefresherTest {

    private static void login(String userId) {
        // Logging out first makes the next login switch users.
        V2TIMManager.getInstance().logout(null);
        V2TIMManager.getInstance().login(userId, "sig", null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(String text, String to) {
        V2TIMManager.getInstance().sendC2CTextMessage(text, to, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int refreshedCount() {
        // run is called directly on the test thread; the idle afterwards runs anything the
        // refresher left on the main looper before the count is read.
        new UnreadCountRefresher().run();
        shadowOf(Looper.getMainLooper()).idle();
        return BadgeCounter.getInstance().getTotalCount();
    }

    @Test
    public void theBadgeCountsTheUnreadMessagesOfEveryConversationAndDropsTheRead() {
        // BadgeCounter is a singleton that keeps its count between tests, so it is set back to
        // zero here.
        BadgeCounter.getInstance().reset();
        login("unread-sam");
        send("hi", "unread-alex");
        send("are you there?", "unread-alex");
        login("unread-kim");
        send("hello", "unread-alex");
        login("unread-alex");
        send("a reply of my own is not unread", "unread-kim");

        // Two messages from unread-sam plus one from unread-kim make 3; alex's own message to kim
        // does not count.
        assertEquals(3, refreshedCount());

        V2TIMManager.getMessageManager().markC2CMessageAsRead("unread-sam", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Marking sam's conversation read leaves kim's 1.
        assertEquals(1, refreshedCount());
    }
}
