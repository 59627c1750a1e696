package com.bellavio.shopkeeper.bean;

/**
 * Login reply of sku/user/login and sku/user/clerksLogin.
 */
public class SkuLoginInfo {

    private String token = "";
    private String gaiNumber = "";
    private String mobile = "";
    private String username = "";
    private String tempID = "";
    private String uid = "";
    private String accountUid = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGaiNumber() {
        return gaiNumber;
    }

    public void setGaiNumber(String gaiNumber) {
        this.gaiNumber = gaiNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTempID() {
        return tempID;
    }

    public void setTempID(String tempID) {
        this.tempID = tempID;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccountUid() {
        return accountUid;
    }

    public void setAccountUid(String accountUid) {
        this.accountUid = accountUid;
    }
}
