package com.bellavio.shopkeeper.bean;

/**
 * Account of the store, from sku/store/getStoreAccountInfo, filled by Gson (field names are the JSON
 * keys). The merchant account screen shows the three points and opens the withdraw screen only when
 * cashBindState is "1" (a bank card is bound).
 */
public class SkuSellerInfo {

    private String moneyPoint = "";
    private String cashPoint = "";
    private String consumptionPoint = "";
    private String cashBindState = "";

    public String getMoneyPoint() {
        return moneyPoint;
    }

    public String getCashPoint() {
        return cashPoint;
    }

    public String getConsumptionPoint() {
        return consumptionPoint;
    }

    public String getCashBindState() {
        return cashBindState;
    }
}
