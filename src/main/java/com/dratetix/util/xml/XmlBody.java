/*
 * Holds one element's tag name and the list of sub-tags that XmlOperator.create turns into that
 * element and its children.
 */
package com.dratetix.util.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * XML 的<Body></Body>节点信息,好货的所有信息
 *
 */
public class XmlBody {
	private String mGoodTagName="";//<Goods></Goods>标签名
	/**
	 * Starts as an empty list rather than null, although the setter may replace it with any list,
	 * including null.
	 */
	private List<XmlSubTag> mXmlSubTagList=new ArrayList<XmlSubTag>();

	public String getGoodTagName() {
		return mGoodTagName;
	}

	public void setGoodTagName(String mGoodTagName) {
		this.mGoodTagName = mGoodTagName;
	}

	public List<XmlSubTag> getXmlSubTagList() {
		return mXmlSubTagList;
	}

	public void setXmlSubTagList(List<XmlSubTag> mXmlSubTagList) {
		this.mXmlSubTagList = mXmlSubTagList;
	}
	
	
}
