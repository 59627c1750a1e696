/*
 * Thin wrappers over android.util.Log that check isLogEnabled first. Since it returns false, every
 * message is dropped.
 */
package com.bellavio.shopkeeper.util;

import android.util.Log;

public class LogUtils {

	private static boolean enabled = true;

	public static void logInfo(String msg) {
		if (isLogEnabled()) {
			Log.i("sku", msg);
		}
	}

	public static void logInfoWithTag(String tag, String msg) {
		if(isLogEnabled()) {
			Log.i(tag, msg);
		}
	}

	public static void logDebug(String tag, String msg) {
		if(isLogEnabled()) {
			Log.d(tag, msg);
		}
	}

	public static void logWarn(String tag, String msg) {
		if(isLogEnabled()) {
			Log.w(tag, msg);
		}
	}

	/**
	 * Returning true here would switch on all four wrappers at once.
	 */
	public static boolean isLogEnabled() {
		return false;
	}
}
