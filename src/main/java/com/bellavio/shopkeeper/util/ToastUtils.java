/*
 * Shows short or long toasts from a string resource or text through AppInfo's application context,
 * so no Activity is needed; Toast.makeText needs a Looper thread, normally the main thread.
 */
package com.bellavio.shopkeeper.util;

import android.widget.Toast;

import com.bellavio.shopkeeper.common.AppInfo;

public class ToastUtils {
    /**
     * 功能描述：显示toast
     */
    public static void showToast(int strid) {

        Toast.makeText(AppInfo.getInstance().getApplicationContext(), strid, Toast.LENGTH_SHORT)
                .show();

    }

    public static void showToast(String strid) {

        Toast.makeText(AppInfo.getInstance().getApplicationContext(), strid, Toast.LENGTH_SHORT)
                .show();

    }

    public static void showLongToast(String str) {

        Toast.makeText(AppInfo.getInstance().getApplicationContext(), str, Toast.LENGTH_LONG)
                .show();

    }

}
