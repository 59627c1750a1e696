/*
 * ListView adapter for the goods lines of an order detail. Each row shows the product name, the
 * sell price formatted by StringUtils.formatMoney, and the quantity left-padded to width 2 by
 * StringUtils.padLeft. Views are recycled through a ViewHolder kept in the tag. A row whose name
 * is blank after trimming stays in the list but is made INVISIBLE, so it still takes up space.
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
import com.bellavio.shopkeeper.bean.SkuDetailGoods;
import com.bellavio.shopkeeper.util.StringUtils;
import com.bellavio.shopkeeper.view.AlwaysMarqueeTextView;

import java.util.List;

public class SkuDetailGoodsAdapter extends BaseAdapter {
	List<SkuDetailGoods> goods;
	private Context context;

	public SkuDetailGoodsAdapter(Context context, List<SkuDetailGoods> goods) {
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		// Null and empty both give 0; otherwise this is the list size.
		return goods!=null&&goods.size()>0?goods.size():0;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId both return the position itself, not the goods object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SkuDetailGoods gdGoods = goods.get(position);
		ViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.sku_order_detail_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (AlwaysMarqueeTextView) view
					.findViewById(R.id.tv_sku_order_detail_item_name);
			viewHolder.price = (TextView) view
					.findViewById(R.id.tv_sku_order_detail_item_price);
			viewHolder.count = (TextView) view
					.findViewById(R.id.tv_sku_order_detail_item_count);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// Name, sell price and quantity are each trimmed with no null check, so every goods entry
		// must carry all three.
		viewHolder.name.setText(gdGoods.getProductName().trim());
		viewHolder.price.setText(StringUtils.formatMoney(gdGoods.getSellPrice().trim()));
		viewHolder.count.setText(StringUtils.padLeft(gdGoods.getQuantity().trim(),2));
		// INVISIBLE keeps the row's height, unlike GONE. The else branch is needed because a
		// recycled view may have been hidden by an earlier row.
		if(TextUtils.isEmpty(gdGoods.getProductName().trim())){
			view.setVisibility(View.INVISIBLE);
		}else{
			view.setVisibility(View.VISIBLE);
		}
		return view;
	}

	public static class ViewHolder {
		public AlwaysMarqueeTextView name;
		public TextView price;
		public TextView count;
	}
}
