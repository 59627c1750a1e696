package com.bellavio.shopkeeper.bean;

/**
 * A withdraw record of common/withdraw/getListOfUser, filled by Gson (field names are the JSON
 * keys). The record list puts month header rows between the records: monthView marks them, and
 * their applyTime holds the month label.
 */
public class SkuWithdrawInfo {

    private String applyTime = "";
    private String bankName = "";
    /**
     * "1" to "6", see SkuWithdrawRecordAdapter.getStatusText.
     */
    private String status = "";
    private String withdrawAmount = "";
    private boolean monthView = false;

    public String getApplyTime() {
        return applyTime;
    }

    public String getBankName() {
        return bankName;
    }

    public String getStatus() {
        return status;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public boolean isMonthView() {
        return monthView;
    }
}
