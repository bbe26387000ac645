/*
 * Stores long values in a private SharedPreferences file named download_sp, through one shared
 * instance built from the application context. putLong writes with apply and returns this, so
 * calls can be chained.
 */
package com.welrirel.download;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadPrefs {
	private static DownloadPrefs instance;
	private SharedPreferences prefs;

	private DownloadPrefs(Context context) {
		prefs = context.getSharedPreferences(
				"download_sp", Context.MODE_PRIVATE);
	}

	public static synchronized DownloadPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadPrefs(context.getApplicationContext());
		}
		return instance;
	}

	public DownloadPrefs putLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
		return this;
	}

	/**
	 * defaultValue is a boxed Long that is unboxed here, so passing null throws
	 * NullPointerException.
	 */
	public long getLong(String key, Long defaultValue) {
		return prefs.getLong(key,defaultValue);
	}

}
