package com.bellavio.shopkeeper.bean;

import java.io.Serializable;

/**
 * A bank card of the account, passed as the intent extra "SkuBankAccountDetails". The card number
 * is read as account and as bankCardNo. isDefault "1" marks the default card.
 */
public class SkuBankAccountDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id = "";
    private String bankName = "";
    private String type = "";
    private String account = "";
    private String bankCardNo = "";
    private String isDefault = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
