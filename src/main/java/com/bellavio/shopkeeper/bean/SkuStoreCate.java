/*
 * Holds one in-store category as three strings: id, name and image. Each starts as "", so a bean
 * built by a partial constructor still returns non-null text for the fields it was not given.
 */
package com.bellavio.shopkeeper.bean;

/**
 * 
 * ClassName: SkuStoreCate
 * 
 * @Description: 店内分类bean
 */
public class SkuStoreCate {

	private String id = "";

	private String name = "";

	private String storeCateImg = "";

	public SkuStoreCate() {
		super();
	}

	/**
	 * Leaves id and storeCateImg at ""; a null name argument is stored as null.
	 */
	public SkuStoreCate(String name) {
		super();
		this.name = name;
	}

	public SkuStoreCate(String name, String storeCateImg) {
		super();
		this.name = name;
		this.storeCateImg = storeCateImg;
	}

	public SkuStoreCate(String id, String name, String storeCateImg) {
		super();
		this.id = id;
		this.name = name;
		this.storeCateImg = storeCateImg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStoreCateImg() {
		return storeCateImg;
	}

	public void setStoreCateImg(String storeCateImg) {
		this.storeCateImg = storeCateImg;
	}

}
