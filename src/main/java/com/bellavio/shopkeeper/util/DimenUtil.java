package com.bellavio.shopkeeper.util;

import android.content.Context;

/**
 * dp to pixels and the screen width, for views built in code.
 */
public class DimenUtil {

	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
