package com.bellavio.shopkeeper.util;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtil {

	/**
	 * Tints the status bar of the activity's window (Android 5.0 and later).
	 */
	public static void setColor(Activity activity, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setStatusBarColor(color);
		}
	}
}
