/*
 * ListView adapter that lists channel category names, reusing the pay-way row layout and its
 * single TextView. Recycled rows are found through a ViewHolder stored in the view's tag. getItem
 * and getItemId carry no data, so the caller must keep its own list to map a clicked position back
 * to a category.
 */
package com.bellavio.shopkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.bean.SkuChannelCate;

import java.util.List;

public class SkuChannelCateAdapter extends BaseAdapter {
	private Context context;
	private List<SkuChannelCate> cates;

	public SkuChannelCateAdapter(Context context,
                                 List<SkuChannelCate> cates) {
		this.context = context;
		this.cates = cates;
	}

	@Override
	public int getCount() {
		// A null list gives no rows.
		return cates != null ? cates.size() : 0;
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
		SkuChannelCate cate = cates.get(position);
		ViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.sku_select_pay_way_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) view
					.findViewById(R.id.tv_sku_select_pay_way_item_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// A null entry leaves the text untouched, so a recycled row keeps whatever name it showed
		// last.
		if (cate != null) {
			viewHolder.name
					.setText(cate.getCategoryName());
		}
		return view;
	}

	public static class ViewHolder {
		public TextView name;
	}
}
