/*
 * The one test builds a MessageDataMap from a title, a content text and a url and hands it to
 * showPushNotification. It then waits for a notification to be posted and checks that the title
 * and content reach its extras and the url reaches its content intent.
 */
package com.poly.live.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.MessageDataMap;

/**
 * An FCM push's data (as GoogleFCMMsgService hands it on) becomes a notification that opens the
 * push's link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void aSimplePushShowsItsTitleAndOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> data = new HashMap<>();
        data.put("title", "Sam is online");
        data.put("content", "Say hi to Sam");
        data.put("url", "poly://search?key=sam");

        NotificationUtils.showPushNotification(app, new MessageDataMap(data));

        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // Up to 200 rounds of a 25 ms real sleep followed by a main-looper idle, about 5 s in all.
        // The loop stops as soon as one notification is posted, so a slow build still gets time,
        // and a missing one fails at get(0).
        for (int i = 0; i < 200 && notifications.size() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Sam is online", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Say hi to Sam", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent's saved intent carries the push's url as its data, parsed to the same
        // Uri.
        assertEquals(Uri.parse("poly://search?key=sam"), shadowOf(notification.contentIntent).getSavedIntent().getData());
    }
}
