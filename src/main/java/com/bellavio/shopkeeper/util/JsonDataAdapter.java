/*
 * Turns the JSON text of server replies into ResultBean objects, with one static parser per call.
 * Each parser builds a JSONObject from the text and maps named fields into bean objects through
 * optString defaults, so absent keys become empty strings or the given default. It then stores an
 * object, list, map or plain string as the bean's result data. The first five parsers read
 * everything from the top-level object; all later ones unwrap a "Response" object and take the
 * status from it through setCommon, falling back to the top level when Response is absent. Parsers
 * share no state, and text that is not a JSON object makes any of them throw JSONException.
 */
package com.bellavio.shopkeeper.util;

import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.bean.ShopInfo;
import com.bellavio.shopkeeper.bean.SkuAddressInfo;
import com.bellavio.shopkeeper.bean.SkuApkInfo;
import com.bellavio.shopkeeper.bean.SkuGoodsCate;
import com.bellavio.shopkeeper.bean.SkuGoodsItem;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.bean.SkuStoreInfo;
import com.bellavio.shopkeeper.bean.Symbol;
import com.bellavio.shopkeeper.bean.Transaction;
import com.bellavio.shopkeeper.bean.TransactionInfo;
import com.bellavio.shopkeeper.bean.VersionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and stateless; the only field is the envelope key constant.
 */
public class JsonDataAdapter {
	
	/**
	 * Key of the envelope object that holds resultCode, resultDesc and resultData; isNull treats
	 * an absent key and a JSON null alike, and both send a parser to its top-level fallback.
	 */
	private static final String RESPONSE = "Response";
	

	/**门店激活信息**/
	public static ResultBean getActivation(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		ShopInfo info = null;
		// new JSONObject throws JSONException for text that is not a JSON object, so j is never
		// null past this point and every flat parser always returns a populated info.
		JSONObject j = new JSONObject(data);
		if(j != null){
			info = new ShopInfo();
			info.setDiscount(StringUtils.toDouble(j.optString("Discount", "0")));
			info.setCityID(j.optString("CityID", ""));
			info.setCityName(j.optString("CityName", ""));
			info.setDistrictID(j.optString("DistrictID", ""));
			info.setDistrictName(j.optString("DistrictName", ""));
			info.setProvinceID(j.optString("ProvinceID", ""));
			info.setProvinceName(j.optString("ProvinceName", ""));
			info.setShopAddr(j.optString("ShopAddr", ""));
			info.setShopID(j.optString("ShopID", ""));
			info.setShopName(j.optString("ShopName", ""));
			info.setGwName(j.optString("GwName", ""));
			info.setMoneyType(j.optString("MoneyType", ""));
			info.setMachineID(j.optString("MachineID", ""));
			info.setActivationCode(j.optString("ActivationCode", ""));		
		}
		// The shop key is not part of ShopInfo; it travels in the bean's logic message instead.
		bean.setLogicMessage(j.optString("ShopKey", ""));
		// Flat replies carry resultCode and resultDesc beside the data fields, so the status is
		// read from the same top-level object.
		setCommon(j , bean);
		bean.setResultData(info);		
		return bean;
	}
	
	
	/**零钱管理**/
	public static ResultBean getOrder(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		TransactionInfo info = null;
		JSONObject j = new JSONObject(data);
		if(j != null){
			info = new TransactionInfo();
			// The page count comes from the PageInfo key with default 10, and the page number from
			// PageNow with default 1; optString stringifies numbers, so 3 and "3" both reach toInt
			// as "3".
			info.setPageCount(StringUtils.toInt(j.optString("PageInfo", "10")));
			info.setPageNow(StringUtils.toInt(j.optString("PageNow", "1")));
			// optJSONArray gives null for a missing or non-array Transaction, which leaves the
			// transaction list unset on info.
			JSONArray r = j.optJSONArray("Transaction");
			if(r != null){
				List<Transaction> list = new ArrayList<Transaction>();
				for (int i = 0; i < r.length(); i++) {
					// opt(i) is cast straight to JSONObject, so every array element must be an
					// object; a number or string element throws ClassCastException.
					JSONObject temp   =  (JSONObject) r.opt(i);
					Transaction transaction  = new Transaction();
					transaction.setAmount(temp.optString("Amount", ""));
					transaction.setPayer(temp.optString("Payer", ""));
					transaction.setTransactionID(temp.optString("TransactionID", ""));
					transaction.setTransactionTime(temp.optString("TransactionTime", ""));
					// Status defaults to "0" when the key is absent, unlike the empty defaults
					// around it.
					transaction.setStatus(temp.optString("Status", "0"));
					transaction.setMoneyType(temp.optString("MoneyType", ""));
					transaction.setExchangeRate(StringUtils.toDouble(temp.optString("ExchangeRate", "")));				
					list.add(transaction);
				}
				info.setTransactionList(list);
			}
		}
		setCommon(j , bean);
		bean.setResultData(info);		
		return bean;
		
	}
	
