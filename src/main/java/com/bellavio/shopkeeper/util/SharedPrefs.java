/*
 * Reads and writes boolean and string preferences, choosing the store by file name. An empty or
 * null xml name routes through the private Default helpers to the app's default SharedPreferences.
 * Any other name opens that preferences file in private mode. Writes use commit, so each put
 * finishes its write before returning. A value is visible only when it is read with the same file
 * name it was written under.
 */
package com.bellavio.shopkeeper.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

@SuppressLint("NewApi")
public class SharedPrefs {
	
	private static boolean getBooleanDefault(Context ctx, String key, boolean defValue) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sp.getBoolean(key, defValue);
	}
	
	/**
	 * Returns defValue when the key is absent from the chosen store. SharedPreferences throws
	 * ClassCastException if the key holds a value of another type.
	 */
	public static boolean getBoolean(Context ctx, String xml, String key, boolean defValue) {
		if(TextUtils.isEmpty(xml)) {
			return getBooleanDefault(ctx, key, defValue);
		}
		SharedPreferences sp = ctx.getSharedPreferences(xml, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}
	
	private static void putBooleanDefault(Context ctx, String key, boolean value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		// commit blocks the calling thread until the write completes, and its boolean result is
		// not returned to the caller.
		sp.edit().putBoolean(key, value).commit();
	}
	
	public static void putBoolean(Context ctx, String xml, String key, boolean value) {
		if(TextUtils.isEmpty(xml)) {
			putBooleanDefault(ctx, key, value);
			return;
		}
		SharedPreferences sp = ctx.getSharedPreferences(xml, Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, value).commit();
	}

	private static String getStringDefault(Context ctx, String key, String defValue) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sp.getString(key, defValue);
	}
	
	/**
	 * Returns defValue when the key is missing, so a null defValue gives null for an unset key.
	 */
	public static String getString(Context ctx, String xml, String key, String defValue) {
		if(TextUtils.isEmpty(xml)) {
			return getStringDefault(ctx, key, defValue);
		}
		SharedPreferences sp = ctx.getSharedPreferences(xml, Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}
	
	private static void putStringDefault(Context ctx, String key, String value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		sp.edit().putString(key, value).commit();
	}
	
	public static void putString(Context ctx, String xml, String key, String value) {
		if(TextUtils.isEmpty(xml)) {
			putStringDefault(ctx, key, value);
			return;
		}
		SharedPreferences sp = ctx.getSharedPreferences(xml, Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}
}
