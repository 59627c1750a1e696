/*
 * Builds an XML string from a root tag, the root's attributes and a list of XmlBody elements,
 * whose XmlSubTag property maps become leaf elements with text. It also parses an XML string back
 * into a list of maps, one per child of the root, keyed by grandchild node names. Both methods
 * catch every exception: create then returns "" and readXml returns the list as filled so far.
 */
package com.dratetix.util.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlOperator {
	/**批量创建Item
	 * @param rootName
	 *            根节点的标签名称
	 * @param rootAttributeMap
	 *            根节点的标签属性名称及属性值
	 * @param xmlbodyList
	 *            根节点下的子节点信息
	 */
	public static String create(String rootName,Map<String,String>rootAttributeMap,List<XmlBody>xmlbodyList) {
		// Any failure, such as a tag name that createElement rejects, ends in the catch block and
		// yields "" instead of a partial document.
		try {
			/** 建立XML文档的构造器 */
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder;

			builder = factory.newDocumentBuilder();
			/** 创建一个Document */
			Document document = builder.newDocument();
			/** 创建XML版本信息 */
			document.setXmlVersion("1.0");

			/** 创建XML根节点元素 */
			Element root = document.createElement(rootName);
			if(rootAttributeMap!=null&&rootAttributeMap.size()>0){
				Set<String>rootkey=rootAttributeMap.keySet();
				Iterator<String> it=rootkey.iterator();
				while(it.hasNext()){
					String s=it.next();
					// A null attribute value throws on toString here, so the whole call returns
					// "".
					root.setAttribute(s, rootAttributeMap.get(s).toString());
				}
			}
			document.appendChild(root);

			if(xmlbodyList!=null&&xmlbodyList.size()>0){
				for(XmlBody xmlbody:xmlbodyList){
					String good_Name = xmlbody.getGoodTagName();
					// Each XmlBody becomes one element directly under the root, added in list
					// order.
					Element el_good = document.createElement(good_Name);

					List<XmlSubTag> subXmlBeanList = xmlbody.getXmlSubTagList();
					if(subXmlBeanList!=null&&subXmlBeanList.size()>0){

						for(XmlSubTag sub:subXmlBeanList){
							String good_sub_tag_name = sub.getTagName();
							Element el_good_sub = document.createElement(good_sub_tag_name);
							//解析子节点中的内容
							if(sub.getXmlProperityMap()!=null&&sub.getXmlProperityMap().size()>0){
								// Each map entry becomes a child element whose text is the value;
								// for example, {price=9.9} under sub-tag Item yields
								// <Item><price>9.9</price></Item>.
								Iterator<String>it=sub.getXmlProperityMap().keySet().iterator();
								while(it.hasNext()){
									String s=it.next();
									Element el=document.createElement(s);
									el.setTextContent(sub.getXmlProperityMap().get(s).toString());
									el_good_sub.appendChild(el);
								}
							}
							el_good.appendChild(el_good_sub);
						}
					}
					root.appendChild(el_good);
				}
			}


			/** 将XML文档转换为字符串　 */
			TransformerFactory transFactory = TransformerFactory.newInstance();
			// A transformer made without a stylesheet copies the DOM unchanged into the writer,
			// with default output properties.
			Transformer transFormer = transFactory.newTransformer();
			DOMSource domSource = new DOMSource(document);
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			transFormer.transform(domSource, result);
			return sw.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// 这里是将XML文件以流的方式读出来
	/**
	 * 获取所有Tag属性封装到Map,
	 * 节点的子节点item封装到List
	 * @param xmlString
	 * @return
	 */
	public static List<Map>readXml(String xmlString){
		// Created outside the try so the list is still returned when parsing fails. A parse error
		// leaves it empty; an error inside initAllXmlTag leaves the maps already added.
		List<Map>mapList=new ArrayList<Map>();
		// DocumentBuilderFactory用来创建DOM的解析实例
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 禁止解析外部实体
			try {
				// If the parser does not support these features, the ParserConfigurationException
				// is swallowed and parsing continues with the default settings.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException pce) {
				// 解析器不支持这些特性时沿用默认设置
			}
			dbf.setExpandEntityReferences(false);
			// DocumentBuilder创建实现DOM的接口
			DocumentBuilder db = dbf.newDocumentBuilder();
			// 返回到一个XML文档的InputStream
			InputStream is = StringTOInputStream(xmlString);
			// 解析给定的文件到一个Document对象
			Document doc = db.parse(is);

			//初始化好货所有信息
			initAllXmlTag(mapList,doc);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return mapList;
	}


	/**
	 * 初始化xml所有节点和属性值
	 * @param mapList 
	 * @param doc
	 */
	static void initAllXmlTag( List<Map>mapList,Document doc) {
		if(doc!=null){
			// Takes the document's first child node as the root whose children are walked.
			Node rootN = doc.getFirstChild();
			//得到root子节点
			NodeList nodeList=rootN.getChildNodes();
			if(nodeList!=null&&nodeList.getLength()>0){
				// 返回该节点的所有子节点
				for (int i = 0; i < nodeList.getLength(); i++) {
					//节点属性名称及属性值
					Map map=new TreeMap<String,String>();
					//得到item
					Node node=nodeList.item(i);
					// 返回该节点的所有子节点
					NodeList nnList=node.getChildNodes();

					for (int j = 0; j < nnList.getLength(); j++) {
						Node nn=nnList.item(j);
						String key= nn.getNodeName();
						String value=nn.getTextContent();
						// For repeated names the first value is kept, so
						// <name>A</name><name>B</name> gives name=A; whitespace text inside an
						// item appears under the key "#text".
						if(!map.containsKey(key)){
							map.put(key, value);
						}
					}
					mapList.add(map);
				}
			}
		}

	}


	//====================================关于流的操作==========================================================

	// 将一个流转换为字符串
	static String InputStreamTOString(InputStream in, String encoding)
			throws Exception {

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[4096];
		int count = -1;
		// Copies the input in 4096-byte chunks until read returns -1, then decodes the bytes as
		// ISO-8859-1, one character per byte.
		while ((count = in.read(data, 0, 4096)) != -1)
			outStream.write(data, 0, count);
		return new String(outStream.toByteArray(),"ISO-8859-1");
	}

	// 将字符串转换为流
	public static InputStream StringTOInputStream(String in) throws Exception {

		// The whole string is encoded to UTF-8 bytes up front and served from memory, so the
		// stream holds no outside resource.
		ByteArrayInputStream is = new ByteArrayInputStream(
				in.getBytes("utf-8"));
		return is;
	}
	
	public static void main(String[] args) {
	

	}
}
