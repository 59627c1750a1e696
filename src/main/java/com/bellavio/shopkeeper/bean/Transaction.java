/*
 * Holds one small-change record in capitalised fields. Each text field starts as "" and the
 * exchange rate as 0.0, and every field except ExchangeRate has both a getter and a setter.
 */
package com.bellavio.shopkeeper.bean;

/**
 * One small-change record of phone/orderList.
 */
public class Transaction {

    private String TransactionID = "";
    private String Amount = "";
    private String Payer = "";
    private String TransactionTime = "";
    private String Status = "";
    private String MoneyType = "";
    /**
     * A double, unlike the text fields, so it defaults to 0.0; it has only a setter, and since
     * amounts stay as text, no conversion with this rate happens in this class.
     */
    private double ExchangeRate = 0D;

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPayer() {
        return Payer;
    }

    public void setPayer(String payer) {
        Payer = payer;
    }

    public String getTransactionTime() {
        return TransactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        TransactionTime = transactionTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMoneyType() {
        return MoneyType;
    }

    public void setMoneyType(String moneyType) {
        MoneyType = moneyType;
    }

    public void setExchangeRate(double exchangeRate) {
        ExchangeRate = exchangeRate;
    }
}
