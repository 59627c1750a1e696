/*
 * Click listener that keeps a Context and a SkuStoreInfo given at construction, but its onClick
 * body is empty, so a click has no effect.
 */
package com.bellavio.shopkeeper.listener;

import android.content.Context;
import android.view.View;

import com.bellavio.shopkeeper.bean.SkuStoreInfo;

public class SkuStoreItemSetting implements View.OnClickListener{
    private Context context;

    private SkuStoreInfo skuStoreItem;

    public SkuStoreItemSetting(Context context, SkuStoreInfo skuStoreItem){
        this.context = context;
        this.skuStoreItem = skuStoreItem;
    }
    
    @Override
    public void onClick(View v) {
    }

}
