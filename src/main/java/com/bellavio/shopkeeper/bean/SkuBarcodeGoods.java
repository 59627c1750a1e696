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
    private List<String> productPictures = new ArrayList<String>();

    public String getProductUID() {
        return productUID;
    }

    public void setProductUID(String productUID) {
        this.productUID = productUID;
    }

    public String getSellPoints() {
        return sellPoints;
    }

    public void setSellPoints(String sellPoints) {
        this.sellPoints = sellPoints;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(String supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCategoryUID() {
        return categoryUID;
    }

    public void setCategoryUID(String categoryUID) {
        this.categoryUID = categoryUID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public List<String> getProductPictures() {
        return productPictures;
    }

    public void setProductPictures(List<String> productPictures) {
        this.productPictures = productPictures;
    }
}