	/**当前的版本号检查**/
	public static ResultBean getUpdateInfo(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		VersionInfo info = null;
		JSONObject j = new JSONObject(data);
		if(j != null){
			info = new VersionInfo();
			// All version fields stay as strings, empty when absent; none are parsed or compared
			// here.
			info.setVersion(j.optString("Version", ""));
			info.setApkName(j.optString("ApkName", ""));
			info.setUrl(j.optString("Url", ""));
			info.setFileSize(j.optString("FileSize", ""));
			info.setMd5(j.optString("MD5", ""));
			info.setContent(j.optString("Content", ""));
			info.setAotuDownload(j.optString("AotuDownload", ""));			
		}
		setCommon(j , bean);
		bean.setResultData(info);		
		return bean;
	}
	
	
	
	/**结算信息**/
	public static ResultBean getCheckoutInfo (String data) throws JSONException{
		ResultBean bean = new ResultBean();
		Symbol info = null;
		JSONObject j = new JSONObject(data);
		if(j != null){
			// Same mapping as getLogin: the Symbol string plus a discount converted as in
			// getActivation.
			info = new Symbol();
			info.setSymbol(j.optString("Symbol", ""));
			info.setDiscount(StringUtils.toDouble(j.optString("Discount", "0")));	
		}
		setCommon(j , bean);
		bean.setResultData(info);		
		return bean;
	}
	
	
	
	
	/**平台的登录接口**/
	public static ResultBean getLogin(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		Symbol info = null;
		JSONObject j = new JSONObject(data);
		if(j != null){
			// Reads the same two fields as getCheckoutInfo, so both parsers give equal Symbol
			// objects for the same text.
			info = new Symbol();
			info.setSymbol(j.optString("Symbol", ""));
			info.setDiscount(StringUtils.toDouble(j.optString("Discount", "0")));	
		}
		setCommon(j , bean);
		bean.setResultData(info);		
		return bean;
	}
	
	
	/**获取商品类型**/
	public static ResultBean getStoreGoodsCate(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		ArrayList<SkuGoodsCate> info = null;
		JSONObject t = new JSONObject(data);
		JSONObject j = null;
		// getJSONObject throws JSONException when Response is present but is not an object.
		if(t!=null&&!t.isNull(RESPONSE)){
			j = t.getJSONObject(RESPONSE);			
			// Only an array resultData is parsed as categories; any other value falls to the else
			// branch, which stores it as text, or a fixed hint message when the key is absent.
			if(j != null && !j.isNull("resultData") && j.get("resultData") instanceof JSONArray){
				JSONArray r = j.getJSONArray("resultData");
				// An empty array leaves info null, so the result data becomes null rather than an
				// empty list.
				if(r.length() > 0){
					info = new ArrayList<SkuGoodsCate>();
					SkuGoodsCate cate = null;
					for (int i = 0; i < r.length(); i++) {
						cate = new SkuGoodsCate();
						JSONObject temp   =  r.getJSONObject(i);
						cate.setId(temp.optString("id", ""));
						cate.setName(temp.optString("name", ""));
						info.add(cate);
					}
				}
				bean.setResultData(info);
			}else{
				//空数据时的提示文字
				bean.setResultData(j.optString("resultData", "无商品分类，点击左下角按钮可添加库存商品"));
			}			
		}
		// The status comes from the Response object when there is one, else from the top level, so
		// a reply without an envelope still yields its code and description.
		if (j != null) {
			setCommon(j, bean);
		} else {
			setCommon(t, bean);
		}
		return bean;
	}
	
