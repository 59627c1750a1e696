package com.bellavio.shopkeeper.bean;

/**
 * A delivery man of the store.
 */
public class SkuDeliveryMan {

    private String name = "";
    private String phoneNumber = "";
    private String status = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
