/*
 * Serializable product record with barcode, names, category, prices, selling points, expiry,
 * origin, weight, picture and store-category lists, plus a nested bean for numbered category
 * entries. String getters turn a stored null into "", while the list and nested-bean getters
 * return the stored object itself, which is null if a setter was given null. Lists and the nested
 * bean start non-null, so an untouched product reports no pictures rather than null.
 */
package com.bellavio.shopkeeper.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SkuProduct implements Serializable {

    private String barcode = "";
    private String description = "";
    private String name = "";
    private String categoryUID = "";
    private String categoryName = "";


    private String price = "";
    private String productUID = "";
    private String supplyPrice = "";
    private String sellPoints = "";
    private String expirationTime = "";
    private String mobileDescription = "";
    private String productionPlace = "";
    private String skucategoryID = "";
    private String weight = "";

    /**
     * Starts as an empty bean so callers can read its values without a null check, unless a setter
     * later replaces it with null.
     */
    private ProductCategorysDicBean productCategorysDic = new ProductCategorysDicBean();

    /**
     * ArrayList is serializable, which Java serialization needs for these fields; a list of
     * another type passed to a setter must be serializable too, or writing the product throws
     * NotSerializableException.
     */
    private List<String> storeCategories = new ArrayList<String>();
    private List<String> productPictures = new ArrayList<String>();

    /**
     * Like every string field here, it defaults to "" and reads back as "" when null.
     */
    private String finalChannelCategory = "";

    public String getFinalChannelCategory() {
        return finalChannelCategory == null ? "" : finalChannelCategory;
    }

    public void setFinalChannelCategory(String finalChannelCategory) {
        this.finalChannelCategory = finalChannelCategory;
    }

    public String getBarcode() {
        return barcode == null ? "" : barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryUID() {
        return categoryUID == null ? "" : categoryUID;
    }

    public void setCategoryUID(String categoryUID) {
        this.categoryUID = categoryUID;
    }

    public String getCategoryName() {
        return categoryName == null ? "" : categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * price and supplyPrice are separate strings; no relation between them is enforced.
     */
    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductUID() {
        return productUID == null ? "" : productUID;
    }

    public void setProductUID(String productUID) {
        this.productUID = productUID;
    }

    public String getSupplyPrice() {
        return supplyPrice == null ? "" : supplyPrice;
    }

    public void setSupplyPrice(String supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public String getSellPoints() {
        return sellPoints == null ? "" : sellPoints;
    }

    public void setSellPoints(String sellPoints) {
        this.sellPoints = sellPoints;
    }

    public String getExpirationTime() {
        return expirationTime == null ? "" : expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getMobileDescription() {
        return mobileDescription == null ? "" : mobileDescription;
    }

    public void setMobileDescription(String mobileDescription) {
        this.mobileDescription = mobileDescription;
    }

    public String getProductionPlace() {
        return productionPlace == null ? "" : productionPlace;
    }

    public void setProductionPlace(String productionPlace) {
        this.productionPlace = productionPlace;
    }

    public String getSkucategoryID() {
        return skucategoryID == null ? "" : skucategoryID;
    }

    public void setSkucategoryID(String skucategoryID) {
        this.skucategoryID = skucategoryID;
    }

    public String getWeight() {
        return weight == null ? "" : weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public ProductCategorysDicBean getProductCategorysDic() {
        return productCategorysDic;
    }

    public void setProductCategorysDic(ProductCategorysDicBean productCategorysDic) {
        this.productCategorysDic = productCategorysDic;
    }

    /**
     * Returns the live list, not a copy; adding to it changes this product.
     */
    public List<String> getStoreCategories() {
        return storeCategories;
    }

    public void setStoreCategories(List<String> storeCategories) {
        this.storeCategories = storeCategories;
    }

    public List<String> getProductPictures() {
        return productPictures;
    }

    public void setProductPictures(List<String> productPictures) {
        this.productPictures = productPictures;
    }

    /**
     * Static, so it needs no outer instance; it implements Serializable because it is a field of a
     * Serializable product, and writing the product would otherwise fail with
     * NotSerializableException.
     */
    public static class ProductCategorysDicBean implements Serializable {

        /**
         * Gson fills these fields from JSON keys that are numbers, which cannot be Java names, so
         * each field carries the number after a value prefix. Unlike the outer getters, these
         * return null when the key was absent.
         */
        @SerializedName("244995")
        private String value244995;
        @SerializedName("245028")
        private String value245028;
        @SerializedName("245281")
        private String value245281;

        public String getValue244995() {
            return value244995;
        }

        public void setValue244995(String value244995) {
            this.value244995 = value244995;
        }

        public String getValue245028() {
            return value245028;
        }

        public void setValue245028(String value245028) {
            this.value245028 = value245028;
        }

        public String getValue245281() {
            return value245281;
        }

        public void setValue245281(String value245281) {
            this.value245281 = value245281;
        }
    }
}
