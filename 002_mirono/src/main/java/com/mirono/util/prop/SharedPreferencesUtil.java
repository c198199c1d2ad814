package com.mirono.util.prop;

import android.content.Context;

/**
 * Strings kept in a named SharedPreferences file.
 */
public class SharedPreferencesUtil {

	/** The value of key in the file spName, "" when there is none. */
	public static String getString(Context context, String spName, String key) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void putString(Context context, String spName, String key, String value) {
		context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
