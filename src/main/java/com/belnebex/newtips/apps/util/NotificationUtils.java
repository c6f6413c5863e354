/*
 * Posts or clears the app's push notification. showNotificationMessage first makes sure the
 * channel exists on Android O and later. It then posts a notification whose tap starts
 * MainActivity in a new, cleared task, with the title and message as extras. clearNotifications
 * cancels every notification the app has posted.
 */
package com.belnebex.newtips.apps.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.belnebex.newtips.apps.MainActivity;
import com.belnebex.newtips.apps.R;

public class NotificationUtils {
	/**
	 * Every message uses this id, so a new message replaces the one on screen instead of adding
	 * another.
	 */
	private static final int NOTIFICATION_ID = 100;

	/**
	 * Posts a push message. Its tap opens MainActivity with the action it shows in a dialog.
	 */
	public static void showNotificationMessage(Context context, String title, String message) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel that already exists with the same values does nothing, so this
			// runs on every message.
			notificationManager.createNotificationChannel(new NotificationChannel(KeyIds.NOTIFICATION_CHANNEL_ID,
					KeyIds.NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
		}
		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction("cricket_push_dialog_alpha");
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// With request code 0 and FLAG_UPDATE_CURRENT, each new message overwrites the extras of
		// the previous PendingIntent, so a tap always carries the latest text.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, KeyIds.NOTIFICATION_CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_prediction)
				.setContentTitle(title)
				.setContentText(message)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}

	public static void clearNotifications(Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}
}
