/*
 * Opens the goods edit page for one goods entry, passing its id, its stock text and a flag that
 * puts the page in edit mode.
 */
package com.bellavio.shopkeeper.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bellavio.shopkeeper.activity.SkuGoodsEditActivity;
import com.bellavio.shopkeeper.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 打开商品编辑页面点击监听器，处理打开商品编辑页面事件
 * 
 */
public class SkuGoodsEditClickListener implements View.OnClickListener {
    private Activity activity;
    private String goodsId;
    private String stock;

    public SkuGoodsEditClickListener(Activity activity, String goodsId,String stock) {
        this.activity = activity;
        this.goodsId = goodsId;
        this.stock=stock;
    }

    @Override
    public void onClick(View view) {
		// The trace engine's enter and exit calls bracket the whole click handling.
		NBSEventTraceEngine.onClickEventEnter(view,this);
        LogUtils.logInfoWithTag("gw", "KEY_GOODSID---" + goodsId);
        LogUtils.logInfoWithTag("gw", "");
        Intent intent = new Intent(activity, SkuGoodsEditActivity.class);
        intent.putExtra("key_goodsid", goodsId);
        intent.putExtra("key_stock", stock);
        intent.putExtra("key_is_goods_edit_type", true);
        // Started for a result with request code 0, so the calling activity gets a callback when
        // the edit page finishes.
        activity.startActivityForResult(intent,0);
		NBSEventTraceEngine.onClickEventExit();
    }

}