	/**获取商店商品列表**/
	public static ResultBean getStoreGoodsList(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		List<SkuGoodsItem> info = null;
		JSONObject t = new JSONObject(data);
		JSONObject j = null;
		if(t!=null&&!t.isNull(RESPONSE)){
			j = t.getJSONObject(RESPONSE);	
			if(j != null){
				// A missing or non-array resultData gives null result data here, where
				// getStoreGoodsCate would store text.
				if(!j.isNull("resultData") && j.get("resultData") instanceof JSONArray){
					JSONArray r = j.getJSONArray("resultData");
					// An empty array also leaves info null.
					if(r.length() > 0){
						info = new LinkedList<SkuGoodsItem>();
						SkuGoodsItem item =  null;
						for (int i = 0; i < r.length(); i++) {
							item = new SkuGoodsItem();
							JSONObject temp   =  r.getJSONObject(i);
							item.setBarcode(temp.optString("barcode",""));
							item.setCateId(temp.optString("cate_id",""));
							item.setContent(temp.optString("content",""));
							item.setCreateTime(temp.optString("create_time",""));
							item.setFrozenStock(temp.optString("frozenStock",""));
							item.setId(temp.optString("id",""));
							item.setIsBarcode(temp.optString("is_barcode",""));
							item.setMemberId(temp.optString("member_id",""));
							item.setName(temp.optString("name",""));
							item.setPartnerId(temp.optString("partner_id",""));
							item.setPrice(temp.optString("price",""));
							item.setStatus(temp.optString("status",""));
							// Stock is kept twice: as a string with default "0" and as an Integer.
							// For example, "12" gives newStock 12. Integer.valueOf needs an
							// integer string, so "12.5" or an empty stock throws
							// NumberFormatException.
							item.setStock(temp.optString("stock","0"));
							item.setNewStock(Integer.valueOf(temp.optString("stock","0")));
							item.setSupplyPrice(temp.optString("supply_price",""));
							item.setThumb(temp.optString("thumb",""));
							info.add(item);
						}
					}
					bean.setResultData(info);
				}else{
					bean.setResultData(null);
				}
			}
		}
		
		if(j != null){
			setCommon(j , bean);
		}else{
			setCommon(t , bean);
		}
		return bean;
 	}
	
	/**
	 * Copies resultCode into the result code and resultDesc into the reason, each empty when
	 * absent. Callers pass the Response object, or the top-level object when there is none. It
	 * never touches result data, so it may run before or after setResultData.
	 */
	static void setCommon(JSONObject j , ResultBean bean) throws JSONException{
		bean.setResultCode(j.optString("resultCode", ""));
		bean.setReason(j.optString("resultDesc", ""));
	}
	
	/**更新商品库存**/
	public static ResultBean updateStocks(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		String resultData = null;
		JSONObject j = new JSONObject(data);
		JSONObject j1 = null;
		// resultData is read as text whatever its JSON type, and an absent key gives "". Without
		// Response, resultData stays null and the status comes from the top level.
		if(j!=null&&!j.isNull(RESPONSE)){
			// A fresh bean replaces the first one; nothing has been set on it yet, so no values
			// are lost.
			bean = new ResultBean();
			j1 = j.getJSONObject(RESPONSE);
			resultData = j1.optString("resultData", "");
		}
		if(j1 != null){
			setCommon(j1 , bean);
		}else{
			setCommon(j , bean);
		}
		bean.setResultData(resultData);
		return bean;
	}
	
