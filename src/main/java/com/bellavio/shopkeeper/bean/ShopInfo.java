/*
 * Serializable holder for shop, device and region data, with every field given a default so
 * nothing reads back as null unless a setter is passed null. Discount, address, money type,
 * activation code and the three region names have setters but no getters, so they are only carried
 * inside the serialized object.
 */
package com.bellavio.shopkeeper.bean;

import java.io.Serializable;

/**
 * Shop data from the activation reply (phone/regist). Kept on disk by SerializeManager at
 * Config.ShopInfoAppPrivatePath and held by AppInfo. Text fields start as "" because callers compare
 * them with equals("").
 */
public class ShopInfo implements Serializable {

    /**
     * Java serialization rejects a stored object whose serialVersionUID differs from this one, so
     * changing it makes files already on disk unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts at 0 and can only be set; the class offers no getter for it.
     */
    private double Discount = 0D;
    /**
     * Field names start with a capital letter; a field rename changes the serialized form.
     */
    private String ShopID = "";
    private String ShopName = "";
    private String ShopAddr = "";
    private String GwName = "";
    private String MoneyType = "";
    private String MachineID = "";
    private String ActivationCode = "";
    private String ProvinceID = "";
    private String ProvinceName = "";
    private String CityID = "";
    private String CityName = "";
    private String DistrictID = "";
    private String DistrictName = "";

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String shopID) {
        ShopID = shopID;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public void setShopAddr(String shopAddr) {
        ShopAddr = shopAddr;
    }

    public String getGwName() {
        return GwName;
    }

    public void setGwName(String gwName) {
        GwName = gwName;
    }

    public void setMoneyType(String moneyType) {
        MoneyType = moneyType;
    }

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String machineID) {
        MachineID = machineID;
    }

    public void setActivationCode(String activationCode) {
        ActivationCode = activationCode;
    }

    public String getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(String provinceID) {
        ProvinceID = provinceID;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(String districtID) {
        DistrictID = districtID;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }
}
