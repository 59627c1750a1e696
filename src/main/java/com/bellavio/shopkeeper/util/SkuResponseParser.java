/*
 * Turns JSON response text into ResultBean objects, one public static parser per response shape,
 * with no instance state. Each parser builds a JSONObject through the NBSJSONObjectInstrumentation
 * wrapper and reads the resData member as a string, object or array. It then maps that data into
 * Sku beans, maps or lists, either by copying fields one at a time or by serializing the JSON back
 * to text for GsonUtils or Gson. Every parser ends by copying a status code and description into
 * the same ResultBean, through applyResultCodeAndReason or, for the nested Response shape,
 * applyResponseStatus. The only shared state is the useMockData flag, which two parsers read, so
 * calls need no particular order.
 */
package com.bellavio.shopkeeper.util;

import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.bean.SkuAirIntegralGoods;
import com.bellavio.shopkeeper.bean.SkuApkInfo;
import com.bellavio.shopkeeper.bean.SkuBankAccountAmount;
import com.bellavio.shopkeeper.bean.SkuBarcodeGoods;
import com.bellavio.shopkeeper.bean.SkuChannelCate;
import com.bellavio.shopkeeper.bean.SkuDetailGoods;
import com.bellavio.shopkeeper.bean.SkuGoodsCate;
import com.bellavio.shopkeeper.bean.SkuGoodsItem;
import com.bellavio.shopkeeper.bean.SkuLoginInfo;
import com.bellavio.shopkeeper.bean.SkuOders;
import com.bellavio.shopkeeper.bean.SkuOdersProduct;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.bean.SkuProduct;
import com.bellavio.shopkeeper.bean.SkuQuickBuy;
import com.bellavio.shopkeeper.bean.SkuRules;
import com.bellavio.shopkeeper.bean.SkuSalesIncomeDetail;
import com.bellavio.shopkeeper.bean.SkuSellerInfo;
import com.bellavio.shopkeeper.bean.SkuStoreGoodsCate;
import com.bellavio.shopkeeper.bean.SkuStoreInfo;
import com.bellavio.shopkeeper.bean.SkuStoreModel;
import com.bellavio.shopkeeper.bean.SkuTransactionDetails;
import com.bellavio.shopkeeper.bean.SkuTransactionInfo;
import com.bellavio.shopkeeper.bean.SkuWaiterInfo;
import com.bellavio.shopkeeper.bean.SkuWithdrawDetail;
import com.bellavio.shopkeeper.bean.SkuWithdrawFee;
import com.bellavio.shopkeeper.bean.SkuWithdrawInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsers differ in what they leave behind when resData is absent or has the wrong shape. Some set
 * an empty default such as an empty string or list, and most leave result data unset, so a caller
 * must know which parser it called before it reads an empty result.
 */
public class SkuResponseParser {
    // When set, some parsers read a bundled asset file instead of the given response
    private static boolean useMockData = false;

    /**
     * Copies the envelope's code into resultCode and its description into reason, each falling
     * back to an empty string when the key is absent. Every parser calls it last, after result
     * data is set, so an exception thrown earlier in a parser leaves the status fields unfilled.
     */
    private static void applyResultCodeAndReason(JSONObject body, ResultBean resultBean) throws JSONException {
        resultBean.setResultCode(body.optString("code", ""));
        resultBean.setReason(body.optString("description", ""));
    }

    // Prefers the nested "Response" object's code and description when present
    private static void applyResponseStatus(ResultBean resultBean, JSONObject topBody, JSONObject responseBody) throws JSONException {
        // responseBody is null when the body has no usable Response object, and the top-level
        // fields are used instead. Example: {"Response":{"code":"0"},"code":"9"} gives resultCode
        // "0", while {"code":"9"} gives "9".
        if (responseBody != null) {
            applyResultCodeAndReason(responseBody, resultBean);
        } else {
            applyResultCodeAndReason(topBody, resultBean);
        }
    }

