/*
 * Tests both routes of a push message and the token path. With MainActivity resumed, a message
 * reaches its receiver and shows as a dialog with no notification. With it paused, a notification
 * is posted; its saved tap intent starts MainActivity, which shows the same dialog and clears the
 * notification. A new token is stored under "regId" and broadcast.
 */
package com.belnebex.newtips.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.belnebex.newtips.apps.util.KeyIds;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PushTest extends WithBackend {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The Bundle's entries become the RemoteMessage's data map, from which onMessageReceived reads
     * "title" and "message".
     */
    private static void push(String title, String message) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("message", message);
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    private static void assertDialogShows(String message) throws Exception {
        Dialog dialog = idleUntil(ShadowDialog::getLatestDialog);
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void messageInFrontShowsDialog() throws Exception {
        main();
        push("Toss", "India won the toss");
        assertDialogShows("India won the toss");
        // An empty notification list shows that sendBroadcast found MainActivity's receiver.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void messageBehindPostsNotificationThatOpensDialogAndResumeClearsIt() throws Exception {
        // Pausing takes MainActivity's receiver away, so sendBroadcast returns false and the
        // service posts a notification instead.
        main().pause();
        push("Result", "India won by 5 wickets");
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(KeyIds.NOTIFICATION_CHANNEL_ID, notification.getChannelId());
        // getSavedIntent returns the Intent the PendingIntent wraps, so MainActivity can be
        // started exactly as a tap would start it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("cricket_push_dialog_alpha", tap.getAction());

        main(tap);
        assertDialogShows("India won by 5 wickets");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenIsKeptAndAnnouncedToMainActivity() throws Exception {
        main();
        List<Intent> announced = new ArrayList<>();
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent);
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(listener, new IntentFilter(KeyIds.REGISTRATION_COMPLETE));
        Robolectric.setupService(PushMessagingService.class).onNewToken("token-1");
        assertEquals("token-1", context.getSharedPreferences(KeyIds.SHARED_PREF, Context.MODE_PRIVATE)
                .getString("regId", null));
        // MainActivity's receiver, registered first, subscribes to the topic on the same delivery
        idleUntil(() -> !announced.isEmpty());
        // Removed so this extra receiver does not outlive the test in the process-wide manager.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(listener);
    }
}
