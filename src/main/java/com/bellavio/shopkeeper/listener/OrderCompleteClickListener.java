/*
 * Opens the order-completion screen for an order, unless the order is missing or its status cannot
 * be completed, in which case a toast explains why. Every exit path closes the click trace started
 * on entry.
 */
package com.bellavio.shopkeeper.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.activity.SkuOrderCompleteActivity;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 完成订单点击事件
 */
public class OrderCompleteClickListener implements View.OnClickListener {
    private Activity activity;
    private SkuOrderItem orderItem;

    public OrderCompleteClickListener(Activity activity, SkuOrderItem orderItem) {
        this.activity = activity;
        this.orderItem = orderItem;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (orderItem == null) {
            Toast.makeText(activity, R.string.sku_data_error, Toast.LENGTH_SHORT).show();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The status string must be numeric, because Integer.valueOf throws on anything else.
        // Statuses 1, 4 and 6 stop with a tip, and any other value, such as 2, goes to the
        // completion screen.
        switch (Integer.valueOf(orderItem.getStatus())) {
            case 1:
                Toast.makeText(activity, activity.getString(R.string.new_order_not_paid_tips),
                        Toast.LENGTH_SHORT).show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            case 4:
                Toast.makeText(activity, activity.getString(R.string.trade_completed_tips),
                        Toast.LENGTH_SHORT).show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            case 6:
                Toast.makeText(activity, activity.getString(R.string.trade_close_tips),
                        Toast.LENGTH_SHORT).show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            default:
                Intent intent = new Intent(activity, SkuOrderCompleteActivity.class);
                intent.putExtra("SkuOrderItem", orderItem);
                // Request code 0 sends the completion screen's result back to this activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 0);
                NBSEventTraceEngine.onClickEventExit();
                return;
        }

    }

}
