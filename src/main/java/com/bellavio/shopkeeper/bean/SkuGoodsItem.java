package com.bellavio.shopkeeper.bean;

import java.io.Serializable;

/**
 * Goods of a store, filled by hand from the pGoods and pOrder replies or by Gson (field names are
 * the JSON keys uniqueID, name, productPictures, defaultPrice, barcode, stock) from
 * sku/salesOutlet/getProducts. Passed as the intent extra "SkuGoodsItem". Text fields start as ""
 * because screens trim them, also on padding rows made with new SkuGoodsItem().
 */
public class SkuGoodsItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id = "";
    private String uniqueID = "";
    private String name = "";
    private String barcode = "";
    private String cateId = "";
    private String content = "";
    private String createTime = "";
    private String isBarcode = "";
    private String memberId = "";
    private String partnerId = "";
    private String price = "";
    private String defaultPrice = "";
    private String supplyPrice = "";
    private String status = "";
    private String enableStatus = "";
    private String enableStatusName = "";
    private String thumb = "";
    /**
     * Relative picture paths separated by ';'.
     */
    private String productPictures = "";
    private String frozenStock = "";
    private String num = "";
    /**
     * Integer text: callers read it with Integer.valueOf, and the parsers default it to "0".
     */
    private String stock = "0";
    /**
     * The stock as edited on the stock screen; starts equal to stock.
     */
    private int newStock = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsBarcode(String isBarcode) {
        this.isBarcode = isBarcode;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSupplyPrice(String supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }

    public void setEnableStatusName(String enableStatusName) {
        this.enableStatusName = enableStatusName;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setFrozenStock(String frozenStock) {
        this.frozenStock = frozenStock;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public int getNewStock() {
        return newStock;
    }

    public void setNewStock(int newStock) {
        this.newStock = newStock;
    }
}
