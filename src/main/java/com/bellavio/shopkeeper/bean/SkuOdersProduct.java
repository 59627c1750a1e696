package com.bellavio.shopkeeper.bean;

import java.io.Serializable;

/**
 * One product of the products array of sku/salesOrder/getDetail, filled by Gson (field names are
 * the JSON keys). The keys are those that the same server sends for an order's products
 * (sku/salesOrder/getProductList). Serializable because SkuOders is.
 */
public class SkuOdersProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    private String productName = "";
    private String sellPrice = "";
    private String quantity = "";
    private String totalAmount = "";
}
