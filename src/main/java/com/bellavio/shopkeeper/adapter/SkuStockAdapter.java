/*
 * Binds goods rows for stock adjustment from a LinkedList of SkuGoodsItem. getView reuses a holder
 * cached in the view's tag. It shows the first thumbnail URL, the name, the barcode, the formatted
 * price, the current stock and the pending new stock. It then wires each control to a listener
 * that receives the item: the delete button to SkuUndercarriageClickListener, reduce and add to
 * StockDecreaseListener and SkuStockAdjustClickListener (both also given the new-stock TextView),
 * and the picture to SkuGoodsEditClickListener with the item's id and stock.
 */
package com.bellavio.shopkeeper.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.bean.SkuGoodsItem;
import com.bellavio.shopkeeper.listener.SkuGoodsEditClickListener;
import com.bellavio.shopkeeper.listener.SkuStockAdjustClickListener;
import com.bellavio.shopkeeper.listener.SkuUndercarriageClickListener;
import com.bellavio.shopkeeper.listener.StockDecreaseListener;
import com.bellavio.shopkeeper.util.ImageLoaderUtils;
import com.bellavio.shopkeeper.util.StringUtils;

import java.util.LinkedList;

/**
 * 类描述：库存调整界面Adapter
 */
public class SkuStockAdapter extends BaseAdapter{
	private Activity activity;
	private LinkedList<SkuGoodsItem> items;
	public SkuStockAdapter(Activity activity,LinkedList<SkuGoodsItem> items) {
		this.activity = activity;
		this.items = items;
	}
	@Override
	public int getCount() {
		if(items!=null){
			return items.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if(items!=null && items.size()>0){
			return items.get(position);
		}
		return position;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// get on a LinkedList walks from the nearer end, so each bind costs time proportional to
		// the item's distance from that end.
		final SkuGoodsItem goodsItem = items.get(position); 
		final SkuStockViewHolder viewHolder;
		if(view == null){
			view = LayoutInflater.from(activity).inflate(R.layout.sku_stock_item, null);
			viewHolder = new SkuStockViewHolder();
			viewHolder.picture = (ImageView) view.findViewById(R.id.imageView_sku_stock_item_picture);
			viewHolder.goodsName = (TextView) view.findViewById(R.id.textview_sku_stock_item_goodsname);
			viewHolder.barcode = (TextView) view.findViewById(R.id.textview_sku_stock_item_num);
			viewHolder.price = (TextView) view.findViewById(R.id.textview_sku_stock_item_price);
			viewHolder.deleteButton = (Button) view.findViewById(R.id.button_sku_stock_item_delete);
			viewHolder.reduceButton = (Button) view.findViewById(R.id.button_sku_stock_item_reduction);
			viewHolder.stockNumber = (TextView) view.findViewById(R.id.textview_sku_stock_number);
			viewHolder.newStockNumber = (TextView) view.findViewById(R.id.textview_sku_stock_new_number);
			viewHolder.addButton = (Button) view.findViewById(R.id.button_sku_stock_item_add);
			view.setTag(viewHolder);
		}else {
			viewHolder =  (SkuStockViewHolder)view.getTag();
		}
		String imgUrl = goodsItem.getThumb();
		// For "a.jpg;b.jpg" the split yields two parts and imgUrl becomes "a.jpg"; a null or empty
		// thumb skips this and is passed to the loader unchanged.
		if(!StringUtils.isNullOrEmpty(imgUrl)){
			// The page loads through pGoods/storeGoodsList, whose thumb is a whole URL; it may hold
			// several separated by ';' and only the first is shown.
			if(imgUrl.contains(";")){
				String[] imgUrls = imgUrl.split(";");
				if(imgUrls!=null && imgUrls.length>0){
					imgUrl = imgUrls[0];
				}
			}
		}
		ImageLoaderUtils.displayImage(imgUrl, viewHolder.picture);
		viewHolder.goodsName.setText(goodsItem.getName().trim());
		viewHolder.barcode.setText(goodsItem.getBarcode());
		viewHolder.price.setText(StringUtils.formatMoney(goodsItem.getPrice().trim()));
		viewHolder.stockNumber.setText(goodsItem.getStock());
		// getNewStock goes through String.valueOf. If it returns an int, passing it directly would
		// call setText(int), which treats the number as a string resource id.
		viewHolder.newStockNumber.setText(String.valueOf(goodsItem.getNewStock()));
		viewHolder.deleteButton.setOnClickListener(new SkuUndercarriageClickListener(activity, goodsItem));
		// Each button gets a fresh listener on every bind, so a recycled row acts on the item it
		// now shows.
		viewHolder.reduceButton.setOnClickListener(new StockDecreaseListener(activity, viewHolder.newStockNumber, goodsItem));
		viewHolder.addButton.setOnClickListener(new SkuStockAdjustClickListener(activity, viewHolder.newStockNumber, goodsItem));
		viewHolder.picture.setOnClickListener(new SkuGoodsEditClickListener(activity, goodsItem.getId(), goodsItem.getStock()));
		return view;
	}
	public static class SkuStockViewHolder{
		// 商品图片
		public ImageView picture;
		// 商品名称
		public TextView goodsName;
		// 商品条形码
		public TextView barcode;
		// 商品价格
		public TextView price;
		// 商品下架
		public Button deleteButton;
		// 减少库存的按钮
		public Button reduceButton;
		// 原库存数
		public TextView stockNumber;
		// 新库存数
		public TextView newStockNumber;
		// 新增库存的按钮
		public Button addButton;
		
	}
}
