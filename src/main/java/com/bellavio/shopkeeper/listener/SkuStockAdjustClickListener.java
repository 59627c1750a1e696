/*
 * Raises a goods item's stock count by one per click, updating both the displayed count and the
 * item's new stock value, up to a limit of 999999.
 */
package com.bellavio.shopkeeper.listener;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.bean.SkuGoodsItem;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 上架数量递增点击事件监听器
 * 
 */
public class SkuStockAdjustClickListener implements View.OnClickListener {
	private TextView countView;
	private Context context;
	// 实体类
	private SkuGoodsItem goodsItem;
	public SkuStockAdjustClickListener(Context context, TextView countView,SkuGoodsItem goodsItem) {
		this.context = context;
		this.countView = countView;
		this.goodsItem=goodsItem;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
		// The shown count and getNewStock() are incremented separately, each through increment, so
		// each is capped on its own.
		if (parseCount(countView) >= 0) {
			countView.setText("" + increment(parseCount(countView)));
			goodsItem.setNewStock(increment(goodsItem.getNewStock()));
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 读取数量
	 */
	private int parseCount(TextView adjustView) {
		String text = null;
		if (adjustView != null) {
			text = adjustView.getText().toString().trim();
		}
		return text != null ? Integer.parseInt(text) : 0;
	}

	/**
	 * 递增
	 */
	private int increment(int count) {
		// At 999999 or more the value is returned unchanged with a toast: 999998 becomes 999999,
		// and 999999 stays.
		if (count >= 999999) {
			ToastUtils.showToast(R.string.sku_grounding_data_cannot_over_999999);
		} else {
			count++ ;
		}
		return count;
	}

}
