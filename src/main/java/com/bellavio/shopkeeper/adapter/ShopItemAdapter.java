/*
 * Feeds a list or grid from a list of string-keyed maps, one map per cell. getView inflates
 * sku_shop_item once per recycled view and keeps its three views in a holder stored in the view's
 * tag. It then fills them from the map's ItemBg, ItemImage and ItemText entries. Each cell's click
 * goes to a SkuFunctionClickListener built from the activity and the cell's position, not from the
 * map.
 */
package com.bellavio.shopkeeper.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.listener.SkuFunctionClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopItemAdapter extends BaseAdapter{
	private Activity activity;
	private ArrayList<HashMap<String, Object>> items;
	public ShopItemAdapter(Activity activity,ArrayList<HashMap<String, Object>> items) {
		this.activity = activity;
		this.items = items;
	}
	@Override
	public int getCount() {
		// A null list counts as zero cells, so nothing is drawn instead of failing.
		return	items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final HashMap<String, Object> map = items.get(position);
		ShopItemViewHolder viewHolder = null;
		if(view == null){
			viewHolder = new ShopItemViewHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.sku_shop_item,null);
			viewHolder.background = (ImageView)view.findViewById(R.id.iv_sku_shop_item_icon_bg);
			viewHolder.icon = (ImageView) view.findViewById(R.id.iv_sku_shop_item_icon);
			viewHolder.title = (TextView) view.findViewById(R.id.tv_sku_sku_shop_item_text);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ShopItemViewHolder) view.getTag();
		}
		// ItemBg and ItemImage must hold Integer resource ids and ItemText a CharSequence; any
		// other type throws ClassCastException here.
		viewHolder.background.setBackgroundResource((Integer)(map.get("ItemBg")));
		viewHolder.icon.setBackgroundResource((Integer)(map.get("ItemImage")));
		viewHolder.title.setText((CharSequence)map.get("ItemText"));
		view.setOnClickListener(new SkuFunctionClickListener(activity, position));
		return view;
	}
	class ShopItemViewHolder {
		ImageView background;
		ImageView icon;
		TextView title;
	}
}
