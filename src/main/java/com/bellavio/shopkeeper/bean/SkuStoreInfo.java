/*
 * Represents one store for the store screens and holds both the pOrder fields set by hand and the
 * sku fields Gson fills by name, all as text defaulting to "". The object is Serializable, so a
 * screen can hand the picked store to the next one through an intent extra, and the selected flag
 * rides along with it. Because two sources fill it, a reader should use the field its source sets:
 * salesOutletUID, for example, has no setter and comes only through Gson.
 */
package com.bellavio.shopkeeper.bean;

import java.io.Serializable;

/**
 * A store. Filled by hand from pStore/list and the storeInfo of pOrder/detail, or by Gson (field
 * names are the JSON keys salesOutletUID, name, logo, mobile, street, districtName, status ...) from
 * sku/salesOutlet/getAllOfStore. Passed as the intent extra "SkuStoreInfo".
 */
public class SkuStoreInfo implements Serializable {

    /**
     * Fixed so a serialized extra reads back into this class after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String id = "";
    /**
     * salesOutletUID has a getter but no setter, so only Gson fills it; a store built by hand is
     * keyed by id and keeps this field at "".
     */
    private String salesOutletUID = "";
    /**
     * name has a getter while storeName has only a setter, so calling setStoreName alone leaves
     * getName() returning "".
     */
    private String name = "";
    private String storeName = "";
    private String logo = "";
    private String mobile = "";
    private String street = "";
    private String zipCode = "";
    private String categoryId = "";
    private String type = "";
    private String status = "";
    private String statusName = "";
    /**
     * Each region level comes as an id and name pair; only the name halves have getters, so the
     * ids are carried along in the serialized form but cannot be read here.
     */
    private String provinceId = "";
    private String provinceName = "";
    private String cityId = "";
    private String cityName = "";
    private String districtId = "";
    private String districtName = "";
    /**
     * Coordinates are kept as text and not parsed here, so a screen that uses them must parse them
     * and handle the "" default.
     */
    private String lat = "";
    private String lng = "";
    private String openTime = "";
    private String isDelivery = "";
    private String deliveryFee = "";
    private String deliveryMiniAmount = "";
    /**
     * Marks the store picked in the store lists.
     */
    private boolean selected = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSalesOutletUID() {
        return salesOutletUID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setIsDelivery(String isDelivery) {
        this.isDelivery = isDelivery;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setDeliveryMiniAmount(String deliveryMiniAmount) {
        this.deliveryMiniAmount = deliveryMiniAmount;
    }

    /**
     * selected is an ordinary serialized field, so a store passed on as an extra keeps its picked
     * mark.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
