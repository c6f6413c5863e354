/*
 * Shared string keys: a notification channel id and name, a topic, two event names and a
 * preferences file name.
 */
package com.belnebex.newtips.apps.util;

public class KeyIds {
	/**
	 * Not final, so these two can be reassigned.
	 */
	public static String NOTIFICATION_CHANNEL_ID = "cricket_channel";
	public static String NOTIFICATION_CHANNEL_NAME = "cricket_prediction_channel";

	public static final String TOPIC_GLOBAL = "cricket_prediction";

	public static final String REGISTRATION_COMPLETE = "registrationComplete";
	public static final String PUSH_NOTIFICATION = "pushNotification";
	public static final String SHARED_PREF = "firebase_pref";
}
