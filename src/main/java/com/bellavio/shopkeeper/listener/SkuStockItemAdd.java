/*
 * Click handler for a stock item's plus button. It reads the count shown in the text view and,
 * when that count is zero or more, writes the count plus one back and raises the item's new stock
 * by one.
 */
package com.bellavio.shopkeeper.listener;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bellavio.shopkeeper.bean.SkuGoodsItem;

/**
 * 
 * 
 * 库存页面商品项增加按钮监听事件类
 * 
 */
public class SkuStockItemAdd implements View.OnClickListener {
	private TextView textview;
	private Context context;
	private SkuGoodsItem mSkuGoodsItem;

	public SkuStockItemAdd(Context context, TextView textview,SkuGoodsItem item) {
		this.context = context;
		this.textview = textview;
		mSkuGoodsItem = item;
	}

	/**
	 * @param v
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (getNumber(textview) >= 0) {
			textview.setText(add(getNumber(textview)) + "");
			// The text and newStock are incremented separately, so they match only if they matched
			// before; for example, text "3" with newStock 3 becomes "4" with 4.
			mSkuGoodsItem.setNewStock(add(mSkuGoodsItem.getNewStock()));
		}
	}

	/**
	 * @Title: getNumber
	 * @Description: 获取数量
	 * @param textview
	 * @return int
	 */
	private int getNumber(TextView textview) {
		// The text is trimmed and then parsed; a null view counts as 0.
		return textview != null ? Integer.parseInt(textview.getText()
				.toString().trim()) : 0;
	}

	/**
	 * @Title: add
	 * @Description: 加 1
	 * @param num
	 * @return int
	 */
	private int add(int num) {
		return num + 1;
	}
}
