package com.bellavio.shopkeeper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Sales income over a period, from common/transaction/getProfitDetail, passed as the intent extra
 * "SkuSalesIncomeDetail". The reply's totalIncome is shown as the total money.
 */
public class SkuSalesIncomeDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dateTime = "";
    private String totalIncome = "";
    /**
     * Null until set; the screen checks it.
     */
    private List<SkuTransactionInfo> transactionList;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public List<SkuTransactionInfo> getTransactionList() {
        return transactionList;
    }

    public void setTransactionList(List<SkuTransactionInfo> transactionList) {
        this.transactionList = transactionList;
    }

    public String getTotalMoney() {
        return totalIncome;
    }
}
