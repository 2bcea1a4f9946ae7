/*
 * Receives Firebase Cloud Messaging callbacks: a message with a data payload is wrapped in a
 * MessageDataMap and shown as a push notification, a notification payload is only logged, and each
 * new token is handed to FirebaseSubscriber for registration.
 */
package com.tencent.qcloud.tim.uikit;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.poly.live.app.sdks.FirebaseSubscriber;
import com.poly.live.util.NotificationUtils;

import unnamed.Logger2;
import unnamed.MessageDataMap;

public class GoogleFCMMsgService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger2.d("GoogleFCMMsgService", "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Logger2.d("GoogleFCMMsgService", "Message data payload: " + remoteMessage.getData());
            // A message may carry both payloads, but only the data branch posts a visible
            // notification, so a notification-only message produces just a log line here.
            NotificationUtils.showPushNotification(this, new MessageDataMap(remoteMessage.getData()));
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Logger2.d("GoogleFCMMsgService", "Message Notification Body: " +
                    remoteMessage.getNotification().getBody());
        }

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Logger2.i("GoogleFCMMsgService", "google fcm onNewToken");
        // The token goes to FirebaseSubscriber, which registers it for push.
        FirebaseSubscriber.registerPushToken(s);
    }
}
