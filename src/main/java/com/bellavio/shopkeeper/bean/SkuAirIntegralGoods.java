/*
 * Serializable record for one points-linked sale item, holding its identifiers, title, price and
 * point amounts, sale limit and sold count, refund stage counts, status and product link, all as
 * strings. Every field starts as an empty string and every getter turns a stored null into "", so
 * readers can call string methods without a null check. Setters store whatever they are given,
 * null included, and parsing numbers from these strings is left to callers.
 */
package com.bellavio.shopkeeper.bean;

import java.io.Serializable;

public class SkuAirIntegralGoods implements Serializable {

    /**
     * Even counts and prices are strings here; an empty value will fail Integer.parseInt or
     * Double.parseDouble, so callers must check before parsing.
     */
    private String id = "";

    private String uniqueID = "";

    private String pointCommissionSaleID = "";

    private String title = "";

    private String type = "";

    private String giveAmount = "";

    private String pointAmount = "";

    private String price = "";

    private String saleMaxLimit = "";

    /**
     * 已出售数量
     */
    private String saleAmount = "";


    /**
     * 领取失败退款的期数
     */
    private String priReturnStageNumber = "";


    /**
     * 提前领错过那次退款期数
     */
    private String giveReturnStageNumber = "";


    /**
     * 新数据才有，城堡期数
     */
    private String stageLength = "";

    private String remark = "";

    /**
     * "PAYMENT_ON"： 参与售卖 "PAYMENT_OFF", "PAYMENT_OFF"：迫停
     */
    private String status = "";

    /*商品id*/
    private String productUID = "";

    /*商品实际价格*/
    private String realPrice = "";
    /*商品的目录id*/
    private String catalogUID = "";

    /***折扣*/
    private String discount = "100";

    /*商品状态：PRODUCT_ON:上传板块  PRODUCT_OFF:下架板块*/
    private String productStatus = "";

    /**
     * The default is "100" rather than empty, so an item whose discount is never set reads as
     * "100"; only a null stored later reads back as "".
     */
    public String getDiscount() {
        return discount == null ? "" : discount;
    }

    /**
     * Accepts null; the getter then returns "" instead of the "100" default.
     */
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCatalogUID() {
        return catalogUID == null ? "" : catalogUID;
    }

    public void setCatalogUID(String catalogUID) {
        this.catalogUID = catalogUID;
    }

    public String getRealPrice() {
        return realPrice == null ? "" : realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getProductStatus() {
        return productStatus == null ? "" : productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    /**
     * No null check here; getRemark masks a stored null as "".
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProductUID() {
        return productUID == null ? "" : productUID;
    }

    public void setProductUID(String productUID) {
        this.productUID = productUID;
    }

    /**
     * The null-to-empty pattern used by every getter in this class: the field itself can still
     * hold null after a setter or deserialiser writes one, but callers never see it.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUniqueID() {
        return uniqueID == null ? "" : uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getPointCommissionSaleID() {
        return pointCommissionSaleID == null ? "" : pointCommissionSaleID;
    }

    public void setPointCommissionSaleID(String pointCommissionSaleID) {
        this.pointCommissionSaleID = pointCommissionSaleID;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGiveAmount() {
        return giveAmount == null ? "" : giveAmount;
    }

    public void setGiveAmount(String giveAmount) {
        this.giveAmount = giveAmount;
    }

    public String getPointAmount() {
        return pointAmount == null ? "" : pointAmount;
    }

    public void setPointAmount(String pointAmount) {
        this.pointAmount = pointAmount;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSaleMaxLimit() {
        return saleMaxLimit == null ? "" : saleMaxLimit;
    }

    public void setSaleMaxLimit(String saleMaxLimit) {
        this.saleMaxLimit = saleMaxLimit;
    }

    /**
     * saleAmount and saleMaxLimit are independent strings; nothing in this class keeps the sold
     * count within the limit.
     */
    public String getSaleAmount() {
        return saleAmount == null ? "" : saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getPriReturnStageNumber() {
        return priReturnStageNumber == null ? "" : priReturnStageNumber;
    }

    public void setPriReturnStageNumber(String priReturnStageNumber) {
        this.priReturnStageNumber = priReturnStageNumber;
    }

    public String getGiveReturnStageNumber() {
        return giveReturnStageNumber == null ? "" : giveReturnStageNumber;
    }

    public void setGiveReturnStageNumber(String giveReturnStageNumber) {
        this.giveReturnStageNumber = giveReturnStageNumber;
    }

    public String getStageLength() {
        return stageLength == null ? "" : stageLength;
    }

    public void setStageLength(String stageLength) {
        this.stageLength = stageLength;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    /**
     * An unset status reads as "", which matches neither of the values named in the field comment.
     */
    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
