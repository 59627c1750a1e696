/*
 * Binds point-exchange goods rows for SkuTradeIntegralActivity, reusing a holder kept in the
 * view's tag. Each row shows a tile colored by position with the point and give amounts, the real
 * price, the discount as a percent, and a status button whose text and background follow the
 * product status. The discount button goes to SkuDiscountClickListener with the goods. The status
 * button goes to SkuGroundingClickListener with the status view itself and the product UID.
 */
package com.bellavio.shopkeeper.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.activity.SkuTradeIntegralActivity;
import com.bellavio.shopkeeper.bean.SkuAirIntegralGoods;
import com.bellavio.shopkeeper.listener.SkuDiscountClickListener;
import com.bellavio.shopkeeper.listener.SkuGroundingClickListener;

import java.util.List;

public class SkuTradeIntegralAdapter extends BaseAdapter {
	
	private SkuTradeIntegralActivity activity;
	private List<SkuAirIntegralGoods> goods;
	
	public SkuTradeIntegralAdapter(SkuTradeIntegralActivity activity,List<SkuAirIntegralGoods> goods){
		this.activity = activity;
		this.goods = goods;
	}
	
	@Override
	public int getCount() {
		return goods!=null?goods.size():0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// This local named goods shadows the list field, so this.goods is needed to reach the
		// list.
		final SkuAirIntegralGoods goods = this.goods.get(position);
		IntegralViewHolder viewHolder = null;
		if(convertView == null)
		{
			viewHolder = new IntegralViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.sku_trade_integral_item, null);
			viewHolder.imageButton = (Button)convertView.findViewById(R.id.btn_sku_trade_integral_item_img);
			viewHolder.statusView = (TextView)convertView.findViewById(R.id.btn_sku_trade_integral_item_status);
			viewHolder.priceView = (TextView)convertView.findViewById(R.id.tv_sku_trade_integral_item_price);
			viewHolder.discountView = (TextView)convertView.findViewById(R.id.tv_sku_trade_integral_item_discount);
			viewHolder.setDiscountView = (TextView)convertView.findViewById(R.id.btn_sku_trade_integral_item_set_discount);
			convertView.setTag(viewHolder);
		}else
		{
			viewHolder = (IntegralViewHolder) convertView.getTag();
		}
		// Shown as a percent, so "85" becomes "85%". An empty discount empties the view's text.
		if(!TextUtils.isEmpty(goods.getDiscount()))
		{
			viewHolder.discountView.setText(goods.getDiscount() + "%");
		}else
		{
			viewHolder.discountView.setText("");
		}
		String pointAmount = goods.getPointAmount();
		String giveAmount = goods.getGiveAmount();
		// Tiles cycle by position: rows 0 and 3 are purple, 1 and 4 orange, 2 and 5 blue. A
		// non-negative index modulo 3 is always 0, 1 or 2, so one branch always runs and a
		// recycled tile never keeps its old color.
		if(position%3==0)
		{
			viewHolder.imageButton.setBackgroundResource(R.drawable.purple_bg_big);
		}else
		if(position%3==1)
		{
			viewHolder.imageButton.setBackgroundResource(R.drawable.orange_bg_big);
		}else
		if(position%3==2)
		{
			viewHolder.imageButton.setBackgroundResource(R.drawable.blue_bg_big);
		}
		// The two amounts are joined on two lines, such as "100积分\n送20"; a null amount prints as
		// "null".
		viewHolder.imageButton.setText(pointAmount+"积分\n送"+giveAmount);
		String realPrice = goods.getRealPrice();
		viewHolder.priceView.setText(realPrice);
		String productStatus = goods.getProductStatus();
		// Status "3" shows sku_undercarriage on a light blue background; any other or empty status
		// shows sku_grounding on gray. Both branches set text and background, so recycled rows
		// carry nothing over.
		if(!TextUtils.isEmpty(productStatus)&&productStatus.equals("3"))
		{
			viewHolder.statusView.setText(R.string.sku_undercarriage);
			viewHolder.statusView.setBackgroundResource(R.drawable.btn_bg_blue_light);
		}else
		{
			viewHolder.statusView.setText(R.string.sku_grounding);
			viewHolder.statusView.setBackgroundResource(R.drawable.btn_bg_gray);
		}
		viewHolder.setDiscountView.setOnClickListener(new SkuDiscountClickListener(activity,goods));
		viewHolder.statusView.setOnClickListener(new SkuGroundingClickListener(activity,viewHolder.statusView,goods.getProductUID()));
		return convertView;
	}
	
	static class IntegralViewHolder
	{
		Button imageButton;
		TextView statusView;
		TextView priceView;
		TextView discountView;
		TextView setDiscountView;
	}
	
}
