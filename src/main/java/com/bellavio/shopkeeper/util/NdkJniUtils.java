package com.bellavio.shopkeeper.util;

/**
 * 工具类
 */

public class NdkJniUtils {
	// Loads the 'utils-jni' native library when the class is initialized.
	static {
		// Runs once, when the class is first used. If the library cannot be loaded, no method here
		// can be called.
		System.loadLibrary("utils-jni");
	}

	public static native String getPublicKey();

	public static native String getPublicKey206();

}
