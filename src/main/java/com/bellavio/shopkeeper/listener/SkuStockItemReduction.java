/*
 * Click listener that lowers the integer shown in a TextView by one while it is above zero, and
 * stores the lowered value on the bound SkuGoodsItem as its new stock.
 */
package com.bellavio.shopkeeper.listener;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bellavio.shopkeeper.bean.SkuGoodsItem;

public class SkuStockItemReduction implements View.OnClickListener {

    private Context         context;

    private SkuGoodsItem skuGoodsItem;

    private TextView        textview;

    public SkuStockItemReduction(Context context, TextView textview,
                               SkuGoodsItem skuGoodsItem){
        this.context = context;
        this.textview = textview;
        this.skuGoodsItem = skuGoodsItem;
    }

    @Override
    public void onClick(View v) {
        // A null view counts as 0 and nothing happens. Text that is not an integer makes parseInt
        // throw. Example: "3" becomes "2" and setNewStock(2).
        if (getNumber(textview) > 0) {
            int stock = reduction(getNumber(textview));
            textview.setText(reduction(getNumber(textview)) + "");
            skuGoodsItem.setNewStock(stock);
        }
    }
    
    private int getNumber(TextView textview) {
        if (textview != null) {
            return Integer.parseInt(textview.getText().toString().trim());
        } else {
            return 0;
        }
    }
    
    private int reduction(int newStock) {
        return newStock-1;
    }
    
    
}
