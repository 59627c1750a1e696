/*
 * Holds the fee type and fee as text; both are set through setters and cannot be read back through
 * this class.
 */
package com.bellavio.shopkeeper.bean;

/**
 * Withdraw fee, from sku/commonConfig/GetWithdrawFee.
 */
public class SkuWithdrawFee {

    private String feeType = "";
    private String fee = "";

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
