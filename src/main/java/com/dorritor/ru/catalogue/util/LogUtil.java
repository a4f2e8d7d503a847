/*
 * Wraps android.util.Log in error and info calls that write only when LOG_DEBUG is set; the
 * one-argument e uses the fixed tag.
 */
package com.dorritor.ru.catalogue.util;

import android.util.Log;

import com.dorritor.ru.catalogue.BuildConfig;

/**
 * The app's log: written only in builds with LOG_DEBUG on.
 */
public class LogUtil {

	private static final String TAG = "catalogue";

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.LOG_DEBUG) {
			// String.valueOf turns a null message into the text "null".
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (BuildConfig.LOG_DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}
