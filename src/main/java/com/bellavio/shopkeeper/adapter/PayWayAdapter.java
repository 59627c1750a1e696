/*
 * ListView adapter with one row per pay-way string from the list it is given. Rows are recycled
 * through a ViewHolder kept in the view's tag. Only rows whose text equals the one fixed string
 * tested in getView are visible; every other row is set GONE, while getCount still reports the
 * full list size.
 */
package com.bellavio.shopkeeper.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;

import java.util.List;

/**
 * 结款方式 
 */
public class PayWayAdapter extends BaseAdapter {
	private Activity activity;
	private List<String> payWays;

	public PayWayAdapter(Activity activity, List<String> payWays) {
		this.activity = activity;
		this.payWays = payWays;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return payWays != null ? payWays.size() : 0;
	}

	@Override
	public Object getItem(int p) {
		// getItem returns null and getItemId returns 0, so callers must read the chosen way from
		// the row's tag rather than from the adapter.
		return null;
	}

	@Override
	public long getItemId(int p) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		String payWay = payWays.get(position);
		ViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.sku_select_pay_way_item, null);
			viewHolder = new ViewHolder();
			viewHolder.text = (TextView) view
					.findViewById(R.id.tv_sku_select_pay_way_item_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.text.setText(payWay);
		// The string is also stored as the TextView's tag, so a click handler can read the pay way
		// from the view itself.
		viewHolder.text.setTag(payWay);
		// The null check comes first so a null entry does not throw; such rows are hidden like any
		// other non-matching row.
		if(payWay != null&&payWay.equals("高汇通支付")){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.GONE);
		}
		return view;
	}

	public static class ViewHolder {
		public TextView text;
	}
}
