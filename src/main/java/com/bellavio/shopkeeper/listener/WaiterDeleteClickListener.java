/*
 * Deletes a waiter after a confirmation dialog. The server delete is keyed by the waiter's user
 * code. On success the waiter is also removed from a local database by user ID, from the list
 * shared with the adapter, and from the screen. A destroy callback registered with the activity
 * cancels a pending request.
 */
package com.bellavio.shopkeeper.listener;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.dratetix.android.action.ActionRunnable;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.adapter.WaiterListAdapter;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuWaiterInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.db.WaiterDatebase;
import com.bellavio.shopkeeper.tools.AlertDialogFactory;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * WaiterListAdapter attaches one instance per row, each holding that row's waiter and the
 * adapter's own list.
 */
public class WaiterDeleteClickListener implements View.OnClickListener {
    private SkuWaiterInfo waiter;
    private WaiterListAdapter adapter;
    private SkuBaseActivity activity;
    private ActionRunnable deleteAction;
    private List<SkuWaiterInfo> waiters;
    private WaiterDatebase database;

    public WaiterDeleteClickListener(SkuBaseActivity activity, List<SkuWaiterInfo> waiters,
                                     SkuWaiterInfo waiter, WaiterListAdapter adapter) {
        this.activity = activity;
        this.waiter = waiter;
        this.adapter = adapter;
        this.waiters = waiters;
        activity.registerCallback(refreshCallback);
        // Each listener creates its own WaiterDatebase on the activity.
        database=new WaiterDatebase(activity);
    }

    private SkuBaseActivity.ActivityCallback refreshCallback = new SkuBaseActivity.ActivityCallback() {

        @Override
        public void onDestroy() {
            if (null != deleteAction) {
                deleteAction.cancel();
            }

        }
    };

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        confirmDelete();
        NBSEventTraceEngine.onClickEventExit();
    }

    private void confirmDelete() {
        // Confirming runs deleteWaiter before dismissing the dialog; the cancel button is given no
        // listener of its own.
        AlertDialogFactory
                .createAlertDialog(activity, activity.getString(R.string.delete_waiter),
                        activity.getString(R.string.ok), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteWaiter();
                                dialog.dismiss();
                            }
                        }, activity.getString(R.string.cancel), null).show();
    }

    private void deleteWaiter() {
        DialogManager.showAlert(activity, R.string.loading, true);
        IDataAction requestAction = new IDataAction() {
            @Override
            public Object actionExecute(Object data) {
                // Unlike the other delete listeners here, the response is returned rather than
                // stored in a field, and the result step reads it from its data argument.
                return SkuApi.getInstance().deleteWaiter(waiter.getUserCode());
            }
        };
        IDataAction resultAction = new IDataAction() {
            @Override
            public Object actionExecute(Object data) {
                ResultBean result = (ResultBean) data;
                if (null != result) {
                    if (result.getResultCode().equals("1000")) {
                        ToastUtils.showToast(activity.getString(R.string.delete_success));
                        // Local and in-memory removal happen only after the server reports "1000",
                        // so a failed delete leaves the row in place.
                        database.deleteWaiter(waiter.getUserID());
                        // Removing from the shared list before notifyDataSetChanged makes the row
                        // disappear, because the adapter counts and binds from this same list.
                        waiters.remove(waiter);
                        adapter.notifyDataSetChanged();

                        // When the last waiter is removed, the loading layout switches to view
                        // type 1004 with the no-waiter message.
                        if (waiters.size() == 0) {
                            activity.getLoadingLayout().setViewType(1004,
                                    activity.getString(R.string.no_waiter));
                        }
                    } else if (TextUtils.equals("3000", result.getResultCode())
                            || TextUtils.equals("3001", result.getResultCode())
                            || TextUtils.equals("3002", result.getResultCode())
                            || TextUtils.equals("3003", result.getResultCode())) {//登录时效
                        AppInfo.getInstance().showLoginOutDialog(activity);
                    } else if (TextUtils.equals("0", result.getResultCode())) {
                        ToastUtils.showToast(result.getReason());
                    } else {
                        // Here an empty reason also falls back to the generic failure text, not
                        // only a null one.
                        if (!TextUtils.isEmpty(result.getReason())) {
                            ToastUtils.showToast(result.getReason());
                        } else {
                            ToastUtils.showToast(activity.getString(R.string.loding_failure));
                        }
                    }
                } else {
                    ToastUtils.showToast(activity.getString(R.string.loding_failure));
                }
                // Dismissed on every branch, closing the loading dialog opened at the start of the
                // delete.
                DialogManager.dismissAlert();
                return null;
            }
        };

        deleteAction = new ActionRunnable(requestAction, resultAction);
        deleteAction.start();
    }
}
