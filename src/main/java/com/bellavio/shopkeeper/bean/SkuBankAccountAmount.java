package com.bellavio.shopkeeper.bean;

/**
 * One balance of common/account/getBalanceList, filled by Gson (field names are the JSON keys).
 */
public class SkuBankAccountAmount {

    private String balanceType = "";
    private String amount = "";
}
