/*
 * Reports whether external storage is in the MEDIA_MOUNTED state, meaning mounted for reading and
 * writing.
 */
package com.bellavio.shopkeeper.util;

import android.os.Environment;

public class SdCardUtils {
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
}
