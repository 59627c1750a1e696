package com.bellavio.shopkeeper.bean;

/**
 * A clerk of the store, from sku/store/getClerks, filled by Gson (field names are the JSON keys).
 */
public class SkuWaiterInfo {

    private String userID = "";
    private String userCode = "";
    private String realName = "";
    private String mobile = "";

    public String getUserID() {
        return userID;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }
}
