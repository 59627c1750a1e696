/*
 * Plain holder for a points-linked sale item's identifiers, title, amounts, refund stage counts,
 * status, category id and total, all as strings. Unlike SkuAirIntegralGoods, these getters return
 * fields exactly as stored: each starts as "", but a null passed to a setter comes back as null.
 */
package com.bellavio.shopkeeper.bean;

/**
 * Does not implement Serializable, so it cannot be placed in an Intent extra or Bundle as a
 * Serializable value.
 */
public class SkuIntegralGoods {

    private String id = "";

    private String productUID = "";

    private String pointCommissionSaleID = "";

    private String title = "";

    private String type = "";

    private String giveAmount = "";

    private String pointAmount = "";

    private String price = "";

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

    /**
     * "PAYMENT_ON"： 参与售卖 "PAYMENT_OFF", "PAYMENT_OFF"：迫停
     */
    private String status = "";

    private String productCategoryID = "";

    /**
     * 已出售数量
     */
    private String totalAmount = "";

    /**
     * Returns the raw field; callers must handle null if a setter or deserialiser stored one.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductUID() {
        return productUID;
    }

    public void setProductUID(String productUID) {
        this.productUID = productUID;
    }

    public String getPointCommissionSaleID() {
        return pointCommissionSaleID;
    }

    public void setPointCommissionSaleID(String pointCommissionSaleID) {
        this.pointCommissionSaleID = pointCommissionSaleID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGiveAmount() {
        return giveAmount;
    }

    public void setGiveAmount(String giveAmount) {
        this.giveAmount = giveAmount;
    }

    public String getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(String pointAmount) {
        this.pointAmount = pointAmount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Refund stage counts are strings; an empty or non-numeric value will fail Integer.parseInt.
     */
    public String getPriReturnStageNumber() {
        return priReturnStageNumber;
    }

    public void setPriReturnStageNumber(String priReturnStageNumber) {
        this.priReturnStageNumber = priReturnStageNumber;
    }

    public String getGiveReturnStageNumber() {
        return giveReturnStageNumber;
    }

    public void setGiveReturnStageNumber(String giveReturnStageNumber) {
        this.giveReturnStageNumber = giveReturnStageNumber;
    }

    public String getStageLength() {
        return stageLength;
    }

    public void setStageLength(String stageLength) {
        this.stageLength = stageLength;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProductCategoryID() {
        return productCategoryID;
    }

    public void setProductCategoryID(String productCategoryID) {
        this.productCategoryID = productCategoryID;
    }

    /**
     * Empty string until set; parse it before doing arithmetic.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