    /**
     * Reads resData as an array of store categories and keeps only those with products on sale.
     * The list is created up front and always set, so a missing, null, non-array or empty resData
     * yields an empty list rather than null.
     */
    public static ResultBean parseStoreCategories(String responseString) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(responseString);
        ArrayList goodsCates = new ArrayList();
        // isNull is true both for an absent key and for JSON null, so either case skips parsing.
        if (body != null && !body.isNull("resData")) {
            JSONArray cateArray = body.optJSONArray("resData");
            if (cateArray != null && (cateArray instanceof JSONArray) && cateArray.length() > 0) {
                int i = 0;
                while (i < cateArray.length()) {
                    SkuGoodsCate goodsCate = new SkuGoodsCate();
                    // getJSONObject throws JSONException when an element is not an object, which
                    // aborts the whole parse before the status fields are set.
                    JSONObject cateJson = cateArray.getJSONObject(i);
                    goodsCate.setStoreCategoryID(cateJson.optString("storeCategoryID", ""));
                    goodsCate.setStoreCategoryName(cateJson.optString("storeCategoryName", ""));
                    goodsCate.setOnsaleProductAmount(cateJson.optString("onsaleProductAmount", ""));
                    String availableGoodsAmount = goodsCate.getOnsaleProductAmount();
                    // The zero check compares text, not numbers. Example: amounts "3" and "0" keep
                    // only the first category, but a value such as "00" or "0.0" would be kept.
                    if (!StringUtils.isNullOrEmpty(availableGoodsAmount) && !availableGoodsAmount.equals("0")) {
                        goodsCates.add(goodsCate);
                    }
                    i++;
                }
            }
        }
        resultBean.setResultData(goodsCates);
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Reads resData.list into a LinkedList of SkuGoodsItem bound by Gson. Result data is null when
     * the list is empty and is left unset when resData is absent or null. getJSONArray throws
     * JSONException when resData has no list array.
     */
    public static ResultBean parseGoodsItems(String responseString) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(responseString);
        List skuStoreItem = null;
        if (body != null && !body.isNull("resData")) {
            JSONObject objBody = body.getJSONObject("resData");
            if (objBody != null) {
                JSONArray array = objBody.getJSONArray("list");
                if (array != null && array.length() > 0) {
                    skuStoreItem = new LinkedList();
                    int i = 0;
                    while (i < array.length()) {
                        JSONObject itemJson = array.getJSONObject(i);
                        if (itemJson != null) {
                            // The entry is serialized back to text so that GsonUtils can bind it.
                            // Entries that bind to null are skipped, so the list can be shorter
                            // than the array.
                            SkuGoodsItem item = GsonUtils.fromJson(!(itemJson instanceof JSONObject) ? itemJson.toString() : NBSJSONObjectInstrumentation.toString(itemJson), SkuGoodsItem.class);
                            if (item != null) {
                                // Seeds newStock from the parsed stock value, so both start out
                                // equal for each item.
                                item.setNewStock(Integer.valueOf(item.getStock()));
                                skuStoreItem.add(item);
                            }
                        }
                        i++;
                    }
                }
                resultBean.setResultData(skuStoreItem);
            } else {
                resultBean.setResultData(null);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Returns resData as text, falling back to an empty string when the body lacks it or holds
     * JSON null, so result data is never null here. optString turns a non-string value into its
     * text form: for example, 12 becomes "12", and an object becomes its JSON text.
     */
    public static ResultBean parseStringResData(String responseString) throws JSONException {
        ResultBean data = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(responseString);
        String resData = "";
        if (!(body == null || body.isNull("resData"))) {
            resData = body.optString("resData", "");
        }
        applyResultCodeAndReason(body, data);
        data.setResultData(resData);
        return data;
    }

    /**
     * Copies the barcode lookup's resData fields one by one into SkuBarcodeGoods. optString
     * without a fallback gives "" for each absent key. getJSONObject throws JSONException when
     * resData is present but not an object.
     */
    public static ResultBean parseBarcodeGoods(String json) throws JSONException {
        ResultBean data = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        if (!(body == null || body.isNull("resData"))) {
            JSONObject resData = body.getJSONObject("resData");
            if (resData != null) {
                SkuBarcodeGoods skuBarcodeGoods = new SkuBarcodeGoods();
                skuBarcodeGoods.setProductUID(resData.optString("productUID"));
                skuBarcodeGoods.setSellPoints(resData.optString("sellPoints"));
                skuBarcodeGoods.setBarcode(resData.optString("barcode"));
                skuBarcodeGoods.setName(resData.optString("name"));
                skuBarcodeGoods.setSupplyPrice(resData.optString("supplyPrice"));
                skuBarcodeGoods.setPrice(resData.optString("price"));
                skuBarcodeGoods.setCategoryUID(resData.optString("categoryUID"));
                skuBarcodeGoods.setDescription(resData.optString("description"));
                skuBarcodeGoods.setStock(resData.optString("stock"));
                // Only the first picture is kept. It is cast to String, so a non-string first
                // entry throws ClassCastException. A first URL that StringUtils.isNullOrEmpty
                // flags leaves productPictures untouched on the bean.
                JSONArray array = resData.optJSONArray("productPictures");
                List pictures = new ArrayList();
                if (array != null && (array instanceof JSONArray) && array.length() > 0) {
                    String picUrl = (String) array.get(0);
                    if (!StringUtils.isNullOrEmpty(picUrl)) {
                        pictures.add(picUrl);
                        skuBarcodeGoods.setProductPictures(pictures);
                    }
                }
                data.setResultData(skuBarcodeGoods);
            }
        }
        applyResultCodeAndReason(body, data);
        return data;
    }

    /**
     * Takes the same steps and gives the same result as parseStringResData: an empty string when
     * resData is absent or null, otherwise its text.
     */
    public static ResultBean parseStringResDataAlt(String json) throws JSONException {
        ResultBean data = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        String resData = "";
        if (!(body == null || body.isNull("resData"))) {
            resData = body.optString("resData", "");
        }
        applyResultCodeAndReason(body, data);
        data.setResultData(resData);
        return data;
    }

    /**
     * Also fills status from isSuccess, but only when resData is present. Example: isSuccess 1
     * gives optString "1" and status 1. An absent isSuccess gives "", and Integer.valueOf then
     * throws NumberFormatException, which is unchecked and escapes past the declared
     * JSONException.
     */
    public static ResultBean parseStatusAndStringData(String json) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        String resData = "";
        if (body != null && !body.isNull("resData")) {
            resultBean.setStatus(Integer.valueOf(body.optString("isSuccess")));
            resData = body.optString("resData");
        }
        resultBean.setResultData(resData);
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Returns a map whose "list" holds SkuOrderItem objects and whose "totalCount" holds the page
     * total as text, when pageInfo exists. Example:
     * {"list":[{...},{...}],"pageInfo":{"totalCount":57}} gives a two-item list and totalCount
     * "57". Result data stays unset when resData is absent.
     */
    public static ResultBean parseOrderItemsPage(String responseString) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(responseString);
        List resultList = new ArrayList();
        if (body != null && !body.isNull("resData")) {
            // getJSONObject throws JSONException when resData is present but is a string or an
            // array.
            JSONObject resData = body.getJSONObject("resData");
            if (resData != null && (resData instanceof JSONObject)) {
                Map resultMap = new HashMap();
                // A resData without a "list" array gives an empty list.
                JSONArray itemArray = resData.optJSONArray("list");
                for (int i = 0; itemArray != null && i < itemArray.length(); i++) {
                    JSONObject itemJson = itemArray.optJSONObject(i);
                    if (itemJson != null) {
                        String itemData = !(itemJson instanceof JSONObject) ? itemJson.toString() : NBSJSONObjectInstrumentation.toString(itemJson);
                        SkuOrderItem skuOrderItem = GsonUtils.fromJson(itemData, SkuOrderItem.class);
                        // Gson fills the item first, then salesOrderCloseType is overwritten from
                        // orderCloseType. The summary parser reads the salesOrderCloseType key
                        // instead.
                        skuOrderItem.setSalesOrderCloseType(itemJson.optString("orderCloseType"));
                        resultList.add(skuOrderItem);
                    }
                }
                resultMap.put("list", resultList);
                JSONObject pageObject = resData.optJSONObject("pageInfo");
                if (pageObject != null) {
                    resultMap.put("totalCount", pageObject.optString("totalCount", ""));
                }
                resultBean.setResultData(resultMap);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Builds one SkuOders from resData by copying fifteen header fields with getString and binding
     * each product with Gson. resData is read with optJSONObject directly, so a resData that is
     * null or not an object just leaves result data unset.
     */
    public static ResultBean parseOrderDetail(String json) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        List products = new ArrayList();
        JSONObject data = body.optJSONObject("resData");
        if (data != null && (data instanceof JSONObject)) {
            SkuOders order = new SkuOders();
            // getString throws JSONException when a key is absent, so every header field down to
            // payAmount must be present. If one is missing, the parse fails before the status
            // fields are set.
            String uid = data.getString("uid");
            String logisticsFee = data.getString("logisticsFee");
            order.setUid(uid);
            order.setSalesOrderCode(data.getString("salesOrderCode"));
            order.setSalesOutletUID(data.getString("salesOutletUID"));
            order.setCreateTime(data.getString("createTime"));
            order.setRemark(data.getString("remark"));
            order.setLogisticsFee(logisticsFee);
            order.setStoreMobile(data.getString("storeMobile"));
            order.setSalesOrderStatus(data.getString("salesOrderStatus"));
            order.setPaymentTime(data.getString("paymentTime"));
            order.setDeliverMethodType(data.getString("deliverMethodType"));
            order.setLogisticsContactMobileNO(data.getString("logisticsContactMobileNO"));
            order.setLogisticsContactName(data.getString("logisticsContactName"));
            order.setLogisticsContactAddress(data.getString("logisticsContactAddress"));
            order.setTotalAmount(data.getString("totalAmount"));
            order.setPayAmount(data.getString("payAmount"));
            // products must be an array, because the loop reads its length directly. Entries that
            // are not objects are skipped by optJSONObject.
            JSONArray productsArray = data.optJSONArray("products");
            for (int i = 0; i < productsArray.length(); i++) {
                JSONObject productJson = productsArray.optJSONObject(i);
                if (productJson != null) {
                    products.add(GsonUtils.fromJson(!(productJson instanceof JSONObject) ? productJson.toString() : NBSJSONObjectInstrumentation.toString(productJson), SkuOdersProduct.class));
                }
            }
            order.setProducts(products);
            resultBean.setResultData(order);
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Maps a single order's resData into a SkuOrderItem field by field with optString, so absent
     * keys become "". salesOrderStatus feeds both status and salesOrderType. address feeds
     * detailLocation, while logisticsContactAddress feeds its own field.
     */
    public static ResultBean parseOrderSummary(String json) throws JSONException {
        ResultBean data = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        if (body != null) {
            JSONObject resData = body.optJSONObject("resData");
            if (resData != null && (resData instanceof JSONObject)) {
                SkuOrderItem skuOrderItem = new SkuOrderItem();
                skuOrderItem.setCreateTime(resData.optString("createTime"));
                skuOrderItem.setTotalAmount(resData.optString("totalAmount"));
                skuOrderItem.setStatus(resData.optString("salesOrderStatus"));
                skuOrderItem.setCode(resData.optString("salesOrderCode"));
                skuOrderItem.setDetailLocation(resData.optString("address"));
                skuOrderItem.setDeliveryMode(resData.optString("deliverMethodType"));
                skuOrderItem.setUserRemark(resData.optString("remark"));
                skuOrderItem.setLogisticsDeliveredTime(resData.optString("logisticsDeliveredTime"));
                skuOrderItem.setContactName(resData.optString("logisticsContactName"));
                skuOrderItem.setLogisticsContactMobieNo(resData.optString("logisticsContactMobileNO"));
                skuOrderItem.setCode(resData.optString("salesOrderCode"));
                skuOrderItem.setSalesOrderUID(resData.optString("uid"));
                skuOrderItem.setSalesOrderType(resData.optString("salesOrderStatus"));
                skuOrderItem.setSalesOrderCloseType(resData.optString("salesOrderCloseType"));
                skuOrderItem.setLogisticsContactAddress(resData.optString("logisticsContactAddress"));
                data.setResultData(skuOrderItem);
            }
        }
        applyResultCodeAndReason(body, data);
        return data;
    }

    /**
     * Binds each resData.list entry to SkuStoreInfo with Gson. getJSONArray throws JSONException
     * when list is missing, and getJSONObject throws when an entry is not an object. An empty list
     * gives an empty result list.
     */
    public static ResultBean parseStoreInfoList(String json) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        List storeInfoList = new ArrayList();
        if (body != null && !body.isNull("resData")) {
            JSONObject listJson = body.optJSONObject("resData");
            if (listJson != null && (listJson instanceof JSONObject)) {
                JSONArray itemsArray = listJson.getJSONArray("list");
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject itemJson = itemsArray.getJSONObject(i);
                    if (itemJson != null) {
                        String itemData = !(itemJson instanceof JSONObject) ? itemJson.toString() : NBSJSONObjectInstrumentation.toString(itemJson);
                        storeInfoList.add(GsonUtils.fromJson(itemData, SkuStoreInfo.class));
                    }
                }
                resultBean.setResultData(storeInfoList);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Returns a map with exactly seven keys: token, code, mobile, userName, tempID, uid and
     * accountUid, each "" when absent. The code entry here comes from resData and is separate from
     * the top-level code that becomes resultCode.
     */
    public static ResultBean parseLoginTokenMap(String json) throws JSONException {
        ResultBean data = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        Map tokenMap = new HashMap();
        if (!(body == null || body.isNull("resData"))) {
            JSONObject resData = body.getJSONObject("resData");
            if (resData instanceof JSONObject) {
                tokenMap.put("token", resData.optString("token", ""));
                tokenMap.put("code", resData.optString("code", ""));
                tokenMap.put("mobile", resData.optString("mobile", ""));
                tokenMap.put("userName", resData.optString("userName", ""));
                tokenMap.put("tempID", resData.optString("tempID", ""));
                tokenMap.put("uid", resData.optString("uid", ""));
                tokenMap.put("accountUid", resData.optString("accountUid", ""));
                data.setResultData(tokenMap);
            }
        }
        applyResultCodeAndReason(body, data);
        return data;
    }

    /**
     * Reads update info from resData, taking the download link from the key downLoadUrl as
     * spelled. isAutoDownload goes through Integer.valueOf after a "" fallback. A value of 1
     * becomes "1" and then 1, but an absent or non-integer value throws NumberFormatException.
     */
    public static ResultBean parseApkInfo(String json) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        if (!(body == null || body.isNull("resData"))) {
            JSONObject resData = body.getJSONObject("resData");
            if (resData != null && (resData instanceof JSONObject)) {
                SkuApkInfo apkInfo = new SkuApkInfo();
                apkInfo.setDownloadUrl(resData.optString("downLoadUrl", ""));
                apkInfo.setApkVersion(resData.optString("version", ""));
                apkInfo.setApkLog(resData.optString("mobileClientUpdateLog", ""));
                apkInfo.setIsAutoDownload(Integer.valueOf(resData.optString("isAutoDownload", "")));
                resultBean.setResultData(apkInfo);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Binds all of resData to SkuStoreModel in one Gson pass. getJSONObject throws JSONException
     * when resData is present but not an object.
     */
    public static ResultBean parseStoreModel(String json) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        if (body != null && !body.isNull("resData")) {
            JSONObject resData = body.getJSONObject("resData");
            if (resData != null && (resData instanceof JSONObject)) {
                String data = !(resData instanceof JSONObject) ? resData.toString() : NBSJSONObjectInstrumentation.toString(resData);
                resultBean.setResultData(GsonUtils.fromJson(data, SkuStoreModel.class));
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Handles the envelope that carries a nested Response object instead of resData. resultData
     * comes from Response.resultData as text, and is "" when either is missing. Example:
     * {"Response":{"code":"0","resultData":"ok"}} gives result data "ok" and resultCode "0".
     */
    public static ResultBean parseResponseResultData(String json) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject responseBody = null;
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        String resultData = "";
        if (body != null && !body.isNull("Response")) {
            responseBody = body.optJSONObject("Response");
            if (responseBody != null) {
                resultData = responseBody.optString("resultData");
            }
        }
        resultBean.setResultData(resultData);
        applyResponseStatus(resultBean, body, responseBody);
        return resultBean;
    }

    /**
     * Binds the whole resData array at once to a List of SkuStoreGoodsCate. The anonymous
     * TypeToken subclass keeps the element type at runtime, so Gson builds SkuStoreGoodsCate items
     * rather than generic maps. An empty array leaves result data unset, and getJSONArray throws
     * when resData is not an array.
     */
    public static ResultBean parseStoreGoodsCateList(String json) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        if (body != null && !body.isNull("resData")) {
            JSONArray resArray = body.getJSONArray("resData");
            if (resArray != null && (resArray instanceof JSONArray) && resArray.length() > 0) {
                Type listType = new TypeToken<List<SkuStoreGoodsCate>>() {
                }.getType();
                Gson gson = new Gson();
                String listJson = !(resArray instanceof JSONArray) ? resArray.toString() : NBSJSONArrayInstrumentation.toString(resArray);
                resultBean.setResultData(!(gson instanceof Gson) ? gson.fromJson(listJson, listType) : NBSGsonInstrumentation.fromJson(gson, listJson, listType));
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Binds resData to SkuProduct, then looks up the category name by using skucategoryID as a key
     * into the productCategorysDic object. Example: skucategoryID "42" and productCategorysDic
     * {"42":"Tea"} set finalChannelCategory to "Tea". A missing id, dictionary or entry leaves
     * finalChannelCategory as the Gson binding left it.
     */
    public static ResultBean parseProduct(String response) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(response);
        if (body != null && !body.isNull("resData")) {
            JSONObject resData = body.optJSONObject("resData");
            if (resData != null && (resData instanceof JSONObject)) {
                String productJson = !(resData instanceof JSONObject) ? resData.toString() : NBSJSONObjectInstrumentation.toString(resData);
                SkuProduct skuProduct = GsonUtils.fromJson(productJson, SkuProduct.class);
                String categoryUid = resData.optString("skucategoryID");
                if (!StringUtils.isNullOrEmpty(categoryUid)) {
                    JSONObject categoryJson = resData.optJSONObject("productCategorysDic");
                    if (categoryJson != null) {
                        String finalChannelCategory = categoryJson.optString(categoryUid);
                        if (!StringUtils.isNullOrEmpty(finalChannelCategory)) {
                            skuProduct.setFinalChannelCategory(finalChannelCategory);
                        }
                    }
                }
                resultBean.setResultData(skuProduct);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Binds each resData entry to SkuBankAccountAmount. Each entry is cast to JSONObject, so a
     * non-object entry throws ClassCastException. A resData that is not an array leaves result
     * data unset, and an empty array gives an empty list.
     */
    public static ResultBean parseBankAccountAmounts(String response) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(response);
        if (body != null && !body.isNull("resData")) {
            JSONArray resData = body.optJSONArray("resData");
            if (resData != null && (resData instanceof JSONArray)) {
                List finalList = new ArrayList();
                int i = 0;
                while (i < resData.length()) {
                    JSONObject item = (JSONObject) resData.get(i);
                    if (item != null) {
                        String dataStr = !(item instanceof JSONObject) ? item.toString() : NBSJSONObjectInstrumentation.toString(item);
                        finalList.add(GsonUtils.fromJson(dataStr, SkuBankAccountAmount.class));
                    }
                    i++;
                }
                resultBean.setResultData(finalList);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Returns the create-order resData as text and logs it under the sku tag. Result data stays
     * unset when resData is absent or null.
     */
    public static ResultBean parseCreateOrderResult(String file) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(file);
        LogUtils.logInfoWithTag("sku", "pifa createOrder resData=" + "");
        if (!(body == null || body.isNull("resData"))) {
            String resultData = body.optString("resData");
            LogUtils.logInfoWithTag("sku", "pifa createOrder resData=" + resultData);
            resultBean.setResultData(resultData);
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Returns resData as text, but leaves it unset when resData is absent, with no empty-string
     * default as in parseStringResData.
     */
    public static ResultBean parseStringResult(String json) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        if (!(body == null || body.isNull("resData"))) {
            resultBean.setResultData(body.optString("resData"));
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Turns each resData product into a HashMap rather than a bean. productStatus, productUID,
     * discount and catalogUID are put for each product, with "" for absent values. pointSaleRules
     * is added only when the rules object binds to a non-null SkuAirIntegralGoods.
     */
    public static ResultBean parsePointSaleProducts(String responseString) throws JSONException {
        String data = useMockData ? AssetUtils.readAssetFile("sku_pointCommissionSale_getProducts.json") : responseString;
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(data);
        if (body != null && !body.isNull("resData")) {
            JSONArray resData = body.optJSONArray("resData");
            if (resData != null && (resData instanceof JSONArray)) {
                List finalList = new ArrayList();
                for (int i = 0; i < resData.length(); i++) {
                    JSONObject saleRulesObj;
                    Map item = new HashMap();
                    JSONObject propertyObj = (JSONObject) resData.get(i);
                    if (propertyObj != null) {
                        saleRulesObj = propertyObj.optJSONObject("pointSaleRules");
                        if (saleRulesObj != null) {
                            String rulesJson = !(saleRulesObj instanceof JSONObject) ? saleRulesObj.toString() : NBSJSONObjectInstrumentation.toString(saleRulesObj);
                            SkuAirIntegralGoods goods = GsonUtils.fromJson(rulesJson, SkuAirIntegralGoods.class);
                            if (goods != null) {
                                item.put("pointSaleRules", goods);
                            }
                        }
                        String productUid = propertyObj.optString("productUID", "");
                        item.put("productStatus", propertyObj.optString("productStatus", ""));
                        item.put("productUID", productUid);
                        item.put("discount", propertyObj.optString("discount", ""));
                        item.put("catalogUID", propertyObj.optString("catalogUID", ""));
                        JSONArray specArray = propertyObj.optJSONArray("specifications");
                        if (specArray != null && specArray.length() > 0) {
                            // Only specification 0 is read. For example, a product whose two
                            // specifications have prices 10 and 12 gets realPrice "10".
                            JSONObject specObj = (JSONObject) specArray.get(0);
                            if (specObj != null) {
                                item.put("realPrice", specObj.optString("price", ""));
                            }
                        }
                    }
                    // The map is added even when it stays empty, so each list position matches the
                    // same position in resData.
                    finalList.add(item);
                }
                resultBean.setResultData(finalList);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Sets resData as text only when StringUtils.isNullOrEmpty does not flag it. An absent, null
     * or flagged resData leaves result data unset.
     */
    public static ResultBean parseNonEmptyString(String json) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        if (body != null && !body.isNull("resData")) {
            String resData = body.optString("resData");
            if (!StringUtils.isNullOrEmpty(resData)) {
                resultBean.setResultData(resData);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Takes the same steps as parseNonEmptyString: result data is set only for resData text that
     * StringUtils.isNullOrEmpty does not flag.
     */
    public static ResultBean parseOptionalString(String json) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        if (body != null && !body.isNull("resData")) {
            String resData = body.optString("resData");
            if (!StringUtils.isNullOrEmpty(resData)) {
                resultBean.setResultData(resData);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Builds SkuRules from resData plus a list of score tiers, each holding minScore, maxScore and
     * ratio as text. Example: [{"minScore":0,"maxScore":100,"ratio":0.1}] gives one tier with "0",
     * "100" and "0.1". saleRules is set only for a non-empty array, and a non-object tier throws
     * JSONException.
     */
    public static ResultBean parseSaleRules(String response) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(response);
        if (!(body == null || body.isNull("resData"))) {
            JSONObject resData = body.optJSONObject("resData");
            if (resData != null && (resData instanceof JSONObject)) {
                SkuRules skuRules = new SkuRules();
                skuRules.setCreateTime(resData.optString("createTime"));
                skuRules.setUpdateTime(resData.optString("updateTime"));
                skuRules.setDescription(resData.optString("description"));
                skuRules.setMaxWholesaleAmount(resData.optString("maxWholesaleAmount"));
                skuRules.setMaxWholesaleAmountPerMonth(resData.optString("maxWholesaleAmountPerMonth"));
                skuRules.setMerchantProfitRatio(resData.optString("merchantProfitRatio"));
                skuRules.setStatus(resData.optString("status"));
                JSONArray saleRuleArray = resData.optJSONArray("saleRules");
                if (saleRuleArray != null && saleRuleArray.length() > 0) {
                    List<SkuRules.SaleRulesBean> list = new ArrayList<>();
                    for (int i = 0; i < saleRuleArray.length(); i++) {
                        JSONObject item = saleRuleArray.getJSONObject(i);
                        SkuRules.SaleRulesBean saleRulesBean = new SkuRules.SaleRulesBean();
                        saleRulesBean.setMinScore(item.optString("minScore"));
                        saleRulesBean.setMaxScore(item.optString("maxScore"));
                        saleRulesBean.setRatio(item.optString("ratio"));
                        list.add(saleRulesBean);
                    }
                    skuRules.setSaleRules(list);
                }
                resultBean.setResultData(skuRules);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Maps each product to a HashMap, like parsePointSaleProducts, but with fewer keys. realPrice
     * comes from the first specification, pointSaleRules is added when it binds, and productUID
     * and catalogUID are added only when StringUtils.isNullOrEmpty does not flag them. An empty
     * map is still added, so list positions match resData positions.
     */
    public static ResultBean parsePointSaleGoodsMap(String json) throws JSONException {
        ResultBean data = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        if (!(body == null || body.isNull("resData"))) {
            JSONArray resData = body.optJSONArray("resData");
            if (resData != null && (resData instanceof JSONArray)) {
                List finalList = new ArrayList();
                for (int i = 0; i < resData.length(); i++) {
                    JSONObject childObj;
                    Map item = new HashMap();
                    JSONObject propertyObj = (JSONObject) resData.get(i);
                    if (propertyObj != null) {
                        JSONArray specArray = propertyObj.optJSONArray("specifications");
                        if (specArray != null && specArray.length() > 0) {
                            childObj = (JSONObject) specArray.get(0);
                            if (childObj != null) {
                                item.put("realPrice", childObj.optString("price", ""));
                            }
                        }
                        // childObj is reused here; it no longer refers to the specification.
                        childObj = propertyObj.optJSONObject("pointSaleRules");
                        if (childObj != null) {
                            String rulesJson = !(childObj instanceof JSONObject) ? childObj.toString() : NBSJSONObjectInstrumentation.toString(childObj);
                            SkuAirIntegralGoods skuAirIntegralGoods = GsonUtils.fromJson(rulesJson, SkuAirIntegralGoods.class);
                            if (skuAirIntegralGoods != null) {
                                item.put("pointSaleRules", skuAirIntegralGoods);
                            }
                        }
                        String productUid = propertyObj.optString("productUID");
                        if (!StringUtils.isNullOrEmpty(productUid)) {
                            item.put("productUID", productUid);
                        }
                        // productUid now holds catalogUID, so the value put under catalogUID comes
                        // from this second read.
                        productUid = propertyObj.optString("catalogUID");
                        if (!StringUtils.isNullOrEmpty(productUid)) {
                            item.put("catalogUID", productUid);
                        }
                    }
                    finalList.add(item);
                }
                data.setResultData(finalList);
            }
        }
        applyResultCodeAndReason(body, data);
        return data;
    }

    /**
     * Returns a map holding salesOrderUID and salesOrderCode, each put only when non-empty. The
     * map can therefore hold zero, one or both keys, and callers must check for each key.
     */
    public static ResultBean parseSalesOrderKeys(String json) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        if (!(body == null || body.isNull("resData"))) {
            JSONObject resData = body.optJSONObject("resData");
            if (resData != null && (resData instanceof JSONObject)) {
                String salesOrderCode = resData.optString("salesOrderCode");
                HashMap map = new HashMap();
                String salesOrderUID = resData.optString("salesOrderUID");
                if (!StringUtils.isNullOrEmpty(salesOrderUID)) {
                    map.put("salesOrderUID", salesOrderUID);
                }
                if (!StringUtils.isNullOrEmpty(salesOrderCode)) {
                    map.put("salesOrderCode", salesOrderCode);
                }
                resultBean.setResultData(map);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Builds SkuTransactionDetails from resData. Each details.list entry becomes a
     * SkuTransactionInfo, while the balance and the day, week and month income come from resData
     * itself. The list is set only when details.list is non-empty, but the four figures are always
     * read and are "" when absent.
     */
    public static ResultBean parseTransactionDetails(String respString) throws JSONException {
        ResultBean data = new ResultBean();
        JSONObject respJson = NBSJSONObjectInstrumentation.init(respString);
        if (!(respJson == null || respJson.isNull("resData"))) {
            JSONObject respData = respJson.optJSONObject("resData");
            if (respData != null) {
                SkuTransactionDetails result = new SkuTransactionDetails();
                JSONObject detailsObj = respData.optJSONObject("details");
                if (detailsObj != null) {
                    JSONArray listArray = detailsObj.optJSONArray("list");
                    if (listArray != null && listArray.length() > 0) {
                        List list = new ArrayList();
                        for (int j = 0; j < listArray.length(); j++) {
                            JSONObject obj = (JSONObject) listArray.get(j);
                            if (obj != null) {
                                SkuTransactionInfo item = new SkuTransactionInfo();
                                item.setCreateTime(obj.optString("createTime"));
                                item.setOperationType(obj.optString("operationType"));
                                item.setAmount(obj.optString("amount"));
                                item.setBudgetType(obj.optString("budgetType"));
                                item.setOperationDescription(obj.optString("operationDescription"));
                                list.add(item);
                            }
                        }
                        result.setTransactionList(list);
                    }
                }
                // The key accountBanlace must match the response exactly, and any other spelling
                // yields "". todayIncome, weekIncome and monthIncome map to the today, week and
                // month money fields.
                result.setAccountBalance(respData.optString("accountBanlace"));
                result.setTodayMoney(respData.optString("todayIncome"));
                result.setWeekMoney(respData.optString("weekIncome"));
                result.setMonthMoney(respData.optString("monthIncome"));
                data.setResultData(result);
            }
        }
        applyResultCodeAndReason(respJson, data);
        return data;
    }

    /**
     * Builds SkuSalesIncomeDetail from totalIncome and from the profitDetailList.list entries.
     * Each entry holds budgetType, createTime, amount and operationType, and operationDescription
     * is not read here. Entries are cast to JSONObject, so a non-object entry throws
     * ClassCastException.
     */
    public static ResultBean parseSalesIncomeDetail(String respString) throws JSONException {
        ResultBean data = new ResultBean();
        JSONObject respJson = NBSJSONObjectInstrumentation.init(respString);
        if (!(respJson == null || respJson.isNull("resData"))) {
            JSONObject respData = respJson.optJSONObject("resData");
            if (respData != null && (respData instanceof JSONObject)) {
                SkuSalesIncomeDetail resultData = new SkuSalesIncomeDetail();
                String totalIncome = respData.optString("totalIncome", "");
                resultData.setTotalIncome(totalIncome);
                JSONObject profitDetailListJson = respData.optJSONObject("profitDetailList");
                if (profitDetailListJson != null && (profitDetailListJson instanceof JSONObject)) {
                    JSONArray profitDetailArray = profitDetailListJson.optJSONArray("list");
                    if (profitDetailArray != null && profitDetailArray.length() > 0) {
                        List transactionList = new ArrayList();
                        for (int j = 0; j < profitDetailArray.length(); j++) {
                            SkuTransactionInfo transactionInfo = new SkuTransactionInfo();
                            JSONObject obj = (JSONObject) profitDetailArray.get(j);
                            String budgetType = obj.optString("budgetType");
                            transactionInfo.setBudgetType(budgetType);
                            String createTime = obj.optString("createTime");
                            transactionInfo.setCreateTime(createTime);
                            String amount = obj.optString("amount");
                            transactionInfo.setAmount(amount);
                            String operationType = obj.optString("operationType");
                            transactionInfo.setOperationType(operationType);
                            transactionList.add(transactionInfo);
                        }
                        resultData.setTransactionList(transactionList);
                    }
                }
                data.setResultData(resultData);
            }
        }
        applyResultCodeAndReason(respJson, data);
        return data;
    }

    /**
     * The parameter is reused to hold resData after parsing. Result data is set only for text that
     * StringUtils.isNullOrEmpty does not flag.
     */
    public static ResultBean parseNonEmptyStringResult(String str) throws JSONException {
        ResultBean data = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(str);
        if (!(body == null || body.isNull("resData"))) {
            str = body.optString("resData");
            if (!(StringUtils.isNullOrEmpty(str) || !(str instanceof String))) {
                data.setResultData(str);
            }
        }
        applyResultCodeAndReason(body, data);
        return data;
    }

    /**
     * Takes the same steps and gives the same result as parseNonEmptyStringResult.
     */
    public static ResultBean parseNonEmptyStringResultAlt(String str) throws JSONException {
        ResultBean data = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(str);
        if (!(body == null || body.isNull("resData"))) {
            str = body.optString("resData");
            if (!(StringUtils.isNullOrEmpty(str) || !(str instanceof String))) {
                data.setResultData(str);
            }
        }
        applyResultCodeAndReason(body, data);
        return data;
    }

    /**
     * Binds all of resData to SkuSellerInfo through Gson. A resData that is absent or not an
     * object leaves result data unset.
     */
    public static ResultBean parseSellerInfo(String json) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        if (!(body == null || body.isNull("resData"))) {
            JSONObject resData = body.optJSONObject("resData");
            if (resData != null && (resData instanceof JSONObject)) {
                String dataStr = !(resData instanceof JSONObject) ? resData.toString() : NBSJSONObjectInstrumentation.toString(resData);
                resultBean.setResultData(GsonUtils.fromJson(dataStr, SkuSellerInfo.class));
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Collects resData.payTypes as a list of strings, dropping entries that
     * StringUtils.isNullOrEmpty flags. Each entry is cast to String, so a numeric entry throws
     * ClassCastException. An empty array still sets an empty list, but a missing payTypes leaves
     * result data unset.
     */
    public static ResultBean parsePayTypes(String respString) throws JSONException {
        ResultBean data = new ResultBean();
        JSONObject respJson = NBSJSONObjectInstrumentation.init(respString);
        if (!(respJson == null || respJson.isNull("resData"))) {
            JSONObject respData = respJson.optJSONObject("resData");
            if (respData != null) {
                JSONArray array = respData.optJSONArray("payTypes");
                if (array != null) {
                    List payTypes = new ArrayList();
                    for (int j = 0; j < array.length(); j++) {
                        String payType = (String) array.get(j);
                        if (!StringUtils.isNullOrEmpty(payType)) {
                            payTypes.add(payType);
                        }
                    }
                    data.setResultData(payTypes);
                }
            }
        }
        applyResultCodeAndReason(respJson, data);
        return data;
    }

    /**
     * Reads only the status. code and description come from the nested Response object when it is
     * an object, otherwise from the top level, and no result data is set.
     */
    public static ResultBean parseResponseWrapper(String response) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject topBody = NBSJSONObjectInstrumentation.init(response);
        JSONObject responseBody = null;
        if (topBody != null && !topBody.isNull("Response")) {
            responseBody = topBody.optJSONObject("Response");
        }
        applyResponseStatus(resultBean, topBody, responseBody);
        return resultBean;
    }

    /**
     * Binds each resData entry to SkuWaiterInfo, skipping entries that Gson returns as null. Once
     * resData is present the list is always set, so a resData that is not an array yields an empty
     * list rather than unset data.
     */
    public static ResultBean parseWaiterList(String respString) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(respString);
        if (body != null && !body.isNull("resData")) {
            JSONArray resData = body.optJSONArray("resData");
            List resultData = new ArrayList();
            if (resData != null && (resData instanceof JSONArray)) {
                int j = 0;
                while (j < resData.length()) {
                    JSONObject obj = (JSONObject) resData.get(j);
                    if (obj != null) {
                        String data = !(obj instanceof JSONObject) ? obj.toString() : NBSJSONObjectInstrumentation.toString(obj);
                        SkuWaiterInfo item = GsonUtils.fromJson(data, SkuWaiterInfo.class);
                        if (item != null) {
                            resultData.add(item);
                        }
                    }
                    j++;
                }
            }
            resultBean.setResultData(resultData);
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Builds SkuLoginInfo from resData, and every optString here falls back to "", so all seven
     * fields are non-null. resData's own code goes to setGaiNumber, while the top-level code still
     * becomes resultCode.
     */
    public static ResultBean parseLoginInfo(String resp) throws JSONException {
        ResultBean data = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(resp);
        JSONObject objBody = body.optJSONObject("resData");
        if (objBody != null && (objBody instanceof JSONObject)) {
            SkuLoginInfo resultData = new SkuLoginInfo();
            resultData.setGaiNumber(objBody.optString("code", ""));
            resultData.setMobile(objBody.optString("mobile", ""));
            resultData.setToken(objBody.optString("token", ""));
            resultData.setUsername(objBody.optString("userName", ""));
            resultData.setAccountUid(objBody.optString("accountUid"));
            resultData.setTempID(objBody.optString("tempID"));
            resultData.setUid(objBody.optString("uid"));
            data.setResultData(resultData);
        }
        applyResultCodeAndReason(body, data);
        return data;
    }

    /**
     * Returns resData as text, and optString turns a number or an object into its text form.
     * Result data is left unset when resData is absent or null.
     */
    public static ResultBean parseResDataText(String respString) throws JSONException {
        ResultBean data = new ResultBean();
        JSONObject respJson = NBSJSONObjectInstrumentation.init(respString);
        if (!(respJson == null || respJson.isNull("resData"))) {
            data.setResultData(respJson.optString("resData"));
        }
        applyResultCodeAndReason(respJson, data);
        return data;
    }

    /**
     * Reads only the first element of the resData array into SkuQuickBuy and ignores any later
     * ones. The discount fields are copied as text, and pushMobile, when present, becomes a list
     * of strings. An empty array leaves result data unset, and a non-object first element throws
     * ClassCastException.
     */
    public static ResultBean parseQuickBuy(String respString) throws JSONException {
        ResultBean data = new ResultBean();
        JSONObject respJson = NBSJSONObjectInstrumentation.init(respString);
        if (!(respJson == null || respJson.isNull("resData"))) {
            JSONArray respData = respJson.optJSONArray("resData");
            if (respData != null && (respData instanceof JSONArray) && respData.length() > 0) {
                SkuQuickBuy savedCart = new SkuQuickBuy();
                JSONObject obj = (JSONObject) respData.get(0);
                if (obj != null) {
                    savedCart.setDiscountType(obj.optString("discountType"));
                    savedCart.setSupportQuickPay(obj.optString("supportQuickPay"));
                    savedCart.setMinSalesOrderAmountOfDiscount(obj.optString("minSalesOrderAmountOfDiscount"));
                    savedCart.setDiscountAmount(obj.optString("discountAmount"));
                    savedCart.setMaxDiscountAmount(obj.optString("maxDiscountAmount"));
                    savedCart.setDiscountRatio(obj.optString("discountRatio"));
                    JSONArray array = obj.optJSONArray("pushMobile");
                    List pushList = new ArrayList();
                    if (array != null) {
                        for (int j = 0; j < array.length(); j++) {
                            String reNum = array.optString(j);
                            // optString(j) yields "" for a missing entry, so each array position
                            // gets a string and the list keeps the array's length.
                            if (reNum != null) {
                                pushList.add(reNum);
                            }
                        }
                        savedCart.setPushMobile(pushList);
                    }
                }
                data.setResultData(savedCart);
            }
        }
        applyResultCodeAndReason(respJson, data);
        return data;
    }

    /**
     * Returns a map whose "list" holds SkuWithdrawInfo built from withdrawalsRecordInfo and whose
     * "withdrawCountAmount" holds the total as text. The list is empty when withdrawalsRecordInfo
     * is missing, so once resData is an object the map always has both keys.
     */
    public static ResultBean parseWithdrawList(String responseString) throws JSONException {
        String response = useMockData ? AssetUtils.readAssetFile("openApi_withdraw_getListOfUser.json") : responseString;
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(response);
        if (!(body == null || body.isNull("resData"))) {
            JSONObject resData = body.optJSONObject("resData");
            if (resData != null && (resData instanceof JSONObject)) {
                JSONArray array = resData.optJSONArray("withdrawalsRecordInfo");
                List list = new ArrayList();
                if (array != null && (array instanceof JSONArray)) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemJson = (JSONObject) array.get(i);
                        if (itemJson != null) {
                            String jsonStr = !(itemJson instanceof JSONObject) ? itemJson.toString() : NBSJSONObjectInstrumentation.toString(itemJson);
                            list.add(GsonUtils.fromJson(jsonStr, SkuWithdrawInfo.class));
                        }
                    }
                }
                String withdrawCountAmount = resData.optString("withdrawCountAmount");
                Map resultData = new HashMap();
                resultData.put("list", list);
                resultData.put("withdrawCountAmount", withdrawCountAmount);
                resultBean.setResultData(resultData);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Sets resData as text only when StringUtils.isNullOrEmpty does not flag it, otherwise result
     * data is left unset.
     */
    public static ResultBean parseOptionalResData(String json) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        if (body != null && !body.isNull("resData")) {
            String resData = body.optString("resData");
            if (!StringUtils.isNullOrEmpty(resData)) {
                resultBean.setResultData(resData);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Takes the same steps as parseOptionalResData, under a different parameter name.
     */
    public static ResultBean parseOptionalResDataText(String responseString) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(responseString);
        if (!(body == null || body.isNull("resData"))) {
            String resultData = body.optString("resData");
            if (!StringUtils.isNullOrEmpty(resultData)) {
                resultBean.setResultData(resultData);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Works like parseStatusAndStringData, but isSuccess falls back to "-1", so an absent flag
     * gives status -1 instead of an exception. A non-integer value such as "yes" still throws
     * NumberFormatException. Result data is set only for resData text that is not flagged as
     * empty.
     */
    public static ResultBean parseStatusAndResData(String responseString) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(responseString);
        if (!(body == null || body.isNull("resData"))) {
            resultBean.setStatus(Integer.valueOf(body.optString("isSuccess", "-1")));
            String resData = body.optString("resData");
            if (!StringUtils.isNullOrEmpty(resData)) {
                resultBean.setResultData(resData);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Maps each resData.list entry to SkuDetailGoods, with productName, sellPrice, quantity and
     * totalAmount as text, each "" when absent. An empty list still sets an empty result, but a
     * missing list leaves it unset.
     */
    public static ResultBean parseDetailGoodsList(String responseString) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(responseString);
        if (body != null && !body.isNull("resData")) {
            JSONObject resData = body.optJSONObject("resData");
            if (resData != null && (resData instanceof JSONObject)) {
                JSONArray itemsArray = resData.optJSONArray("list");
                if (itemsArray != null) {
                    List resultList = new ArrayList();
                    for (int i = 0; i < itemsArray.length(); i++) {
                        JSONObject itemJson = (JSONObject) itemsArray.get(i);
                        if (itemJson != null) {
                            String goodsName = itemJson.optString("productName", "");
                            String sellPrice = itemJson.optString("sellPrice", "");
                            String quantity = itemJson.optString("quantity", "");
                            String totalAmount = itemJson.optString("totalAmount", "");
                            SkuDetailGoods goods = new SkuDetailGoods();
                            goods.setProductName(goodsName);
                            goods.setSellPrice(sellPrice);
                            goods.setQuantity(quantity);
                            goods.setTotalAmount(totalAmount);
                            resultList.add(goods);
                        }
                    }
                    resultBean.setResultData(resultList);
                }
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Binds each resData entry to SkuChannelCate. An empty array leaves result data unset rather
     * than setting an empty list, and a non-object entry throws ClassCastException.
     */
    public static ResultBean parseChannelCates(String responseString) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(responseString);
        if (body != null && !body.isNull("resData")) {
            JSONArray resData = body.optJSONArray("resData");
            if (resData != null && (resData instanceof JSONArray) && resData.length() > 0) {
                List result = new ArrayList();
                for (int j = 0; j < resData.length(); j++) {
                    JSONObject itemJson = (JSONObject) resData.get(j);
                    if (itemJson != null) {
                        String data = !(itemJson instanceof JSONObject) ? itemJson.toString() : NBSJSONObjectInstrumentation.toString(itemJson);
                        result.add(GsonUtils.fromJson(data, SkuChannelCate.class));
                    }
                }
                resultBean.setResultData(result);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Binds all of resData to SkuWithdrawDetail through Gson, leaving result data unset when
     * resData is absent or not an object.
     */
    public static ResultBean parseWithdrawDetail(String json) throws JSONException {
        ResultBean data = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(json);
        if (!(body == null || body.isNull("resData"))) {
            JSONObject resData = body.optJSONObject("resData");
            if (resData != null) {
                String dataStr = !(resData instanceof JSONObject) ? resData.toString() : NBSJSONObjectInstrumentation.toString(resData);
                data.setResultData(GsonUtils.fromJson(dataStr, SkuWithdrawDetail.class));
            }
        }
        applyResultCodeAndReason(body, data);
        return data;
    }

    /**
     * Collects the code of each resData.list entry in order. Entries without a code add "", and
     * duplicates are kept. An empty list leaves result data unset, and a non-object entry throws
     * ClassCastException.
     */
    public static ResultBean parseWithdrawCodes(String responseString) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(responseString);
        if (body != null && !body.isNull("resData")) {
            JSONObject resData = body.optJSONObject("resData");
            if (resData != null) {
                JSONArray itemsArray = resData.optJSONArray("list");
                if (itemsArray != null && itemsArray.length() > 0) {
                    List codes = new ArrayList();
                    for (int i = 0; i < itemsArray.length(); i++) {
                        codes.add(((JSONObject) itemsArray.get(i)).optString("code"));
                    }
                    resultBean.setResultData(codes);
                }
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }

    /**
     * Copies feeType and fee into SkuWithdrawFee as text, each "" when absent. For example, a
     * numeric fee 2.5 becomes "2.5".
     */
    public static ResultBean parseWithdrawFee(String response) throws JSONException {
        ResultBean resultBean = new ResultBean();
        JSONObject body = NBSJSONObjectInstrumentation.init(response);
        if (body != null && !body.isNull("resData")) {
            JSONObject resData = body.optJSONObject("resData");
            if (resData != null) {
                SkuWithdrawFee feeResult = new SkuWithdrawFee();
                feeResult.setFeeType(resData.optString("feeType"));
                feeResult.setFee(resData.optString("fee"));
                resultBean.setResultData(feeResult);
            }
        }
        applyResultCodeAndReason(body, resultBean);
        return resultBean;
    }
}
