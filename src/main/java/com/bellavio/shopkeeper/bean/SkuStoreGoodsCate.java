/*
 * Carries one store-linked category row as five string fields, each starting as "". The class has
 * only the default constructor, so values are filled in through the setters alone.
 */
package com.bellavio.shopkeeper.bean;

/**
 * 
 * ClassName: SkuStoreGoodsCate
 * 
 * @Description: 店内分类商品分类
 */
public class SkuStoreGoodsCate {

	private String categoryName = "";

	/**
	 * sort is held as text, so if two values are compared as strings the order is by characters,
	 * and "10" comes before "9" unless a caller parses them first.
	 */
	private String sort = "";

	private String categoryUID = "";

	private String categoryID = "";

	private String storeUID = "";

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getCategoryUID() {
		return categoryUID;
	}

	public void setCategoryUID(String categoryUID) {
		this.categoryUID = categoryUID;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getStoreUID() {
		return storeUID;
	}

	public void setStoreUID(String storeUID) {
		this.storeUID = storeUID;
	}

}
