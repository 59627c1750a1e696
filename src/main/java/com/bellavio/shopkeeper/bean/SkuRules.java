/*
 * Holds the point sale rules as server text: wholesale limits, a profit ratio and a list of score
 * tiers. The scalar fields start as "", but saleRules stays null until setSaleRules is called, so
 * a reader must check it for null before iterating.
 */
package com.bellavio.shopkeeper.bean;

import java.util.List;

/**
 * Point sale rules of sku/pointCommissionSale/getRules.
 */
public class SkuRules {

    private String createTime = "";
    private String updateTime = "";
    private String description = "";
    private String maxWholesaleAmount = "";
    private String maxWholesaleAmountPerMonth = "";
    private String merchantProfitRatio = "";
    private String status = "";
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * here too.
     */
    private List<SaleRulesBean> saleRules;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMaxWholesaleAmount() {
        return maxWholesaleAmount;
    }

    public void setMaxWholesaleAmount(String maxWholesaleAmount) {
        this.maxWholesaleAmount = maxWholesaleAmount;
    }

    public void setMaxWholesaleAmountPerMonth(String maxWholesaleAmountPerMonth) {
        this.maxWholesaleAmountPerMonth = maxWholesaleAmountPerMonth;
    }

    public void setMerchantProfitRatio(String merchantProfitRatio) {
        this.merchantProfitRatio = merchantProfitRatio;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSaleRules(List<SaleRulesBean> saleRules) {
        this.saleRules = saleRules;
    }

    /**
     * One score tier of saleRules.
     */
    public static class SaleRulesBean {

        /**
         * Bounds and ratio stay as text; nothing here parses them or checks that minScore is below
         * maxScore.
         */
        private String minScore = "";
        private String maxScore = "";
        private String ratio = "";

        public void setMinScore(String minScore) {
            this.minScore = minScore;
        }

        public void setMaxScore(String maxScore) {
            this.maxScore = maxScore;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }
    }
}
