/*
 * One class serves two replies: each reply fills only its own fields, and the other reply's fields
 * stay "". Only id, name and the on-sale count can be read back.
 */
package com.bellavio.shopkeeper.bean;

/**
 * Goods category. id and name come from pGoods/storeGoodsCateList; storeCategoryID,
 * storeCategoryName and onsaleProductAmount from sku/salesOutlet/getIncludeCategory.
 */
public class SkuGoodsCate {

    private String id = "";
    private String name = "";
    /**
     * storeCategoryID and storeCategoryName are set-only; screens that need a category's id or
     * name read id and name instead.
     */
    private String storeCategoryID = "";
    private String storeCategoryName = "";
    /**
     * A count kept as text, starting as "" rather than "0".
     */
    private String onsaleProductAmount = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStoreCategoryID(String storeCategoryID) {
        this.storeCategoryID = storeCategoryID;
    }

    public void setStoreCategoryName(String storeCategoryName) {
        this.storeCategoryName = storeCategoryName;
    }

    public String getOnsaleProductAmount() {
        return onsaleProductAmount;
    }

    public void setOnsaleProductAmount(String onsaleProductAmount) {
        this.onsaleProductAmount = onsaleProductAmount;
    }
}
