/*
 * Holds quick-pay discount settings: whether quick pay is supported, the discount type, a minimum
 * order amount, fixed and maximum discount amounts, a ratio, and a list of mobile numbers. All
 * values are strings starting empty; getters return fields as stored, so a null set through a
 * setter reads back as null.
 */
package com.bellavio.shopkeeper.bean;

import java.util.ArrayList;
import java.util.List;

public class SkuQuickBuy {

    private String discountType = "";
    private String supportQuickPay = "";
    private String minSalesOrderAmountOfDiscount = "";
    private String discountAmount = "";
    private String maxDiscountAmount = "";
    private String discountRatio = "";
    /**
     * Starts as an empty list; the getter returns this list itself, so callers that add numbers
     * change the bean directly.
     */
    private List<String> pushMobile = new ArrayList<String>();

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getSupportQuickPay() {
        return supportQuickPay;
    }

    public void setSupportQuickPay(String supportQuickPay) {
        this.supportQuickPay = supportQuickPay;
    }

    public String getMinSalesOrderAmountOfDiscount() {
        return minSalesOrderAmountOfDiscount;
    }

    public void setMinSalesOrderAmountOfDiscount(String minSalesOrderAmountOfDiscount) {
        this.minSalesOrderAmountOfDiscount = minSalesOrderAmountOfDiscount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getMaxDiscountAmount() {
        return maxDiscountAmount;
    }

    public void setMaxDiscountAmount(String maxDiscountAmount) {
        this.maxDiscountAmount = maxDiscountAmount;
    }

    public String getDiscountRatio() {
        return discountRatio;
    }

    public void setDiscountRatio(String discountRatio) {
        this.discountRatio = discountRatio;
    }

    public List<String> getPushMobile() {
        return pushMobile;
    }

    public void setPushMobile(List<String> pushMobile) {
        this.pushMobile = pushMobile;
    }
}
