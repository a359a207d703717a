/*
 * Writes info-level messages to Logcat under one fixed tag.
 */
package com.ralnotec.sdk.util;

import android.util.Log;

/** 日志 */
public class Logger {
	private static final String TAG = "wancms";

	public static void msg(String msg) {
		Log.i(TAG, msg);
	}
}
