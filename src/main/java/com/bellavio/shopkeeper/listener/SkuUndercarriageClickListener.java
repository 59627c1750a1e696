/*
 * Opens SkuUndercarriageActivity for one goods item when clicked, handing the item over as an
 * intent extra and expecting a result.
 */
package com.bellavio.shopkeeper.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bellavio.shopkeeper.activity.SkuUndercarriageActivity;
import com.bellavio.shopkeeper.bean.SkuGoodsItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 打开下架页面点击监听器，处理打开下架页面事件
 * 
 */
public class SkuUndercarriageClickListener implements View.OnClickListener {
	private Activity activity;
	private SkuGoodsItem goodsItem;

	public SkuUndercarriageClickListener(Activity activity, SkuGoodsItem goodsItem) {
		this.activity = activity;
		this.goodsItem = goodsItem;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
		Intent intent = new Intent(activity, SkuUndercarriageActivity.class);
		// putExtra accepts the item only as a Serializable or Parcelable, and request code 0 lets
		// the caller handle the page's result.
		intent.putExtra("SkuGoodsItem", goodsItem);
		activity.startActivityForResult(intent,0);
		NBSEventTraceEngine.onClickEventExit();
	}

}
