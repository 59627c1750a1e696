/*
 * Click handler that opens SkuPrintActivity for its order, passing the item under "SkuOrderItem",
 * with no status check and no result expected back.
 */
package com.bellavio.shopkeeper.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bellavio.shopkeeper.activity.SkuPrintActivity;
import com.bellavio.shopkeeper.bean.SkuOrderItem;

public class SkuOrderItemPrint implements View.OnClickListener {
	private Activity mContext;
	private SkuOrderItem skuOrderItem;

	public SkuOrderItemPrint(Activity context, SkuOrderItem item) {
		mContext = context;
		skuOrderItem = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mContext, SkuPrintActivity.class);
		intent.putExtra("SkuOrderItem", skuOrderItem);
		mContext.startActivity(intent);
	}

}
