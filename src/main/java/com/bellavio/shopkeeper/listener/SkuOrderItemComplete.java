/*
 * Click handler that opens the receipt-completion screen for an order, but only when the order's
 * status allows it. A null item shows a data-error toast. Otherwise the status string is parsed as
 * an integer: statuses 0 and 4 through 9 each show a toast saying why receipt cannot or need not
 * be completed, and any other status starts SkuOrderCompleteActivity for a result, with the item
 * under "SkuOrderItem".
 */
package com.bellavio.shopkeeper.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bellavio.shopkeeper.activity.SkuOrderCompleteActivity;
import com.bellavio.shopkeeper.bean.SkuOrderItem;

public class SkuOrderItemComplete implements View.OnClickListener {
	private Activity mContext;
	private SkuOrderItem mSkuOrderItem = null;

	public SkuOrderItemComplete(Activity context, SkuOrderItem item) {
		this.mContext = context;
		this.mSkuOrderItem = item;
	}

	@Override
	public void onClick(View v) {
		if (mSkuOrderItem == null) {
			Toast.makeText(mContext, "数据有误", Toast.LENGTH_SHORT).show();
		}else {
			// A non-numeric status makes Integer.valueOf throw NumberFormatException before any
			// branch runs.
			switch (Integer.valueOf(mSkuOrderItem.getStatus())) {
			case 0://新订单未支付
				Toast.makeText(mContext, "新订单未支付，不能完成收货", Toast.LENGTH_SHORT).show();
				break;
			
			case 4:
				Toast.makeText(mContext, "用户申请退款，无需完成收货", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(mContext, "已退款，无需完成收货", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(mContext, "交易完成，无需完成收货", Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(mContext, "交易关闭，无需完成收货", Toast.LENGTH_SHORT).show();
				break;
			case 8:
				Toast.makeText(mContext, "订单失效，无需完成收货", Toast.LENGTH_SHORT).show();
				break;
			case 9:
				Toast.makeText(mContext, "订单冻结，无需完成收货", Toast.LENGTH_SHORT).show();
				break;	
			default:
				Intent intent = new Intent(mContext,
						SkuOrderCompleteActivity.class);
				intent.putExtra("SkuOrderItem", mSkuOrderItem);
				mContext.startActivityForResult(intent, 0);
				break;
			}
		}
	}
}
