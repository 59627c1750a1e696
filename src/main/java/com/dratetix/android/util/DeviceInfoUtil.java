/*
 * Reads the device serial number by reflectively calling the static get(String) of
 * android.os.SystemProperties with key ro.serialno; the stored Context takes no part.
 */
package com.dratetix.android.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Android设备信息收集.
 */
public class DeviceInfoUtil {
	Context context;

	public DeviceInfoUtil(Context context) {
		this.context = context;
	}

	/**
	 * 获取手机序列号
	 * 
	 * @return
	 */
	public static String getSerialNumber() {
		// Stays null if any reflective step throws, because the catch swallows every exception.
		String serialNumber = null;
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			serialNumber = (String) get.invoke(c, "ro.serialno");
			System.out.println(serialNumber);
		} catch (Exception ignored) {
		}
		return serialNumber;
	}
}
