/*
 * Describes one row of a transaction history: amount, creation time, operation type, wallet and
 * description, held as strings that start as "". The isMonthView flag marks a row that stands for
 * a month header rather than a real transaction, and it defaults to false. Implementing
 * Serializable lets rows pass through Java serialization whole.
 */
package com.bellavio.shopkeeper.bean;

import java.io.Serializable;

/**
 * 
 * ClassName: SkuTransactionInfo
 * 
 * @Description: 交易记录
 */
public class SkuTransactionInfo implements Serializable {
	/**
	 * 是否是头部的月份view
	 */
	private boolean isMonthView;
	// 金额
	private String amount = "";

	// 创建时间
	private String createTime = "";

	// 类型
	private String operationType = "";

	// 钱包
	private String budgetType = "";

	// 操作说明
	private String operationDescription = "";

	/**
	 * The boolean field is named isMonthView, so its accessor pair follows the bean pattern for a
	 * property called monthView: isMonthView and setMonthView.
	 */
	public boolean isMonthView() {
		return isMonthView;
	}

	public void setMonthView(boolean isMonthView) {
		this.isMonthView = isMonthView;
	}

	public String getOperationDescription() {
		return operationDescription;
	}

	public void setOperationDescription(String operationDescription) {
		this.operationDescription = operationDescription;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getBudgetType() {
		return budgetType;
	}

	public void setBudgetType(String budgetType) {
		this.budgetType = budgetType;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

}
