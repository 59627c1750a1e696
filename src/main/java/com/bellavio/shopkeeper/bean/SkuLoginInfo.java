/*
 * Holds the login reply in seven text fields that start as "", so a field the reply leaves out
 * reads as an empty string rather than null. The class has setters only and no getters, so values
 * are written here but cannot be read back through this class.
 */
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

    public void setToken(String token) {
        this.token = token;
    }

    public void setGaiNumber(String gaiNumber) {
        this.gaiNumber = gaiNumber;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setTempID(String tempID) {
        this.tempID = tempID;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAccountUid(String accountUid) {
        this.accountUid = accountUid;
    }
}
