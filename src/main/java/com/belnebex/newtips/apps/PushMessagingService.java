package com.belnebex.newtips.apps;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belnebex.newtips.apps.util.KeyIds;
import com.belnebex.newtips.apps.util.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the push messages and tokens. A message goes to MainActivity's receiver while it is in
 * front, and into a notification otherwise.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");

        Intent pushNotification = new Intent(KeyIds.PUSH_NOTIFICATION);
        pushNotification.putExtra("title", title);
        pushNotification.putExtra("message", message);
        // sendBroadcast is false when no receiver is registered, i.e. MainActivity is not resumed
        if (!LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)) {
            NotificationUtils.showNotificationMessage(this, title, message);
        }
    }

    @Override
    public void onNewToken(String token) {
        getSharedPreferences(KeyIds.SHARED_PREF, MODE_PRIVATE).edit().putString("regId", token).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(KeyIds.REGISTRATION_COMPLETE));
    }
}
