/*
 * Reads and writes single typed values in Android SharedPreferences. Each type has a private
 * get/set pair that works on the app's default preferences, and a public pair that takes a
 * prefName. A null or empty prefName falls back to the private pair; any other name opens that
 * named file in MODE_PRIVATE. Every setter writes through commit() and ignores its boolean result.
 * clearPreference instead works on a SharedPreferences object the caller already holds.
 */
package com.bellavio.shopkeeper.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Set;

/**
 * getStringSet and putStringSet need API level 11. The annotation silences lint's warning for them
 * rather than checking the version at run time.
 */
@SuppressLint("NewApi")
public class PreferenceUtils {

	/**
	 * Like every typed getter here, it returns defaultValue when the key is absent. It throws
	 * ClassCastException when the key holds a value of another type.
	 */
	private static boolean getPrefBoolean(Context context, String key,
			boolean defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(key, defaultValue);
	}

	public static boolean getPrefBoolean(Context context, String prefName,
			String key, boolean defaultValue) {
		// TextUtils.isEmpty treats null and "" alike, so both select the default file.
		if (TextUtils.isEmpty(prefName)) {
			return getPrefBoolean(context, key, defaultValue);
		} else {
			return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
					.getBoolean(key, defaultValue);
		}
	}

	private static void setPrefBoolean(Context context, String key, boolean value) {
		// commit() writes synchronously, so the calling thread waits for the disk write to finish.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(key, value).commit();
	}

	public static void setPrefBoolean(Context context, String prefName,
			String key, boolean value) {
		if (TextUtils.isEmpty(prefName)) {
			setPrefBoolean(context, key, value);
		} else {
			context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
					.putBoolean(key, value).commit();
		}
	}

	private static float getPrefFloat(Context context, String key,
			float defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getFloat(
				key, defaultValue);
	}

	public static float getPrefFloat(Context context, String prefName,
			String key, float defaultValue) {
		// Same routing as getPrefBoolean: an empty name means the default file.
		if (TextUtils.isEmpty(prefName)) {
			return getPrefFloat(context, key, defaultValue);
		} else {
			return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
					.getFloat(key, defaultValue);
		}
	}

	private static void setPrefFloat(Context context, String key, float value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putFloat(key, value).commit();
	}

	public static void setPrefFloat(Context context, String prefName,
			String key, float value) {
		if (TextUtils.isEmpty(prefName)) {
			setPrefFloat(context, key, value);
		} else {
			context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
					.putFloat(key, value).commit();
		}
	}

	private static int getPrefInt(Context context, String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(
				key, defaultValue);
	}

	public static int getPrefInt(Context context, String prefName, String key,
			int defaultValue) {
		if (TextUtils.isEmpty(prefName)) {
			return getPrefInt(context, key, defaultValue);
		} else {
			return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
					.getInt(key, defaultValue);
		}
	}

	private static void setPrefInt(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt(key, value).commit();
	}

	/**
	 * prefNmae plays the same role as prefName in the other setters.
	 */
	public static void setPrefInt(Context context, String prefNmae,
			String key, int value) {
		if (TextUtils.isEmpty(prefNmae)) {
			setPrefInt(context, key, value);
		} else {
			context.getSharedPreferences(prefNmae, Context.MODE_PRIVATE)
					.edit().putInt(key, value).commit();
		}
	}

	private static long getPrefLong(Context context, String key,
			long defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(
				key, defaultValue);
	}

	public static long getPrefLong(Context context, String prefName,
			String key, long defaultValue) {
		if (TextUtils.isEmpty(prefName)) {
			return getPrefLong(context, key, defaultValue);
		} else {
			return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
					.getLong(key, defaultValue);
		}
	}

	private static void setPrefLong(Context context, String key, long value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putLong(key, value).commit();
	}

	public static void setPrefLong(Context context, String prefName,
			String key, long value) {
		if (TextUtils.isEmpty(prefName)) {
			setPrefLong(context, key, value);
		} else {
			context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
					.putLong(key, value).commit();
		}
	}

	private static String getPrefString(Context context, String key,
			String defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(key, defaultValue);
	}

	public static String getPrefString(Context context, String prefName,
			String key, String defaultValue) {
		if (TextUtils.isEmpty(prefName)) {
			return getPrefString(context, key, defaultValue);
		} else {
			return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
					.getString(key, defaultValue);
		}
	}

	private static void setPrefString(Context context, String key, String value) {
		// Passing a null value removes the key rather than storing null.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(key, value).commit();
	}

	public static void setPrefString(Context context, String prefName,
			String key, String value) {
		if (TextUtils.isEmpty(prefName)) {
			setPrefString(context, key, value);
		} else {
			context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
					.edit().putString(key, value).commit();
		}
	}

	private static Set<String> getPrefSet(Context context, String key,
			Set<String> defaultValue) {
		// When the key is missing, the caller's defaultValue comes back unchanged, which may be
		// null.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getStringSet(key, defaultValue);
	}

	public static Set<String> getPrefSet(Context context, String prefName,
			String key, Set<String> defaultValue) {
		if (TextUtils.isEmpty(prefName)) {
			return getPrefSet(context, key, defaultValue);
		} else {
			return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
					.getStringSet(key, defaultValue);
		}
	}

	private static void setPrefSet(Context context, String key,
			Set<String> value) {
		// As with strings, a null set removes the key.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putStringSet(key, value).commit();
	}

	public static void setPrefSet(Context context, String prefName,
			String key, Set<String> value) {
		if (TextUtils.isEmpty(prefName)) {
			setPrefSet(context, key, value);
		} else {
			context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
					.edit().putStringSet(key, value).commit();
		}
	}

	private static boolean hasPrefKey(Context context, String key) {
		// contains() is true for a key of any type, so it does not guarantee that a particular
		// typed getter will succeed.
		return PreferenceManager.getDefaultSharedPreferences(context).contains(
				key);
	}

	public static boolean hasPrefKey(Context context, String prefName,
			String key) {
		if (TextUtils.isEmpty(prefName)) {
			return hasPrefKey(context, key);
		} else {
			return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
					.contains(key);
		}
	}

	/**
	 * Removes every key in p, including keys not written through this class. p must not be null.
	 */
	public static void clearPreference(Context context,
			final SharedPreferences p) {
		final SharedPreferences.Editor editor = p.edit();
		editor.clear();
		// commit() finishes the clear before returning, so a read straight after sees no keys.
		editor.commit();
	}

}
