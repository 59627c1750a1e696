/*
 * Feeds a list view with an order's goods lines, one row per SkuGoodsItem showing its name in an
 * AlwaysMarqueeTextView, its price and its count passed through StringUtils.padLeft. Rows are
 * recycled through a ViewHolder kept in the view's tag, and rows whose trimmed name is empty stay
 * in the list but are hidden.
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
import com.bellavio.shopkeeper.bean.SkuGoodsItem;
import com.bellavio.shopkeeper.util.StringUtils;
import com.bellavio.shopkeeper.view.AlwaysMarqueeTextView;

import java.util.List;

public class SkuOrderDetailAdapter extends BaseAdapter {

	private Context mContext;

	List<SkuGoodsItem> skuGoodsItems;

	public SkuOrderDetailAdapter(Context context,
			List<SkuGoodsItem> skuGoodsItems) {
		mContext = context;
		this.skuGoodsItems = skuGoodsItems;
	}

	@Override
	public int getCount() {
		// A null or empty list reports 0 rows, so getView, which reads the list without a null
		// check, is not called for it.
		return (skuGoodsItems != null && skuGoodsItems.size() > 0) ? skuGoodsItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SkuGoodsItem skuGoodsItem = skuGoodsItems.get(position);

		View view = convertView;
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.sku_order_detail_item, null);
			holder = new ViewHolder();

			holder.tv_sku_order_detail_item_name = (AlwaysMarqueeTextView) view.findViewById(R.id.tv_sku_order_detail_item_name);
			holder.tv_sku_order_detail_item_price = (TextView) view.findViewById(R.id.tv_sku_order_detail_item_price);
			holder.tv_sku_order_detail_item_count = (TextView) view.findViewById(R.id.tv_sku_order_detail_item_count);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Name, price and count are all trimmed, so each getter must return non-null or this
		// throws NullPointerException.
		holder.tv_sku_order_detail_item_name.setText(skuGoodsItem.getName().trim());
		holder.tv_sku_order_detail_item_price.setText(skuGoodsItem.getPrice().trim());
		// The count is passed through StringUtils.padLeft with 2 before display.
		holder.tv_sku_order_detail_item_count.setText(StringUtils.padLeft(skuGoodsItem.getNum().trim(), 2));
		
		// INVISIBLE keeps the row's height, leaving a blank gap; the VISIBLE branch is needed
		// because a recycled view may have been hidden for an earlier item.
		if (TextUtils.isEmpty(skuGoodsItem.getName().trim()))
			view.setVisibility(View.INVISIBLE);
		else
			view.setVisibility(View.VISIBLE);

		return view;
	}

	public static class ViewHolder {
		public AlwaysMarqueeTextView tv_sku_order_detail_item_name;
		public TextView tv_sku_order_detail_item_price;
		public TextView tv_sku_order_detail_item_count;

	}
}
