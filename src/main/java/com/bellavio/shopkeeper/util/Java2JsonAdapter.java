/*
 * Builds the JSON array string for a stock update request from a list of SKU items, sending only
 * the items whose stock was edited.
 */
package com.bellavio.shopkeeper.util;

import com.bellavio.shopkeeper.bean.SkuGoodsItem;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个类用来将从接口返回的java对象按照接口要求生成需要的json格式
 * 
 *
 */
public class Java2JsonAdapter {
	/**
	 * 按照接口的要求生成要传递的修改库存的数据
	  	       格式：[{"id":1234,"num":24}] 参数名:更改库存
			参数:
			id    选填  int 商品规格id
			num   选填  int 库存
			       
	 * @param goodsItems
	 * @return
	 * @throws JSONException 
	 */
	public static String getUpdateStocksJsonStr(LinkedList<SkuGoodsItem> goodsItems) throws JSONException{
		JSONArray jsonArray = new JSONArray();
		int jsonIndex = 0;
		// A null or empty list yields "[]".
		if(goodsItems != null && goodsItems.size() > 0){
			for(int i = 0;i < goodsItems.size(); i++){
				SkuGoodsItem item = goodsItems.get(i);
				if(item != null){
					// For example, stock 10 with new stock 10 is skipped, while stock 10 with new
					// stock 7 adds an entry with "num":7.
					if(item.getNewStock() == Integer.valueOf(item.getStock()).intValue()){ //库存没有修改的时候，不需要再重新递交
						continue;
					}
					JSONObject jsonObj = new JSONObject();
					jsonObj.putOpt("id", Integer.valueOf(item.getId()));
					jsonObj.putOpt("num", item.getNewStock());
					// jsonIndex counts only written entries, so skipped or null items leave no
					// gaps.
					jsonArray.put(jsonIndex, jsonObj);
					jsonIndex++;
				}
			}
		}
		return jsonArray.toString();
	}
		
}