	/*** 根据条码获取商品 ***/
	public static ResultBean getBarcodeGoods(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		JSONObject j = new JSONObject(data);
		JSONObject j1 = null;	
		if(j!=null&&!j.isNull(RESPONSE)){		
			j1 = j.getJSONObject(RESPONSE);	
			// An absent resultData leaves result data unset and only the status is filled in.
			if(j1 != null && !j1.isNull("resultData")){
				Object ob = j1.get("resultData");
				// An object becomes a SkuGoodsItem that holds only the fields of a barcode lookup,
				// including the enable status pair; any other value is stored as text.
				if(ob instanceof JSONObject){
					JSONObject temp = j1.getJSONObject("resultData");
					SkuGoodsItem item = new SkuGoodsItem();
					item.setName(temp.optString("name", ""));
					item.setCateId(temp.optString("cate_id", ""));
					item.setThumb(temp.optString("thumb", ""));
					item.setPrice(temp.optString("price", ""));
					item.setBarcode(temp.optString("barcode", ""));
					item.setStatus(temp.optString("status", ""));
					item.setEnableStatus(temp.optString("enable_status", ""));
					item.setEnableStatusName(temp.optString("enable_status_name", ""));
					// The stock default here is "", where the list parsers use "0".
					item.setStock(temp.optString("stock", ""));
					bean.setResultData(item);
				}else{
					bean.setResultData(j1.optString("resultData", ""));
				}
			}
		}
		if(j1 != null){
			setCommon(j1, bean);
		}else{
			setCommon(j, bean);
		}
		return bean;
	}
	
	
	/**商品上架**/
	public static ResultBean getGoodsGrounding(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		String resultData = null;
		JSONObject j = new JSONObject(data);	
		JSONObject j1 = null;
		// Same shape as updateStocks, getGoodsUndercarriage, getOrderSend and getOrderComplete:
		// resultData as text, status from Response or the top level.
		if(j != null && !j.isNull(RESPONSE)){
			j1 = j.getJSONObject(RESPONSE);
			resultData = j1.optString("resultData", "");
		}
		if(j1 != null){
			setCommon(j1, bean);
		}else{
			setCommon(j, bean);
		}
		bean.setResultData(resultData);
		return bean;
	}	
	
	/**商品下架**/
	public static ResultBean getGoodsUndercarriage(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		String resultData = null;
		JSONObject j = new JSONObject(data);	
		JSONObject j1 = null;
		if(j!=null&&!j.isNull(RESPONSE)){	
			j1 = j.getJSONObject(RESPONSE);	
			resultData = j1.optString("resultData", "");
		}
		if(j1 != null){
			setCommon(j1, bean);
		}else{
			setCommon(j, bean);
		}
		bean.setResultData(resultData);
		return bean;
	}
	
