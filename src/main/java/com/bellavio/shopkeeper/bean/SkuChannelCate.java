package com.bellavio.shopkeeper.bean;

/**
 * A channel (platform) goods category of sku/product/getChannelCategory, filled by Gson (field
 * names are the JSON keys).
 */
public class SkuChannelCate {

    private String categoryName = "";

    public String getCategoryName() {
        return categoryName;
    }
}
