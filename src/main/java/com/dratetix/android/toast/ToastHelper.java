/*
 * Shows a Toast centred on the screen; the two-argument overload always uses LENGTH_SHORT.
 */
package com.dratetix.android.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
    public static void showToast(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        // Centre gravity with zero x and y offsets replaces the default toast position near the
        // bottom of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
