/*
 * Builds support-library AlertDialogs that cannot be dismissed with the back key. The three
 * shorter overloads fill in the R.string.sku_tips title and/or null cancel text and listener, and
 * all of them end in the seven-argument version. Each method returns the dialog without showing
 * it, so the caller must call show().
 */
package com.bellavio.shopkeeper.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.bellavio.shopkeeper.R;

public class AlertDialogFactory {
    public static AlertDialog createAlertDialog(Context context, String message, String confirmText, DialogInterface.OnClickListener confirmListener) {
        return createAlertDialog(context, context.getString(R.string.sku_tips), message, confirmText, confirmListener);
    }

    public static AlertDialog createAlertDialog(Context context, String title, String message, String confirmText, DialogInterface.OnClickListener confirmListener) {
        return createAlertDialog(context, title, message, confirmText, confirmListener, null, null);
    }

    public static AlertDialog createAlertDialog(Context context, String message, String confirmText, DialogInterface.OnClickListener confirmListener, String cancelText, DialogInterface.OnClickListener cancelListener) {
        return createAlertDialog(context, context.getString(R.string.sku_tips), message, confirmText, confirmListener, cancelText, cancelListener);
    }

    /**
     * Always adds a positive button. A negative button is added only when cancelText is non-empty,
     * so the overloads without cancel arguments produce a single-button dialog.
     */
    public static AlertDialog createAlertDialog(Context context, String title, String message, String confirmText, DialogInterface.OnClickListener confirmListener, String cancelText, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        // With cancellation off, only the buttons can close the dialog.
        builder.setCancelable(false);
        builder.setMessage(message);

        builder.setPositiveButton(confirmText, confirmListener);

        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, cancelListener);
        }

        return builder.create();
    }

}
