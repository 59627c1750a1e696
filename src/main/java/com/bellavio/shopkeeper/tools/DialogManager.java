/*
 * Manages two dialogs. A simple alert lives in a static field and is rebuilt on every showAlert. A
 * two-button submit dialog is built by initSubmitDialog, and its title, content and button views
 * are kept in static fields shared by every DialogManager. The setters dereference those views
 * directly, so initSubmitDialog must run before any of them, and the most recent initSubmitDialog
 * call, from any instance, decides which dialog all instances edit. dividerView is only assigned,
 * never used afterwards.
 */
package com.bellavio.shopkeeper.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratetix.android.action.ActionRunnable;
import com.bellavio.shopkeeper.R;

public class DialogManager {

    /**
     * Static, so the current alert and submit dialogs, together with the contexts that built them,
     * outlive any single instance.
     */
    private static Dialog submitDialog;
    private static Dialog alertDialog;
    private static TextView titleText;
    private static TextView contentText;
    private static Button confirmButton;
    private static Button cancelButton;
    private View dividerView;

    public static DialogManager create() {
        return new DialogManager();
    }

    /**
     *
     * @param context
     * @param msg message to show
     * @param cancelable 是否可取消
     * @param action 可取消时执行其 cancel
     */
    public static void showAlert(Context context, String msg, boolean cancelable, final ActionRunnable action) {
        // A previous alert that is still showing is dismissed before being replaced. One that is
        // not showing is simply overwritten.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        alertDialog = new Dialog(context, R.style.AlertDialog);
        alertDialog.setCancelable(cancelable);
        LayoutInflater inflater = alertDialog.getWindow().getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_alert, null);

        alertDialog.setContentView(layout);
        ((TextView) layout.findViewById(R.id.dialog_alert_tv_text)).setText(msg);
        alertDialog.setCanceledOnTouchOutside(false);

        // The dialog is shown only for an Activity that is not finishing. For any other context it
        // is built but never displayed.
        if (context instanceof Activity && !((Activity) context).isFinishing())
            alertDialog.show();

        // action.cancel() runs right away when cancelable is true. It is not tied to the user
        // cancelling the dialog.
        if (cancelable && action != null)
            action.cancel();
    }

    public static void showAlert(Context context, String msg, boolean cancelable) {
        showAlert(context, msg, cancelable, null);
    }

    public static void showAlert(Context context, int resId, boolean cancelable){
        showAlert(context, context.getString(resId), cancelable, null);
    }

    public void initSubmitDialog(Context context) {
        // Replaces the static submit dialog without dismissing one that may already be showing.
        submitDialog = new Dialog(context, R.style.AlertDialog);

        View layout = submitDialog.getWindow().getLayoutInflater().inflate(R.layout.dialog_submit, null);

        submitDialog.setContentView(layout);

        titleText = (TextView) layout.findViewById(R.id.dialog_submit_tv_title);
        contentText = (TextView) layout.findViewById(R.id.dialog_submit_tv_content);
        cancelButton = (Button) layout.findViewById(R.id.dialog_submit_btn_cancel);
        confirmButton = (Button) layout.findViewById(R.id.dialog_submit_btn_confirm);
        dividerView = layout.findViewById(R.id.dialog_submit_view_divider_vertical);

        submitDialog.setCanceledOnTouchOutside(false);
    }

    public void setTitle(int resId){
        titleText.setText(resId);
    }

    public void setContent(int resId) {
        contentText.setText(resId);
    }

    public void setContent(String msg) {
        contentText.setText(msg);
    }

    public void setCancelText(int resId) {
        cancelButton.setText(resId);
    }

    public void setConfirmText(int resId) {
        confirmButton.setText(resId);
    }

    public void setCancelable(boolean cancelable) {
        // The null check makes this a no-op before initSubmitDialog, unlike the other setters.
        if (submitDialog != null)
            submitDialog.setCancelable(cancelable);
    }

    public void setButtonTextColor(int color) {
        confirmButton.setTextColor(color);
        cancelButton.setTextColor(color);
    }

    public void setCancelListener(View.OnClickListener cl) {
        // A null listener keeps the previous one. The buttons are plain layout views, so a click
        // does not dismiss the dialog unless the listener calls dismissSubmitDialog.
        if (cl != null)
            cancelButton.setOnClickListener(cl);
    }

    public void setConfirmListener(View.OnClickListener cl) {
        if (cl != null)
            confirmButton.setOnClickListener(cl);
    }

    public void showSubmitDialog() {
        // Requires initSubmitDialog to have run first.
        submitDialog.show();
    }

    public static void dismissAlert() {
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
    }

    public void dismissSubmitDialog() {
        if (submitDialog != null && submitDialog.isShowing())
            submitDialog.dismiss();
    }
}
