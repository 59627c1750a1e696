/*
 * One page of a paged transaction reply: the total page count, the current page number and that
 * page's Transaction list.
 */
package com.bellavio.shopkeeper.bean;

import java.util.List;

public class TransactionInfo {
    private int PageCount;
    private int PageNow;
    /**
     * This has no default, so getTransactionList returns null until setTransactionList is called.
     */
    private List<Transaction> TransactionList;

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }

    public int getPageNow() {
        return PageNow;
    }

    public void setPageNow(int pageNow) {
        PageNow = pageNow;
    }

    public List<Transaction> getTransactionList() {
        return TransactionList;
    }

    public void setTransactionList(List<Transaction> transactionList) {
        TransactionList = transactionList;
    }

}
