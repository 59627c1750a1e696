/*
 * Reads the store's delivery and business-hours settings into ten text fields, six of which have
 * getters. No field has a setter, so only Gson's reflective filling gives them values, and an
 * unfilled object returns "" from every getter.
 */
package com.bellavio.shopkeeper.bean;

/**
 * Store settings of sku/salesOutlet/supermarket/get, filled by Gson (field names are the JSON keys,
 * the same that sku/salesOutlet/supermarket/modify takes).
 */
public class SkuStoreModel {

    private String salesOutletUID = "";
    private String businessCategoryID = "";
    private String logo = "";
    private String minAmountOfDelivery = "";
    private String minAmountOfFreeDelivery = "";
    private String deliveryFee = "";
    private String businessHours = "";
    private String deliveryTimeRange = "";
    private String deliveryDistanceRange = "";
    private String deliveryType = "";

    public String getMinAmountOfDelivery() {
        return minAmountOfDelivery;
    }

    public String getMinAmountOfFreeDelivery() {
        return minAmountOfFreeDelivery;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getDeliveryTimeRange() {
        return deliveryTimeRange;
    }

    public String getDeliveryType() {
        return deliveryType;
    }
}
