/*
 * ListView adapter for transaction rows, each showing a type label, an amount and a creation date.
 * The label prefers the trimmed operation description and falls back to the raw operation type
 * when that description is empty. The time is cut to the text before the first "T", so a value
 * shaped like "dayTtime" shows only "day". Views are recycled through a ViewHolder kept in the
 * tag.
 */
package com.bellavio.shopkeeper.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.bean.SkuTransactionInfo;
import com.bellavio.shopkeeper.util.StringUtils;

import java.util.List;

public class SkuTransactionInfoAdapter extends BaseAdapter {
	private Context context;
	private List<SkuTransactionInfo> infos;

	public SkuTransactionInfoAdapter(Context context, List<SkuTransactionInfo> infos) {
		this.context = context;
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos != null ? infos.size() : 0;
	}

	@Override
	public Object getItem(int p) {
		return null;
	}

	@Override
	public long getItemId(int p) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SkuTransactionInfo info = infos.get(position);
		ViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.sku_sales_income_detail_item, null);
			viewHolder = new ViewHolder();
			viewHolder.type = (TextView) view
					.findViewById(R.id.tv_sku_trade_detail_item_type);
			viewHolder.money = (TextView) view
					.findViewById(R.id.tv_sku_trade_detail_item_money);
			viewHolder.createTime = (TextView) view
					.findViewById(R.id.tv_sku_trade_detail_item_create_time);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// The description is trimmed before any check, so it must not be null; only the operation
		// type fallback may be empty.
		String operationDescription = info.getOperationDescription().trim();
		if(!StringUtils.isNullOrEmpty(operationDescription)) {
			viewHolder.type.setText(operationDescription);
		}else{
			viewHolder.type.setText(info.getOperationType());
		}
		// The amount is shown trimmed but otherwise as given, without money formatting.
		viewHolder.money.setText(info.getAmount().trim());
		String res;
		String createTime = info.getCreateTime();
		// split("T")[0] keeps the text before the first T. An empty or null value, or one with no
		// T, is shown unchanged.
		if (!TextUtils.isEmpty(createTime) && createTime.contains("T")) {
			res = createTime.split("T")[0];
		} else {
			res = createTime;
		}
		viewHolder.createTime.setText(res);

		return view;
	}

	static class ViewHolder {
		TextView type;
		TextView money;
		TextView createTime;
	}
}
