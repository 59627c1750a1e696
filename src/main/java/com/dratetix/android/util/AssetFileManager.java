/*
 * Takes a Context and fetches its AssetManager once, at construction; the context must be
 * non-null.
 */
package com.dratetix.android.util;

import android.content.Context;
import android.content.res.AssetManager;

public class AssetFileManager {

	private Context context;
	private AssetManager assets;

	public AssetFileManager(Context context) {
		this.context = context;
		assets = this.context.getAssets();
	}
}
