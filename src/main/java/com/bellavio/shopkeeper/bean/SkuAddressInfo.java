/*
 * Plain holder for an address, with every text field starting as "" so getters return "" rather
 * than null until a setter is passed null. Only the name, mobile, street and region names can be
 * read back. The ids, zip code, member id and default flag can only be set.
 */
package com.bellavio.shopkeeper.bean;

/**
 * Delivery address of an order, from the address of pOrder/detail.
 */
public class SkuAddressInfo {

    /**
     * Set-only, like memberId, zipCode and the province, city and district ids below.
     */
    private String id = "";
    private String memberId = "";
    private String realName = "";
    private String mobile = "";
    private String street = "";
    private String zipCode = "";
    /**
     * Each region level has an id and a name; only the name has a getter.
     */
    private String provinceId = "";
    private String provinceName = "";
    private String cityId = "";
    private String cityName = "";
    private String districtId = "";
    private String districtName = "";
    /**
     * The address key "default"; a field cannot take that name.
     */
    private String isDefault = "";

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    /**
     * Writes isDefault; the setter name drops the "is" prefix.
     */
    public void setDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
