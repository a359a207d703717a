package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in for the xUtils library's LogUtils, which no registry serves: the one call the SDK
 * makes, e(String), goes to android.util.Log.
 */
public class LogUtils {

	public static void e(String content) {
		Log.e("LogUtils", content);
	}
}
