/*
 * Write-only holder for goods found by barcode: every field has a setter and none has a getter.
 * Text fields start as "", and prices and stock are kept as text rather than numbers.
 */
package com.bellavio.shopkeeper.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods found by barcode, from sku/product/getProductByBarcode.
 */
public class SkuBarcodeGoods {

    private String productUID = "";
    private String sellPoints = "";
    private String barcode = "";
    private String name = "";
    private String supplyPrice = "";
    private String price = "";
    private String categoryUID = "";
    private String description = "";
    private String stock = "";
    /**
     * Starts as an empty list; setProductPictures replaces the reference without copying, so later
     * changes to the caller's list show here.
     */
    private List<String> productPictures = new ArrayList<String>();

    public void setProductUID(String productUID) {
        this.productUID = productUID;
    }

    public void setSellPoints(String sellPoints) {
        this.sellPoints = sellPoints;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSupplyPrice(String supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCategoryUID(String categoryUID) {
        this.categoryUID = categoryUID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setProductPictures(List<String> productPictures) {
        this.productPictures = productPictures;
    }
}
