/*
 * Writes and reads string values in the private preferences file "AppData", reopening it on each
 * call.
 */
package com.belnebex.newtips.apps.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefEditor {

	public static void setData(Context context, String key, String value) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("AppData", Context.MODE_PRIVATE);
		// commit() writes synchronously before returning; its success flag is ignored.
		sharedPreferences.edit().putString(key, value).commit();
	}

	public static String getData(Context context, String key, String defValue) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("AppData", Context.MODE_PRIVATE);
		// Yields defValue when the key was never stored.
		return sharedPreferences.getString(key, defValue);

	}
}
