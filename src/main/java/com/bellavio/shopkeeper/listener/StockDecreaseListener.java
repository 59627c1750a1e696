/*
 * Click handler that lowers a displayed item count by one and records the new value on the linked
 * goods item, doing nothing once the count shows zero or below.
 */
package com.bellavio.shopkeeper.listener;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bellavio.shopkeeper.bean.SkuGoodsItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class StockDecreaseListener implements View.OnClickListener{

    private Context context;
    private TextView countView;
    private SkuGoodsItem goodsItem;

    public StockDecreaseListener(Context context, TextView countView, SkuGoodsItem goodsItem) {
        this.context = context;
        this.countView = countView;
        this.goodsItem = goodsItem;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The text is re-read and parsed on each use; blank or non-numeric text throws
        // NumberFormatException, while a null view counts as 0 and skips the update. Example: text
        // " 3 " trims to 3, so the view shows "2" and setNewStock(2) is called.
        if (parseCount(countView) > 0) {
            int num = decrement(parseCount(countView));
            countView.setText("" + decrement(parseCount(countView)));
            goodsItem.setNewStock(num);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private int parseCount(TextView view) {
        return view != null ? Integer.parseInt(view.getText().toString().trim()) : 0;
    }

    private int decrement(int num) {
        return num - 1;
    }
}
