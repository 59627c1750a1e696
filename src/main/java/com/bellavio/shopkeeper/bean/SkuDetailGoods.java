/*
 * Holds one order line as text: name, unit price, quantity and line total, each starting as "" so
 * an unset value never reads back as null.
 */
package com.bellavio.shopkeeper.bean;

/**
 * One product line of sku/salesOrder/getProductList.
 */
public class SkuDetailGoods {

    private String productName = "";
    private String sellPrice = "";
    private String quantity = "";
    /**
     * Can be set but has no getter.
     */
    private String totalAmount = "";

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
