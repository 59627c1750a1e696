/*
 * Read-only holder: without setters, each getter returns "" unless the fields are filled directly.
 */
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getStatus() {
        return status;
    }
}
