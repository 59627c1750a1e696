/*
 * Carries one order through the order screens and merges two server generations into one
 * Serializable record. The pOrder fields set by hand and the sku fields filled by Gson or by hand
 * sit side by side, and a screen reads whichever set its source filled. Every text field starts as
 * "", so trimming or comparing a field the other generation left unset yields an empty string, not
 * a NullPointerException. The object crosses screens by Java serialization, so any field added
 * here must itself be Serializable, as String and int are.
 */
package com.bellavio.shopkeeper.bean;

import java.io.Serializable;

/**
 * An order. The old SKU fields (code, status, total_price ...) are set by hand from pOrder/list and
 * pOrder/detail; the new ones (salesOrderUID, deliveryMode, totalAmount ...) come by Gson (field
 * names are the JSON keys) from sku/salesOutlet/getSalesOrderByMerchant or by hand from
 * sku/salesOrder/getDetail. Passed as the intent extra "SkuOrderItem". Text fields start as "" because
 * the order screens trim and compare fields that the other generation never fills.
 */
public class SkuOrderItem implements Serializable {

    /**
     * Fixed at 1 so a serialized extra reads back into this class after compatible field changes,
     * instead of failing on a computed ID that differs.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id, code and status begin the old SKU group set by hand; each has its own setter, and no
     * field here is derived from another.
     */
    private String id = "";
    private String code = "";
    /**
     * status and statusName are stored independently, so setting one leaves the other as it was; a
     * caller that changes status must also set statusName if the name is shown.
     */
    private String status = "";
    private String statusName = "";
    private String type = "";
    private String typeName = "";
    /**
     * Amounts such as totalPrice, payPrice and shippingFee stay as server text and are never
     * parsed here, so no rounding happens in this class; any arithmetic must parse them and allow
     * for the "" default.
     */
    private String totalPrice = "";
    private String payPrice = "";
    private String payStatus = "";
    private String payStatusName = "";
    private String shippingType = "";
    private String shippingTypeName = "";
    private String shippingTime = "";
    private String shippingFee = "";
    /**
     * Unix seconds in pOrder replies, ISO text (2015-10-16T14:43:02.627Z) in sku replies.
     */
    private String createTime = "";
    private String goodsCode = "";
    private String addressId = "";
    private String partnerId = "";
    private String memberId = "";
    private String storeId = "";
    private String storeName = "";
    private String machineId = "";
    private String machineStatus = "";
    private String machineTakeType = "";
    /**
     * Spelt as the pOrder key refund_stauts.
     */
    private String refundStauts = "";
    private String remark = "";
    private String sellerRemark = "";
    private String node = "";
    private String realName = "";
    private String mobile = "";
    private String street = "";
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * Count of unfinished orders of the store, copied onto every item of a pOrder/list page.
     */
    private int unCompleteCount = 0;
    /**
     * From here down are the sku fields; Gson matches these exact names to JSON keys, so renaming
     * one leaves it at "" after parsing without any error.
     */
    private String salesOrderUID = "";
    private String salesOrderType = "";
    private String salesOrderCloseType = "";
    private String deliveryMode = "";
    private String totalAmount = "";
    /**
     * payAmount has a getter but no setter, so only Gson's reflective filling can give it a value;
     * an order built by hand keeps "".
     */
    private String payAmount = "";
    private String logisticsFee = "";
    private String contactName = "";
    private String userMobile = "";
    /**
     * Spelt as the list key logisticsContactMobieNo.
     */
    private String logisticsContactMobieNo = "";
    private String logisticsContactAddress = "";
    private String logisticsDeliveredTime = "";
    private String detailLocation = "";
    private String areaDescription = "";
    private String userRemark = "";

    /**
     * Several fields, id among them, have a setter but no getter, so their values travel with the
     * object but cannot be read back through this class.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayStatusName() {
        return payStatusName;
    }

    public void setPayStatusName(String payStatusName) {
        this.payStatusName = payStatusName;
    }

    public String getShippingType() {
        return shippingType;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    public void setShippingTypeName(String shippingTypeName) {
        this.shippingTypeName = shippingTypeName;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public void setShippingTime(String shippingTime) {
        this.shippingTime = shippingTime;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    /**
     * Returns the stored text unchanged; since pOrder gives Unix seconds and sku gives ISO text, a
     * caller must detect the format, for instance by looking for a 'T', before parsing.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public void setMachineStatus(String machineStatus) {
        this.machineStatus = machineStatus;
    }

    public void setMachineTakeType(String machineTakeType) {
        this.machineTakeType = machineTakeType;
    }

    public void setRefundStauts(String refundStauts) {
        this.refundStauts = refundStauts;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSellerRemark(String sellerRemark) {
        this.sellerRemark = sellerRemark;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Defaults to 0, so an order that did not come from a pOrder/list page reports no unfinished
     * orders rather than an unknown count.
     */
    public int getUnCompleteCount() {
        return unCompleteCount;
    }

    /**
     * Takes a plain int, so each item of a page holds its own copy of the page's count; changing
     * one item does not change the others.
     */
    public void setUnCompleteCount(int unCompleteCount) {
        this.unCompleteCount = unCompleteCount;
    }

    public String getSalesOrderUID() {
        return salesOrderUID;
    }

    public void setSalesOrderUID(String salesOrderUID) {
        this.salesOrderUID = salesOrderUID;
    }

    public String getSalesOrderType() {
        return salesOrderType;
    }

    public void setSalesOrderType(String salesOrderType) {
        this.salesOrderType = salesOrderType;
    }

    public String getSalesOrderCloseType() {
        return salesOrderCloseType;
    }

    public void setSalesOrderCloseType(String salesOrderCloseType) {
        this.salesOrderCloseType = salesOrderCloseType;
    }

    /**
     * Text as sent by the server; compare it with equals, not ==, because Gson-filled and hand-set
     * values are separate String objects.
     */
    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns "" for any order Gson did not fill, since nothing else sets this field.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public String getLogisticsFee() {
        return logisticsFee;
    }

    public void setLogisticsFee(String logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    /**
     * The accessor names keep the list key's spelling, so a lookup by property name must use
     * "Mobie" as written.
     */
    public String getLogisticsContactMobieNo() {
        return logisticsContactMobieNo;
    }

    public void setLogisticsContactMobieNo(String logisticsContactMobieNo) {
        this.logisticsContactMobieNo = logisticsContactMobieNo;
    }

    public void setLogisticsContactAddress(String logisticsContactAddress) {
        this.logisticsContactAddress = logisticsContactAddress;
    }

    public void setLogisticsDeliveredTime(String logisticsDeliveredTime) {
        this.logisticsDeliveredTime = logisticsDeliveredTime;
    }

    public String getDetailLocation() {
        return detailLocation;
    }

    public void setDetailLocation(String detailLocation) {
        this.detailLocation = detailLocation;
    }

    public String getAreaDescription() {
        return areaDescription;
    }

    public void setAreaDescription(String areaDescription) {
        this.areaDescription = areaDescription;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }
}
