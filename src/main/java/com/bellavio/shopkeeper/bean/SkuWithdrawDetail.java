/*
 * Models one withdrawal request: amount, bank, account number, note, apply time and ID, plus a
 * list of approval steps held in the nested WithdrawApproveRecordsBean. Every string getter maps a
 * null field to "", so callers get text even after a setter has stored null. The record list has
 * no such guard and stays null until it is set.
 */
package com.bellavio.shopkeeper.bean;

import java.util.List;

/**
 * 
 * ClassName: SkuWithdrawDetail
 * 
 * @Description: 提现详情
 */
public class SkuWithdrawDetail {

	private List<WithdrawApproveRecordsBean> withdrawApproveRecords;

	private String withdrawAmount = "";

	private String bankName = "";

	private String accountNO = "";

	private String withdrawNote = "";

	private String applyTime = "";

	private String withdrawID = "";

	/**
	 * The guard covers setWithdrawAmount(null): the field then holds null, but this getter still
	 * returns "".
	 */
	public String getWithdrawAmount() {
		return withdrawAmount == null ? "" : withdrawAmount;
	}

	public void setWithdrawAmount(String withdrawAmount) {
		this.withdrawAmount = withdrawAmount;
	}

	public String getBankName() {
		return bankName == null ? "" : bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccountNO() {
		return accountNO == null ? "" : accountNO;
	}

	public void setAccountNO(String accountNO) {
		this.accountNO = accountNO;
	}

	public String getWithdrawNote() {
		return withdrawNote == null ? "" : withdrawNote;
	}

	public void setWithdrawNote(String withdrawNote) {
		this.withdrawNote = withdrawNote;
	}

	public String getApplyTime() {
		return applyTime == null ? "" : applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getWithdrawID() {
		return withdrawID == null ? "" : withdrawID;
	}

	public void setWithdrawID(String withdrawID) {
		this.withdrawID = withdrawID;
	}

	public List<WithdrawApproveRecordsBean> getWithdrawApproveRecords() {
		return withdrawApproveRecords;
	}

	public void setWithdrawApproveRecords(List<WithdrawApproveRecordsBean> withdrawApproveRecords) {
		this.withdrawApproveRecords = withdrawApproveRecords;
	}

	/**
	 * Holds one approval step of a withdrawal: a status code, its description and the handling
	 * time, with the same null-to-"" getters as the outer class. Being a static nested class, it
	 * can be built without an outer SkuWithdrawDetail instance.
	 */
	public static class WithdrawApproveRecordsBean {
		/**
		 * 审批状态描述
		 */
		private String withdrawStatusDescription = "";
		/**
		 * 处理时间
		 */
		private String approveTime = "";

		/**
		 * 状态编号
		 */
		private String withdrawStatus = "";

		public String getWithdrawStatusDescription() {
			return withdrawStatusDescription == null ? "" : withdrawStatusDescription;
		}

		public void setWithdrawStatusDescription(String withdrawStatusDescription) {
			this.withdrawStatusDescription = withdrawStatusDescription;
		}

		public String getApproveTime() {
			return approveTime == null ? "" : approveTime;
		}

		public void setApproveTime(String approveTime) {
			this.approveTime = approveTime;
		}

		public String getWithdrawStatus() {
			return withdrawStatus == null ? "" : withdrawStatus;
		}

		public void setWithdrawStatus(String withdrawStatus) {
			this.withdrawStatus = withdrawStatus;
		}
	}

}
