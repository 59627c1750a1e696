/*
 * Builds JSON request strings: stock changes from a list of SkuGoodsItem, a one- or two-element
 * code array, and a flat object from a string map. All output is serialized through the
 * instrumentation toString wrappers.
 */
package com.bellavio.shopkeeper.util;

import android.text.TextUtils;

import com.bellavio.shopkeeper.bean.SkuGoodsItem;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String buildStockJson(LinkedList<SkuGoodsItem> selectedItems) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        int count = 0;
        // Null items and items whose new stock equals the current stock are skipped, so a list
        // with no changes gives "[]".
        if (selectedItems != null && selectedItems.size() > 0) {
            SkuGoodsItem skuGoodsItem;
            for (int i =0; i< selectedItems.size(); i++){
                skuGoodsItem =  selectedItems.get(i);
                if(skuGoodsItem == null){
                    continue;
                }
                if(skuGoodsItem.getNewStock() == Integer.valueOf(skuGoodsItem.getStock()).intValue()){
                    continue;
                }
                JSONObject json = new JSONObject();
                json.putOpt("uid",  skuGoodsItem.getUniqueID());
                json.putOpt("num", skuGoodsItem.getNewStock());
                // count, not i, is the index, so skipped items leave no gaps. Stocks 5→5 and 3→7
                // give [{"uid":...,"num":7}] with the changed item at index 0.
                jsonArray.put(count, json);
                count++;
            }
        }
        return NBSJSONArrayInstrumentation.toString(jsonArray);
    }

    public static String buildJsonArray(String uniqueCode, String skuItemCode) {
        JSONArray jsonArray = new JSONArray();
        // An empty uniqueCode gives "[]" whatever skuItemCode is. ("A1", "") gives ["A1"], and
        // ("A1", "B2") gives ["A1","B2"].
        if (!TextUtils.isEmpty(uniqueCode) && TextUtils.isEmpty(skuItemCode)) {
            jsonArray.put(uniqueCode);
        } else if (!TextUtils.isEmpty(uniqueCode) && !TextUtils.isEmpty(skuItemCode)) {
            jsonArray.put(uniqueCode);
            jsonArray.put(skuItemCode);
        }
        return NBSJSONArrayInstrumentation.toString(jsonArray);
    }

    public static String mapToJson(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        // map must be non-null. org.json removes a key whose value is null, so {a=null} yields {}.
        for(String key : map.keySet()) {
            try {
                jsonObject.put(key, map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return NBSJSONObjectInstrumentation.toString(jsonObject);
    }
}
