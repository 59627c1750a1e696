/*
 * Data holder for one sales order: delivery contact and address, delivery method, amounts, product
 * names, a list of product lines, remark, order code, times, buyer name, delivery fee and status.
 * Every field except the product list is a string, none has a default value, so each getter
 * returns null until its setter has run. The product list is stored and returned by reference, so
 * edits made through either side change the same list.
 */
package com.bellavio.shopkeeper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单信息
 *
 */
public class SkuOders implements Serializable {

    private String salesOutletUID;      //渠道id
    private String logisticsContactAddress;        //收货地址
    private String deliverMethodType;        //配送类型
    private String uid;        //商品uid
    /**
     * payAmount and totalAmount are independent strings; no relation between them is checked here.
     */
    private String payAmount;        //支付金额
    private String productNames;        //商品名字s
    private String remark;        //订单备注
    private String totalAmount;      //总价
    /**
     * Kept as given, not copied; it may be null or empty.
     */
    private List<SkuOdersProduct> products;        //产品

    private String logisticsContactName;
    private String logisticsContactMobileNO;

    private String storeMobile;
    private String salesOrderCode;
    /**
     * Times are kept as whatever string was supplied; no date format is parsed or checked.
     */
    private String createTime;
    private String paymentTime;
    private String userName;
    /**
     * The field name is capitalised; any mapping done by field name must use this exact spelling,
     * while the accessors below are named logisticsFee.
     */
    private String LogisticsFee;
    private String salesOrderStatus;

    public void setSalesOutletUID(String salesOutletUID) {
        this.salesOutletUID = salesOutletUID;
    }

    public String getSalesOutletUID() {
        return salesOutletUID;
    }

    public void setLogisticsContactAddress(String logisticsContactAddress) {
        this.logisticsContactAddress = logisticsContactAddress;
    }

    public String getLogisticsContactAddress() {
        return logisticsContactAddress;
    }

    public void setLogisticsContactName(String logisticsContactName) {
        this.logisticsContactName = logisticsContactName;
    }

    public String getLogisticsContactName() {
        return logisticsContactName;
    }

    public void setLogisticsContactMobileNO(String logisticsContactMobileNO) {
        this.logisticsContactMobileNO = logisticsContactMobileNO;
    }

    public String getLogisticsContactMobileNO() {
        return logisticsContactMobileNO;
    }

    public void setProducts(List<SkuOdersProduct> products) {
        this.products = products;
    }

    public List<SkuOdersProduct> getProducts() {
        return products;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setDeliverMethodType(String deliverMethodType) {
        this.deliverMethodType = deliverMethodType;
    }

    public void setSalesOrderStatus(String salesOrderStatus) {
        this.salesOrderStatus = salesOrderStatus;
    }

    public String getSalesOrderStatus() {
        return salesOrderStatus;
    }

    public String getDeliverMethodType() {
        return deliverMethodType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setStoreMobile(String storeMobile) {
        this.storeMobile = storeMobile;
    }

    public String getStoreMobile() {
        return storeMobile;
    }

    public void setSalesOrderCode(String salesOrderCode) {
        this.salesOrderCode = salesOrderCode;
    }

    public String getSalesOrderCode() {
        return salesOrderCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setLogisticsFee(String logisticsFee) {
        // No this. prefix is needed because the parameter differs from the capitalised field in
        // case, so it does not shadow it.
        LogisticsFee = logisticsFee;
    }

    public String getLogisticsFee() {
        return LogisticsFee;
    }

    public void setProductNames(String productNames) {
        this.productNames = productNames;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProductNames() {
        return productNames;
    }

    public String getRemark() {
        return remark;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
