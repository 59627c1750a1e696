/*
 * Groups an account balance, the today, week and month totals, and a list of SkuTransactionInfo
 * records into one result bean. The amounts are strings that start as "". transactionList stays
 * null until setTransactionList is called, so iterating it before then throws
 * NullPointerException.
 */
package com.bellavio.shopkeeper.bean;

import java.util.List;

/**
 * 
 * ClassName: SkuTransactionDetails
 * 
 * @Description: 收入明细
 */
public class SkuTransactionDetails {
	// 账户余额
	private String accountBalance = "";

	private String todayMoney = "";

	private String weekMoney = "";

	private String monthMoney = "";

	/**
	 * The setter keeps the caller's list reference, so later changes made through that list also
	 * show up here.
	 */
	private List<SkuTransactionInfo> transactionList;

	public List<SkuTransactionInfo> getTransactionList() {
		return transactionList;
	}

	public void setTransactionList(List<SkuTransactionInfo> transactionList) {
		this.transactionList = transactionList;
	}

	public String getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}

	public String getTodayMoney() {
		return todayMoney;
	}

	public void setTodayMoney(String todayMoney) {
		this.todayMoney = todayMoney;
	}

	public String getWeekMoney() {
		return weekMoney;
	}

	public void setWeekMoney(String weekMoney) {
		this.weekMoney = weekMoney;
	}

	public String getMonthMoney() {
		return monthMoney;
	}

	public void setMonthMoney(String monthMoney) {
		this.monthMoney = monthMoney;
	}

}
