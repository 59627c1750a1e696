/*
 * Click handler for a stock item's delete button. It opens SkuUndercarriageActivity for a result
 * with request code 0, passing the goods item under "SkuGoodsItem".
 */
package com.bellavio.shopkeeper.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bellavio.shopkeeper.activity.SkuUndercarriageActivity;
import com.bellavio.shopkeeper.bean.SkuGoodsItem;

/**
 * @Description 库存列表项 删除按钮监听事件
 */
public class SkuStockItemDelete implements View.OnClickListener {
	private SkuGoodsItem mItem;
	private Activity mContext;

	public SkuStockItemDelete(Activity context, SkuGoodsItem item) {
		this.mContext = context;
		this.mItem = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mContext, SkuUndercarriageActivity.class);
		intent.putExtra("SkuGoodsItem", mItem);
		mContext.startActivityForResult(intent, 0);
	}

}