	/**获取订单列表**/
	public static ResultBean getOrderList(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		JSONObject j1 = null;
		JSONObject j = new JSONObject(data);
		// The list is created up front but stored only when list_data is an array, so an empty
		// array yields an empty list, not null.
		List<SkuOrderItem> skuList = new ArrayList<SkuOrderItem>();
		if(j!=null&&!j.isNull(RESPONSE)){
			j1 = j.getJSONObject(RESPONSE);
			// An object resultData is expected to hold list_data and un_complete_count; any other
			// non-null value goes to the else branch as text.
			if(j1!=null&&!j1.isNull("resultData") && j1.get("resultData") instanceof JSONObject){
				JSONObject jj = j1.getJSONObject("resultData");	
				// The count of unfinished orders, 0 when absent, is copied onto every item below.
				int number =jj.optInt("un_complete_count", 0); //未完成订单数
				// If list_data is missing or not an array, result data is never set.
				if(jj != null && !jj.isNull("list_data")&& jj.get("list_data") instanceof JSONArray){
					JSONArray jsonArray = jj.getJSONArray("list_data"); 
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						if(jo != null){
							SkuOrderItem skuItem = new SkuOrderItem();
							skuItem.setCode(jo.optString("code", ""));
							skuItem.setPartnerId(jo.optString("partner_id", ""));
							skuItem.setMemberId(jo.optString("member_id", ""));
							skuItem.setStoreId(jo.optString("store_id", ""));
							skuItem.setType(jo.optString("type", ""));
							skuItem.setTotalPrice(jo.optString("total_price", ""));
							skuItem.setPayPrice(jo.optString("pay_price", ""));
							skuItem.setAddressId(jo.optString("address_id", ""));
							skuItem.setShippingType(jo.optString("shipping_type", ""));
							skuItem.setShippingTime(jo.optString("shipping_time", ""));
							skuItem.setPayStatus(jo.optString("pay_status", ""));
							skuItem.setStatus(jo.optString("status", ""));
							skuItem.setCreateTime(jo.optString("create_time", ""));
							skuItem.setId(jo.optString("id", ""));
							skuItem.setGoodsCode(jo.optString("goods_code", ""));
							skuItem.setMachineId(jo.optString("machine_id", ""));
							skuItem.setShippingFee(jo.optString("shipping_fee", ""));
							skuItem.setRefundStauts(jo.optString("refund_stauts", ""));
							skuItem.setMachineStatus(jo.optString("machine_status", ""));
							skuItem.setMachineTakeType(jo.optString("machine_take_type", ""));
							skuItem.setRemark(jo.optString("remark", ""));
							skuItem.setStoreName(jo.optString("store_name", ""));
							skuItem.setTypeName(jo.optString("type_name", ""));
							skuItem.setPayStatusName(jo.optString("pay_status_name", ""));
							skuItem.setStatusName(jo.optString("status_name", ""));
							skuItem.setShippingTypeName(jo.optString("shipping_type_name", ""));
							skuItem.setRealName(jo.optString("real_name", ""));
							skuItem.setMobile(jo.optString("mobile", ""));
							skuItem.setStreet(jo.optString("street", ""));
							skuItem.setProvince(jo.optString("province", ""));
							skuItem.setCity(jo.optString("city", ""));
							skuItem.setDistrict(jo.optString("district", ""));
							skuItem.setSellerRemark(jo.optString("seller_remark", ""));
							// The order rows (SkuOrderAdapter) and their buttons read the sku/* names
							// of the same fields; the order code stands for the sales order UID.
							skuItem.setSalesOrderUID(skuItem.getCode());
							skuItem.setTotalAmount(skuItem.getTotalPrice());
							skuItem.setLogisticsFee(skuItem.getShippingFee());
							// Shipping type "2" maps to delivery mode "4"; any other value,
							// including an empty one, maps to "3".
							skuItem.setDeliveryMode(skuItem.getShippingType().equals("2") ? "4" : "3");
							skuItem.setContactName(skuItem.getRealName());
							skuItem.setLogisticsContactMobieNo(skuItem.getMobile());
							skuItem.setUserMobile(skuItem.getMobile());
							skuItem.setDetailLocation(skuItem.getStreet());
							// The area text joins province, city and district with no separator:
							// "A", "B" and "C" give "ABC", and empty parts simply drop out.
							skuItem.setAreaDescription(skuItem.getProvince() + skuItem.getCity() + skuItem.getDistrict());
							skuItem.setUnCompleteCount(number);
							skuList.add(skuItem);
						}
					}
					bean.setResultData(skuList);
				}
			}else{
				// This runs when resultData is absent or not an object; an absent key stores "".
				bean.setResultData(j1.optString("resultData", ""));
			}
		}
		if(j1 != null){
			setCommon(j1, bean);
		}else{
			setCommon(j, bean);
		}
		return bean;
	}	
	
	/**根据code获取订单详情**/
	public static ResultBean getOrderDetail(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		JSONObject j = new JSONObject(data);
		JSONObject j1 = null;	
		if(j!= null && !j.isNull(RESPONSE)){
			j1 = j.getJSONObject(RESPONSE);
			if(j1!=null&&!j1.isNull("resultData")){
				if(j1.get("resultData") instanceof JSONObject){
					JSONObject jj = j1.getJSONObject("resultData");	
					// The map holds up to four entries, keyed detail, orderGoods, storeInfo and
					// address. A key appears only when that JSON field is non-null, so readers
					// must check for each one.
					Map<String,Object> map = new HashMap<String,Object>();
					if(!jj.isNull("detail")){
						// getJSONObject throws JSONException if detail is present but is not an
						// object; the same holds for storeInfo and address below.
						JSONObject jdetail = jj.getJSONObject("detail");
						SkuOrderItem skuItem = null;
						if(jdetail != null){
							skuItem = new SkuOrderItem();
							skuItem.setId(jdetail.optString("id",""));
							skuItem.setAddressId(jdetail.optString("address_id",""));
							skuItem.setCode(jdetail.optString("code",""));
							skuItem.setCreateTime(jdetail.optString("create_time",""));
							skuItem.setGoodsCode(jdetail.optString("goods_code",""));
							skuItem.setMachineId(jdetail.optString("machine_id",""));
							skuItem.setMachineStatus(jdetail.optString("machine_status",""));
							skuItem.setMachineTakeType(jdetail.optString("machine_take_type",""));
							skuItem.setMemberId(jdetail.optString("member_id",""));
							// Node is read only by this parser. Unlike getOrderList, none of the
							// alias fields such as delivery mode or contact name are filled in
							// here.
							skuItem.setNode(jdetail.optString("node",""));
							skuItem.setPartnerId(jdetail.optString("partner_id",""));
							skuItem.setPayPrice(jdetail.optString("pay_price",""));
							skuItem.setPayStatus(jdetail.optString("pay_status",""));
							skuItem.setPayStatusName(jdetail.optString("pay_status_name",""));
							skuItem.setRefundStauts(jdetail.optString("refund_stauts",""));
							skuItem.setRemark(jdetail.optString("remark",""));
							skuItem.setShippingFee(jdetail.optString("shipping_fee",""));
							skuItem.setShippingTime(jdetail.optString("shipping_time",""));
							skuItem.setShippingType(jdetail.optString("shipping_type",""));
							skuItem.setStatus(jdetail.optString("status",""));
							skuItem.setStatusName(jdetail.optString("status_name",""));
							skuItem.setStoreId(jdetail.optString("store_id",""));
							skuItem.setTotalPrice(jdetail.optString("total_price",""));
							skuItem.setType(jdetail.optString("type",""));
							skuItem.setTypeName(jdetail.optString("type_name",""));
							skuItem.setSellerRemark(jdetail.optString("seller_remark", ""));
							map.put("detail", skuItem);
						}
					}
					if(!jj.isNull("orderGoods")){
						// orderGoods must be an array when non-null; an empty array still stores
						// an empty list under the key.
						JSONArray jordergoods = jj.getJSONArray("orderGoods");
						SkuGoodsItem skuOrderGoods = null;
						List<SkuGoodsItem> skuList = new ArrayList<SkuGoodsItem>();
						if(jordergoods != null && jordergoods.length() > 0){
							for (int i = 0; i < jordergoods.length(); i++) {
								JSONObject jordergoodsArr = jordergoods.getJSONObject(i);
								skuOrderGoods = new SkuGoodsItem();
								skuOrderGoods.setBarcode(jordergoodsArr.optString("barcode",""));
								skuOrderGoods.setCateId(jordergoodsArr.optString("cate_id",""));
								skuOrderGoods.setContent(jordergoodsArr.optString("content",""));
								skuOrderGoods.setCreateTime(jordergoodsArr.optString("create_time",""));
								skuOrderGoods.setId(jordergoodsArr.optString("id",""));
								skuOrderGoods.setIsBarcode(jordergoodsArr.optString("is_barcode",""));
								skuOrderGoods.setMemberId(jordergoodsArr.optString("member_id",""));
								skuOrderGoods.setName(jordergoodsArr.optString("name",""));
								skuOrderGoods.setPartnerId(jordergoodsArr.optString("partner_id",""));
								skuOrderGoods.setPrice(jordergoodsArr.optString("price",""));
								skuOrderGoods.setStatus(jordergoodsArr.optString("status",""));
								skuOrderGoods.setStock(jordergoodsArr.optString("stock","0"));
								skuOrderGoods.setSupplyPrice(jordergoodsArr.optString("supply_price",""));
								skuOrderGoods.setThumb(jordergoodsArr.optString("thumb",""));
								// The quantity ordered of each line item, kept as a string.
								skuOrderGoods.setNum(jordergoodsArr.optString("num",""));
								skuList.add(skuOrderGoods);
							}
						}
						map.put("orderGoods", skuList);
					}
					if(!jj.isNull("storeInfo")){
						JSONObject jbtoreInfo = jj.getJSONObject("storeInfo");
						if(jbtoreInfo != null){
							SkuStoreInfo skuStoreInfo = null;
							skuStoreInfo = new SkuStoreInfo();
							skuStoreInfo.setCityId(jbtoreInfo.optString("city_id",""));
							skuStoreInfo.setCityName(jbtoreInfo.optString("city_name",""));
							skuStoreInfo.setDeliveryFee(jbtoreInfo.optString("delivery_fee",""));
							skuStoreInfo.setDeliveryMiniAmount(jbtoreInfo.optString("delivery_mini_amount",""));
							skuStoreInfo.setDistrictId(jbtoreInfo.optString("district_id",""));
							skuStoreInfo.setDistrictName(jbtoreInfo.optString("district_name",""));
							skuStoreInfo.setIsDelivery(jbtoreInfo.optString("is_delivery",""));
							skuStoreInfo.setLat(jbtoreInfo.optString("lat",""));
							skuStoreInfo.setLng(jbtoreInfo.optString("lng",""));
							skuStoreInfo.setLogo(jbtoreInfo.optString("logo",""));
							skuStoreInfo.setMobile(jbtoreInfo.optString("mobile",""));
							skuStoreInfo.setOpenTime(jbtoreInfo.optString("open_time",""));
							skuStoreInfo.setProvinceId(jbtoreInfo.optString("province_id",""));
							skuStoreInfo.setStoreName(jbtoreInfo.optString("store_name",""));
							skuStoreInfo.setProvinceName(jbtoreInfo.optString("province_name",""));
							skuStoreInfo.setType(jbtoreInfo.optString("type",""));
							skuStoreInfo.setZipCode(jbtoreInfo.optString("zip_code",""));
							skuStoreInfo.setStreet(jbtoreInfo.optString("street", ""));
							map.put("storeInfo", skuStoreInfo);
						}	
					}	
					if(!jj.isNull("address")){
						JSONObject jbaddress = jj.getJSONObject("address");
						SkuAddressInfo addre = new SkuAddressInfo();
						addre.setCityId(jbaddress.optString("city_id",""));
						addre.setCityName(jbaddress.optString("city_name",""));
						addre.setDefault(jbaddress.optString("default",""));
						addre.setDistrictId(jbaddress.optString("district_id",""));
						addre.setDistrictName(jbaddress.optString("district_name",""));
						addre.setId(jbaddress.optString("id",""));
						addre.setMemberId(jbaddress.optString("member_id",""));
						addre.setMobile(jbaddress.optString("mobile",""));
						addre.setProvinceId(jbaddress.optString("province_id",""));
						addre.setProvinceName(jbaddress.optString("province_name",""));
						addre.setRealName(jbaddress.optString("real_name",""));
						addre.setStreet(jbaddress.optString("street",""));
						addre.setZipCode(jbaddress.optString("zip_code",""));
						map.put("address", addre);
					}
					// The map is stored even when all four fields were null, giving an empty map.
					bean.setResultData(map);
				}else{
					bean.setResultData(j1.optString("resultData", ""));
				}
			}
		}	
		
		if(j1 != null){
			setCommon(j1, bean);
		}else{
			setCommon(j, bean);
		}
		return bean;
	}	
	/**订单发货**/
	public static ResultBean getOrderSend(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		JSONObject j1 = null;
		String resultData = null;
		JSONObject j = new JSONObject(data);
		if(j != null && !j.isNull(RESPONSE)){
			j1 = j.getJSONObject(RESPONSE);
			resultData = j1.optString("resultData", "");	
		}
		if(j1 != null){
			setCommon(j1, bean);
		}else{
			setCommon(j, bean);
		}
		bean.setResultData(resultData);
		return bean;
	}	
	/**订单完成**/
	public static ResultBean getOrderComplete(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		String resultData = null;
		JSONObject j1 = null;
		JSONObject j = new JSONObject(data);
		if(j != null && !j.isNull(RESPONSE)){
			j1 = j.getJSONObject(RESPONSE);
			resultData = j1.optString("resultData", "");	
		}
		if(j1 != null){
			setCommon(j1, bean);
		}else{
			setCommon(j, bean);
		}
		bean.setResultData(resultData);
		return bean;
	}	
	
	/**取消订单**/
	public static ResultBean getOrderCancel(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		String resultData = null;
		JSONObject j1 = null;
		JSONObject j = new JSONObject(data);
		if(j != null && !j.isNull(RESPONSE)){
			j1 = j.getJSONObject(RESPONSE);
			// optString without a default also returns an empty string for an absent key.
			resultData = j1.optString("resultData");
		}
		if(j1 != null){
			setCommon(j1, bean);
		}else{
			setCommon(j, bean);
		}
		bean.setResultData(resultData);
		return bean;
	}	
	/**门店列表 **/
	public static ResultBean getStoreList(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		JSONObject j1 = null;
		JSONObject j = new JSONObject(data);
		// As in getOrderList, an empty resultData array yields an empty list and not null.
		List<SkuStoreInfo> skuStores = new ArrayList<SkuStoreInfo>();
		if(j != null && !j.isNull(RESPONSE)){
			j1 = j.getJSONObject(RESPONSE);
			// Each array element must be an object; getJSONObject throws JSONException for any
			// other element.
			if(j1 != null && !j1.isNull("resultData") && j1.get("resultData") instanceof JSONArray){					
					JSONArray jsonArray = j1.getJSONArray("resultData"); 
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						if(jo != null){
							SkuStoreInfo skuStore = null;
							skuStore = new SkuStoreInfo();
							skuStore.setCategoryId(jo.optString("category_id", ""));
							skuStore.setCityId(jo.optString("city_id", ""));
							skuStore.setCityName(jo.optString("city_name", ""));
							skuStore.setDistrictId(jo.optString("district_id", ""));
							skuStore.setDistrictName(jo.optString("district_name", ""));
							skuStore.setId(jo.optString("id", ""));
							skuStore.setLogo(jo.optString("logo", ""));
							skuStore.setMobile(jo.optString("mobile", ""));
							skuStore.setName(jo.optString("name", ""));
							skuStore.setProvinceId(jo.optString("province_id", ""));
							skuStore.setProvinceName(jo.optString("province_name", ""));
							skuStore.setStreet(jo.optString("street", ""));
							skuStore.setZipCode(jo.optString("zip_code", ""));
							skuStore.setStatus(jo.optString("status", ""));
							skuStore.setStatusName(jo.optString("status_name", ""));
							skuStores.add(skuStore);
						}
					}
					bean.setResultData(skuStores);
			}else{
			// A non-array resultData is stored as text, empty when the key is absent.
			bean.setResultData(j1.optString("resultData", ""));
			}

		}
		if(j1 != null){
			setCommon(j1, bean);
		}else{
			setCommon(j, bean);
		}
		return bean;
	}			
	
	/**平台登录接口  **/
	public static ResultBean getSkuLogin(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		JSONObject j1 = null;
		JSONObject j = new JSONObject(data);
		// The result is a two-key map, token and gaiNumber, each empty when absent in the reply.
		Map<String,String> resultDataMap = new HashMap<String,String>();
		if(j != null && !j.isNull(RESPONSE)){
			j1 = j.getJSONObject(RESPONSE);
			// A non-object resultData is stored as text instead of the map.
			if(j1 != null && !j1.isNull("resultData") && j1.get("resultData") instanceof JSONObject){
					JSONObject jo = j1.getJSONObject("resultData");
					resultDataMap.put("token", jo.optString("token", ""));//token	登录token
					resultDataMap.put("gaiNumber", jo.optString("gaiNumber", ""));//商家号
					bean.setResultData(resultDataMap);
				}else{
					bean.setResultData(j1.optString("resultData", ""));
				}
			}
		if(j1 != null){
			setCommon(j1, bean);
		}else{
			setCommon(j, bean);
		}
		return bean;
	}	
	
	/**本地化更新接口**/
	public static ResultBean getSkuUpate(String data) throws JSONException{
		ResultBean bean = new ResultBean();
		JSONObject j1 = null;
		JSONObject j = new JSONObject(data);
		if(j != null && !j.isNull(RESPONSE)){
			j1 = j.getJSONObject(RESPONSE);
			// Result data is set only when resultData is an object whose version field is also an
			// object; otherwise the bean carries only the status fields.
			if(j1 != null && !j1.isNull("resultData") && j1.get("resultData") instanceof JSONObject){
					JSONObject jo = j1.getJSONObject("resultData");
					if(!jo.isNull("version") && jo.get("version") instanceof JSONObject){
						JSONObject jVersion = jo.getJSONObject("version");
						if(jVersion != null){
							SkuApkInfo apkInfo = new SkuApkInfo();
							apkInfo.setDownloadUrl(jVersion.optString("url", ""));//url	下载地址
							apkInfo.setApkVersion(jVersion.optString("version", ""));//version	版本号
							apkInfo.setApkLog(jVersion.optString("mobile_log", ""));//mobile_log	版本更新内容
							// A missing or non-numeric is_auto_download reads as 0 (no automatic download).
							apkInfo.setIsAutoDownload(jVersion.optInt("is_auto_download", 0));//is_auto_download	是否自动下载（0：不自动下载，1：自动下载）
							bean.setResultData(apkInfo);
						}						
					}
				}
			}
		// The status is taken from Response whenever it exists, even when no version information
		// was found.
		if(j1 != null){
			setCommon(j1, bean);
		}else{
			setCommon(j, bean);
		}
		return bean;
	}	
	
	
	
	
}
