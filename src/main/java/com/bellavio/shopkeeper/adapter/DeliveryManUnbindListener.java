/*
 * Asks, in a confirm/cancel dialog that names the delivery man, whether to unbind him. Each click
 * builds and shows a new dialog. Confirming calls onUnbindConfirmed and then dismisses the dialog.
 * That hook is empty here, so a confirm has no effect unless a subclass overrides it.
 */
package com.bellavio.shopkeeper.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.bean.SkuDeliveryMan;
import com.bellavio.shopkeeper.tools.AlertDialogFactory;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 配送员解绑
 */
public class DeliveryManUnbindListener implements View.OnClickListener {

    private Context context;
    private SkuDeliveryMan deliveryMan;

    public DeliveryManUnbindListener(Context context, SkuDeliveryMan deliveryMan) {
        this.context = context;
        this.deliveryMan = deliveryMan;
    }

    @Override
    public void onClick(View v) {
        // The tracing enter and exit calls bracket the click, so the exit call runs only after the
        // dialog has been built and shown.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        showUnbindDialog();
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showUnbindDialog() {
        AlertDialogFactory.createAlertDialog(context, "配送员解绑", "是否与配送员 " + deliveryMan.getName() + " 解除绑定？", context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dg, int i) {
                // The hook runs before dismiss, so an override still sees the dialog open while it
                // works.
                onUnbindConfirmed();
                dg.dismiss();
            }
        }, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dg, int i) {
                dg.dismiss();
            }
        }).show();
    }
    /**
     * This empty hook is the only place a confirmed unbind is acted on; override it to do the real
     * work.
     */
    protected void onUnbindConfirmed() {

    }
}
