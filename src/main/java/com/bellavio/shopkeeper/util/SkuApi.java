/*
 * Wraps the app's server endpoints, one method per endpoint. Most methods share one pattern: fill
 * a string map, post it with HttpUtils to UrlUtils.toHttps(AppConstants.apiHost) plus an endpoint
 * path, log the raw reply, and turn it into a ResultBean with the matching SkuResponseParser
 * method. Each of those methods returns the reply directly, so the calling thread waits for the
 * network round trip. When parsing throws JSONException the method returns null, so callers must
 * check for null before reading the bean. Identifiers such as store, sales-outlet and bank-account
 * UIDs come from the "GwSKConf" SharedPrefs file or from RequestParamProvider helpers at call
 * time. clerksLogin, setPolicy and getPolicy post through OkHttpUtils and hand the reply to a
 * Callback instead of returning it.
 */
package com.bellavio.shopkeeper.util;

import android.content.Context;
import android.text.TextUtils;

import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.common.AppConstants;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.RsaUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so an instance carries no state between calls. Every request reads its
 * context fresh, either from the RequestParamProvider helpers (getUserParams, getBaseParams,
 * getStoreUid, getUid, getGwNumber) or from SharedPrefs. A change to the stored login data
 * therefore affects the next call with no reset needed here.
 */
public class SkuApi extends RequestParamProvider {
    /**
     * Builds a new object on every call rather than caching one. Because the class holds no
     * fields, any two instances behave the same, and callers may keep or drop them freely.
     */
    public static SkuApi getInstance() {
        return new SkuApi();
    }

    /********
     * 封装服务
     ***********/

    /**
     * 附加某个api需要添加的公共参数
     */
    private void addCommonParams(List<NameValuePair> nameValuePairs) {

    }

    /**
     * Adds one form pair whose value has first been passed through StringUtils.encryptToHex. Only
     * checkWxOrder uses this path. Pairs added directly as BasicNameValuePair skip the
     * transformation, so choose between this method and a plain add according to what the endpoint
     * expects for each key.
     */
    public void addParam(List<NameValuePair> nameValuePairs, String key,
            String value) {
        value = StringUtils.encryptToHex(value, "");
        nameValuePairs.add(new BasicNameValuePair(key, value));
    }

    /***********
     * access组件接口
     *************/

    // sku/salesOutlet/getAllOfStore/ 获取所有商家
    public ResultBean getStoreList(int page, int pageSize, boolean isForPartner) {
        // getUserParams is read once at the start and passed to postForm as the first argument.
        // The branch below only decides which stored codes go into the form body.
        Map<String, String> baseParams = getUserParams();
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        // In partner mode the merchant code is the stored partner number and the logged-in number
        // becomes salesClerkCode. Otherwise the logged-in number alone is the merchant code. A
        // missing pref falls back to the given default rather than failing, so the request is
        // still sent.
        if (isForPartner) {
            String partnerGwNumber = SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf", "sku_login_partner_gwnumber", "");
            String gwNumber = SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf", "sku_gwnumber", "");
            params.put("merchantCode", partnerGwNumber);
            params.put("salesClerkCode", gwNumber);
        } else {
            String gwNumber = SharedPrefs.getString(
                    AppInfo.getInstance(), "GwSKConf", "sku_gwnumber", "");
            params.put("merchantCode", gwNumber);
        }
        // Both filters are fixed to "1" on every call. Callers cannot change the outlet type or
        // status through this method.
        params.put("salesOutletTypes", "1");
        params.put("status", "1");
        // The int paging arguments are sent as decimal strings. For example page 2 with pageSize
        // 20 posts pageIndex "2" and pageSize "20".
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        String resData = HttpUtils.postForm(baseParams, params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/salesOutlet/getAllOfStore/");
        LogUtils.logInfoWithTag("sku", "storeList resutlt===" + resData);
        // Only JSONException is caught. An unparseable reply leaves resultBean null, while a
        // runtime exception from postForm or the parser reaches the caller.
        try {
            resultBean = SkuResponseParser.parseStoreInfoList(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultBean;
    }

    /**
     * Sends getBaseParams rather than getUserParams as the first postForm argument. The key is
     * spelled "SalesOutletUID" with a capital S here, whereas getStoreGoods sends "salesOutletUID"
     * for the same kind of id. Keep each spelling exactly as written.
     */
    public ResultBean getStoreCategories(String salesOutletUID) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("SalesOutletUID", salesOutletUID);
        String resData = HttpUtils.postForm(getBaseParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/salesOutlet/getIncludeCategory/");
        LogUtils.logInfoWithTag("sku", "resutlt store catelist-===" + resData);
        try {
            resultBean = SkuResponseParser.parseStoreCategories(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * All paging values arrive as strings and are posted unchanged, so callers must format them.
     * productStatus is fixed to "3".
     */
    public ResultBean getStoreGoods(String sid, String cateId, String page,
            String pageSize) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("salesOutletUID", sid);
        params.put("storeCategoryID", cateId);
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        params.put("productStatus", "3");
        // requireFields[0] to requireFields[5] are indexed keys, so the form carries an ordered
        // list of six field names. Adding a field means using the next index, requireFields[6].
        params.put("requireFields[0]", "uniqueID");
        params.put("requireFields[1]", "name");
        params.put("requireFields[2]", "productPictures");
        params.put("requireFields[3]", "defaultPrice");
        params.put("requireFields[4]", "barcode");
        params.put("requireFields[5]", "stock");
        // Like getStoreCategories, this call sends getBaseParams.
        String resData = HttpUtils.postForm(getBaseParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/salesOutlet/getProducts/");
        LogUtils.logInfo("result storeGoodsList==" + resData);
        LogUtils.logInfo("sid==" + sid);
        LogUtils.logInfo("cateId==" + cateId);
        LogUtils.logInfo("page==" + page);
        LogUtils.logInfo("pageSize==" + pageSize);
        LogUtils.logInfo("productStatus==" + "3");

        try {
            resultBean = SkuResponseParser.parseGoodsItems(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultBean;
    }

    /**
     * Unlike the form calls, this one posts a JSON body. The body holds the outlet UID and a
     * stockInfo array built from the caller's string.
     */
    public ResultBean updateStock(String uid, String stockInfo) {
        ResultBean resultBean = null;
        JSONObject json = new JSONObject();
        try {
            json.put("salesOutletUID", uid);
            // stockInfo must be the text of a JSON array. If it cannot be parsed, the
            // JSONException is caught here and the request is still sent, carrying whatever was
            // put into json before the failure.
            json.put("stockInfo", NBSJSONArrayInstrumentation.init(stockInfo));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // json is always a JSONObject at this point, so the body text always comes from
        // NBSJSONObjectInstrumentation.toString(json).
        String resData = HttpUtils.postJson(getUserParams(),
                !(json instanceof JSONObject) ? json.toString() : NBSJSONObjectInstrumentation.toString(json),
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/product/updateStock/");
        LogUtils.logInfo("result updateStocks---" + resData);

        try {
            // The reply is read with parseStringResData. Other write calls such as putOnSale use a
            // different parser, so match the parser to the endpoint when copying this pattern.
            resultBean = SkuResponseParser.parseStringResData(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultBean;
    }

    /**
     * storeUID comes from getStoreUid, and the caller-supplied uid is sent as salesOutletUID. Both
     * identifiers travel with the barcode.
     */
    public ResultBean getProductByBarcode(String uid, String barcode) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        String storeUID = getStoreUid();
        params.put("storeUID", storeUID);
        params.put("salesOutletUID", uid);
        params.put("barcode", barcode);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/product/getProductByBarcode/");
        LogUtils.logInfoWithTag("sku", "barcodeGoods result=" + resData);
        try {
            resultBean = SkuResponseParser.parseBarcodeGoods(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * The argument named costPrice is sent under the key "price". stockInfo is posted as a plain
     * form string here, not parsed as JSON as it is in updateStock.
     */
    public ResultBean putOnSale(String uid, String barcode, String stockInfo,
            String costPrice) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        String storeUID = getStoreUid();
        params.put("storeUID", storeUID);
        params.put("salesOutletUID", uid);
        params.put("stockInfo", stockInfo);
        params.put("barcode", barcode);
        params.put("price", costPrice);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost) + "sku/product/onSale/");
        LogUtils.logInfoWithTag("sku", "enable result=" + resData);
        try {
            // This endpoint's reply goes through parseStringResDataAlt. This is not the parser
            // updateStock uses, although both replies are read as string data.
            resultBean = SkuResponseParser.parseStringResDataAlt(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * The keys "SalesOutletUID" and "ProductUID" start with capitals while "status" does not. They
     * are posted exactly as written, and the reply is read by parseStatusAndStringData.
     */
    public ResultBean changeProductStatus(String salesOutletUID,
            String productUID, String status) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("SalesOutletUID", salesOutletUID);
        params.put("ProductUID", productUID);
        params.put("status", status);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/salesOutlet/supermarket/modifyProductStatus/");

        LogUtils.logInfoWithTag("sku", "undercarriage====" + resData);
        try {
            resultBean = SkuResponseParser.parseStatusAndStringData(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Every argument is a string, and status and isUnFinished are optional filters.
     */
    public ResultBean getSalesOrders(String salesOutletUID, String pageIndex,
            String pageSize, String status, String isUnFinished) {
        ResultBean resultBean = null;

        Map<String, String> params = new HashMap<String, String>();
        params.put("salesOutletUID", salesOutletUID);
        // status is added only when StringUtils.isNullOrEmpty rejects it. Passing "" therefore
        // omits the key entirely rather than sending an empty filter.
        if (!StringUtils.isNullOrEmpty(status)) {
            params.put("status", status);
        }
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // isUnFinished follows the same rule as status, so either filter can be left out
        // independently.
        if (!StringUtils.isNullOrEmpty(isUnFinished)) {
            params.put("isUnFinished", isUnFinished);
        }

        LogUtils.logInfoWithTag("sku", "salesOutletUID===" + salesOutletUID);
        LogUtils.logInfoWithTag("sku", "status===" + status);
        LogUtils.logInfoWithTag("sku", "pageIndex===" + pageIndex);
        LogUtils.logInfoWithTag("sku", "pageSize===" + pageSize);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/salesOutlet/getSalesOrderByMerchant/");
        LogUtils.logInfoWithTag("sku", "skuOrderList result===" + resData);
        try {
            resultBean = SkuResponseParser.parseOrderItemsPage(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Posts to the same getDetail path as getOrderDetailFull, but parses the reply with
     * parseOrderDetail instead of parseOrderSummary. The two methods return different bean
     * contents for the same order.
     */
    public ResultBean getOrderDetail(String uid) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("salesOrderUID", uid);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/salesOrder/getDetail/");
        LogUtils.logInfoWithTag("sku", "orderSend result=" + resData);
        try {
            resultBean = SkuResponseParser.parseOrderDetail(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * The order id is sent under the plain key "uid", not "salesOrderUID" as in the other order
     * calls.
     */
    public ResultBean getOrderProducts(String uid, String pageIndex,
            String pageSize) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        LogUtils.logInfoWithTag("sku", "orderProductList  uid===" + uid);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // Four field names go out as the indexed list requireFields[0] to requireFields[3].
        params.put("requireFields[0]", "productName");
        params.put("requireFields[1]", "sellPrice");
        params.put("requireFields[2]", "quantity");
        params.put("requireFields[3]", "totalAmount");
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/salesOrder/getProductList/");
        LogUtils.logInfoWithTag("sku", "orderProductList result=" + resData);
        try {
            resultBean = SkuResponseParser.parseDetailGoodsList(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Sends only the order UID. The reply is plain text read by parseResDataText, the same parser
     * confirmReceipt uses.
     */
    public ResultBean confirmDelivery(String uid) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("salesOrderUID", uid);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/salesOrder/deliverConfirm/");
        LogUtils.logInfoWithTag("sku", "orderSend result=" + resData);
        try {
            resultBean = SkuResponseParser.parseResDataText(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * The argument goodsCode is posted under the key "deliveryCode" next to the order UID.
     */
    public ResultBean confirmReceipt(String uid, String goodsCode) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("salesOrderUID", uid);
        params.put("deliveryCode", goodsCode);
        LogUtils.logInfoWithTag("gw", "code===" + uid);
        LogUtils.logInfoWithTag("gw", "goodsCode====" + goodsCode);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/salesOrder/receiveConfirm/");
        LogUtils.logInfoWithTag("sku", "orderComplete result=" + resData);
        try {
            resultBean = SkuResponseParser.parseResDataText(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**************
     * 用户相关接口
     ******************/

    public ResultBean login(Context context, String username, String password,
            String cid, String rsaPublicKey) {

        Map<String, String> baseParam = getBaseParams();
        ResultBean resultBean = null;
        // loginType is chosen from the shape of the username. It is "0" when
        // ValidateUtils.isGwCode accepts it, "1" when isGwCode rejects it and isElevenDigits
        // accepts it, and "2" otherwise. The order of the checks matters: a name accepted by both
        // validators gets "0".
        String loginType = "2";
        if (ValidateUtils.isGwCode(username)) {
            loginType = "0";
        } else if (ValidateUtils.isElevenDigits(username)) {
            loginType = "1";
        } else {
            loginType = "2";
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            // The loginInfo string is passed through RsaUtils.encryptToBase64 only when a key is
            // supplied and apiHost contains "https". If either condition fails, the same
            // tab-joined text is posted unchanged.
            if (!StringUtils.isNullOrEmpty(rsaPublicKey)
                    && AppConstants.apiHost.contains("https")) {
                // The four fields are joined with tab characters. For example loginType "1",
                // username "u", password "p" and cid "c" give "1\tu\tp\tc" before any encryption.
                String loginInfo = loginType + "\t" + username + "\t" + password + "\t"
                        + cid;
                loginInfo = RsaUtils.encryptToBase64(rsaPublicKey, loginInfo);
                params.put("loginInfo", loginInfo);
            } else {
                String loginInfo = loginType + "\t" + username + "\t" + password + "\t"
                        + cid;
                params.put("loginInfo", loginInfo);
            }
            // cid travels twice: inside loginInfo and again as deviceIdentity. clientSource is
            // fixed to "2".
            params.put("deviceIdentity", cid);
            params.put("clientSource", "2");
            String resData = HttpUtils.postForm(baseParam, params,
                    UrlUtils.toHttps(AppConstants.apiHost) + "sku/user/login/");
            LogUtils.logInfoWithTag("login", "skuLogin=" + resData);
            // Parsing sits inside the same try as the request. The broad Exception catch below
            // also covers encryption and network failures, so any failure in this method yields a
            // null result instead of an exception.
            resultBean = SkuResponseParser.parseLoginTokenMap(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultBean;
    }

    public ResultBean getUpdateInfo() {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        // The package string is a fixed literal. It does not change with the package the app
        // actually runs under.
        params.put("packageNumber", "com.bellavio.shopkeeper");
        String resData = HttpUtils
                .postForm(
                        getBaseParams(),
                        params,
                        UrlUtils.toHttps(AppConstants.apiHost)
                                + "sku/app/getUpdateInfo/");
        LogUtils.logInfoWithTag("sku", "upate result==" + resData);
        try {
            resultBean = SkuResponseParser.parseApkInfo(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /*************
     * 账号设置
     **************/

    public ResultBean logout() {
        // Sends only clientType "4" plus the getUserParams map. The reply is read as text by
        // parseResDataText.
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("clientType", "4");
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost) + "sku/user/logout/");
        LogUtils.logInfo("logout result==" + resData);
        try {
            resultBean = SkuResponseParser.parseResDataText(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Sends getBaseParams rather than getUserParams, with the product UID as the only form field.
     */
    public ResultBean getProductInfo(String productUID) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("productUID", productUID);
        String resData = HttpUtils.postForm(getBaseParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost) + "sku/product/get/");
        LogUtils.logInfo("productInfo result==" + resData);
        try {
            resultBean = SkuResponseParser.parseProduct(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getGoodsCategories() {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        // Reads sku_store_uid directly from SharedPrefs instead of calling getStoreUid as
        // getProductByBarcode does. If no value is stored, an empty storeUID is posted.
        String storeUID = SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf", "sku_store_uid", "");
        params.put("storeUID", storeUID);
        String resData = HttpUtils
                .postForm(
                        getUserParams(),
                        params,
                        UrlUtils.toHttps(AppConstants.apiHost)
                                + "sku/store/getAllCategory/");
        LogUtils.logInfo("goodsCateList result==" + resData);
        try {
            resultBean = SkuResponseParser.parseStoreGoodsCateList(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * The category name and sort string are posted unchanged, next to the store UID read from
     * prefs. The reply goes through parseOptionalResDataText.
     */
    public ResultBean addGoodsCategory(String cate, String sort) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        String storeUID = SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf", "sku_store_uid", "");
        params.put("storeUID", storeUID);
        params.put("categoryName", cate);
        params.put("sort", sort);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/store/addCategory/");
        LogUtils.logInfo("goodsCateSave result==" + resData);
        try {
            resultBean = SkuResponseParser.parseOptionalResDataText(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Convenience overload that forwards every argument and passes null for deliveryType. The full
     * overload runs StringUtils.isNullOrEmpty on deliveryType before adding it.
     */
    public ResultBean saveSupermarketInfo(String imageUri,
            String deliveryAmount, String freeAmount, String shipfee,
            String bh, String sid, String deliverLimit, String deliveryRange) {
        return saveSupermarketInfo(imageUri, deliveryAmount, freeAmount, shipfee, bh, sid, deliverLimit, deliveryRange, null);
    }

    public ResultBean saveSupermarketInfo(String imageUri,
            String deliveryAmount, String freeAmount, String shipfee,
            String bh, String sid, String deliverLimit, String deliveryRange, String deliveryType) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("salesOutletUID", sid);
        // salesOutletUID and a fixed businessCategoryID of "1" are always sent.
        params.put("businessCategoryID", "1");
        // Each optional field below is added only when it is non-empty, so the server receives
        // just the settings the caller supplied. For example, passing only shipfee and bh yields a
        // body with deliveryFee and businessHours besides the two fixed keys.
        if (!StringUtils.isNullOrEmpty(imageUri)) {
            params.put("logo", imageUri);
        }
        if (!StringUtils.isNullOrEmpty(deliveryAmount)) {
            params.put("minAmountOfDelivery", deliveryAmount);
        }
        if (!StringUtils.isNullOrEmpty(freeAmount)) {
            params.put("minAmountOfFreeDelivery", freeAmount);
        }
        if (!StringUtils.isNullOrEmpty(shipfee)) {
            params.put("deliveryFee", shipfee);
        }
        if (!StringUtils.isNullOrEmpty(bh)) {
            params.put("businessHours", bh);
        }
        if (!StringUtils.isNullOrEmpty(deliverLimit)) {
            params.put("deliveryTimeRange", deliverLimit);
        }
        if (!StringUtils.isNullOrEmpty(deliveryRange)) {
            params.put("deliveryDistanceRange", deliveryRange);
        }
        if (!StringUtils.isNullOrEmpty(deliveryType)) {
            params.put("deliveryType", deliveryType);
        }
        // Unlike most calls here, the map is serialised with JsonUtils.mapToJson and sent through
        // postJson rather than as a form.
        String resData = HttpUtils.postJson(getUserParams(), JsonUtils.mapToJson(params), UrlUtils.toHttps(AppConstants.apiHost) + "sku/salesOutlet/supermarket/modify/");
        LogUtils.logInfo("superSave result==" + resData);
        try {
            resultBean = SkuResponseParser.parseResDataText(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Posts with getBaseParams. The reply is parsed into the store model by parseStoreModel.
     */
    public ResultBean getStoreDetail(String salesOutletUID) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("salesOutletUID", salesOutletUID);
        LogUtils.logInfoWithTag("sku", "sid==" + salesOutletUID);
        String resData = HttpUtils.postForm(getBaseParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/salesOutlet/supermarket/get/");
        LogUtils.logInfo("storeDetail result==" + resData);
        try {
            resultBean = SkuResponseParser.parseStoreModel(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getBalanceList() {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        // The channel UID is a fixed constant. The same literal also appears in
        // getAirRechargeList, getTransactionDetails, getIntegralDetails, getMerchantProfitDetail,
        // applyCash and getWithdrawFee, so change every occurrence together.
        params.put("channelUID", "C70FC61F-5DAB-439F-B713-E4E30E44C898");
        String uid = getUid();
        params.put("userUID", uid);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "common/account/getBalanceList/");
        LogUtils.logInfo("getBalanceAmount result==" + resData);
        try {
            resultBean = SkuResponseParser.parseBankAccountAmounts(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * The point argument is posted as "amount" against a fixed ProductUID literal, which is sent
     * unchanged on every call.
     */
    public ResultBean createOrder(String point) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("ProductUID", "5989FAC7-57FE-4835-A994-89E1A4DD3563");
        params.put("amount", point);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/pointCommissionSale/addOrder/");
        LogUtils.logInfo("createOrder result==" + resData);
        try {
            LogUtils.logInfoWithTag("sku", "pifa createOrder resData=....");
            resultBean = SkuResponseParser.parseCreateOrderResult(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean setSellingDiscount(String rate, String goodsId) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        // The store UID comes straight from prefs. rate is posted as "discount" and goodsId as
        // "productUID".
        String sku_store_uid = SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf", "sku_store_uid", "");
        params.put("storeUID", sku_store_uid);
        params.put("productUID", goodsId);
        params.put("discount", rate);
        LogUtils.logInfo("storeUID===" + sku_store_uid);
        LogUtils.logInfo("productUID===" + goodsId);
        LogUtils.logInfo("discount===" + rate);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/pointCommissionSale/setDiscount/");
        LogUtils.logInfo("setSellingDiscount result==" + resData);
        try {
            // parseStringResult reads this reply, and getDiscount uses the same parser.
            resultBean = SkuResponseParser.parseStringResult(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getIntegralGoods() {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        String sku_store_uid = SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf", "sku_store_uid", "");
        // storeUID from prefs is the only form field. If the pref is missing, the request goes out
        // with an empty value.
        params.put("storeUID", sku_store_uid);
        LogUtils.logInfoWithTag("sku", "storeUID===" + sku_store_uid);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/pointCommissionSale/getProducts/");
        LogUtils.logInfo("integralGoodsList result==" + resData);
        try {
            resultBean = SkuResponseParser.parsePointSaleProducts(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean enableIntegralGoods(String productUID) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("productUID", productUID);
        LogUtils.logInfoWithTag("sku", "v integralGoodsEnable productUID===" + productUID);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/pointCommissionSale/onSale/");
        LogUtils.logInfo("integralGoodsEnable result==" + resData);
        try {
            // Enabling and disabling use different parsers, parseNonEmptyString here and
            // parseOptionalString in disableIntegralGoods, even though both send just productUID.
            resultBean = SkuResponseParser.parseNonEmptyString(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean disableIntegralGoods(String productUID) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("productUID", productUID);
        LogUtils.logInfoWithTag("sku", "integralGoodsDisable productUID===" + productUID);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/pointCommissionSale/offSale/");
        LogUtils.logInfo("integralGoodsDisable result==" + resData);
        try {
            resultBean = SkuResponseParser.parseOptionalString(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getIntegralRules() {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        // The form map stays empty. Only the getUserParams map identifies the request.
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/pointCommissionSale/getRules/");
        LogUtils.logInfo("ruleInfo result==" + resData);
        try {
            resultBean = SkuResponseParser.parseSaleRules(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    // sku/pointCommissionSale/getDiscount/ 获取积分销售加价折扣 (the store's, resData text)
    public ResultBean getDiscount() {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        // Takes the store UID from getStoreUid, not from the sku_store_uid pref that
        // setSellingDiscount reads.
        params.put("storeUID", getStoreUid());
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/pointCommissionSale/getDiscount/");
        LogUtils.logInfo("getDiscount result==" + resData);
        try {
            resultBean = SkuResponseParser.parseStringResult(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getAirRechargeList(String mobile, String merchantType) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        String resData;
        // merchantType must not be null, because equals is called on it directly. "4" selects the
        // store-scoped endpoint with storeUID and productStatus "3". Any other value selects the
        // channel-scoped endpoint.
        if (merchantType.equals("4")) {
            params.put("storeUID", getStoreUid());
            params.put("productStatus", "3");
            params.put("userCodeOrMobile", mobile);
            resData = HttpUtils.postForm(getUserParams(), params,
                    UrlUtils.toHttps(AppConstants.apiHost)
                            + "sku/pointCommissionSale/getForOtherProducts/");
            LogUtils.logInfoWithTag("sku", "airRechargeList partner result==" + resData);
        } else {
            params.put("channelUID", "C70FC61F-5DAB-439F-B713-E4E30E44C898");
            params.put("userCodeOrMobile", mobile);
            resData = HttpUtils.postForm(getUserParams(), params,
                    UrlUtils.toHttps(AppConstants.apiHost)
                            + "sku/pointCommissionSale/getOfficialPointProducts/");
            LogUtils.logInfoWithTag("sku", "airRechargeList office result==" + resData);
        }

        try {
            // Both branches share one parser, so the two endpoints are read the same way.
            resultBean = SkuResponseParser.parsePointSaleGoodsMap(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Each order is for exactly one unit (quantity "1"). The caller's mobile is sent as
     * receiveUserCode and merchantType as type.
     */
    public ResultBean createAirRechargeOrder(String merchantType, String goodsId,
            String amount, String mobile, String productCatalogUID) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("productUID", goodsId);
        params.put("amount", amount);
        params.put("quantity", "1");
        params.put("type", merchantType);
        params.put("receiveUserCode", mobile);
        params.put("catalogUID", productCatalogUID);
        // The outlet UID and name are read from prefs at call time. An unset pref sends an empty
        // string.
        String salesoutlet_uid = SharedPrefs.getString(AppInfo.getInstance(),
                "GwSKConf", "sku_salesoutlet_uid", "");
        params.put("salesOutletUID", salesoutlet_uid);
        String salesOutletName = SharedPrefs.getString(AppInfo.getInstance(),
                "GwSKConf", "sku_salesoutlet_name", "");
        params.put("salesOutletName", salesOutletName);

        LogUtils.logInfoWithTag("sku", "productUID===" + goodsId);
        // getStoreUid is called here only for logging. The merchant branch below calls it again to
        // fill the form.
        LogUtils.logInfoWithTag("sku", "storeUID===" + getStoreUid());
        LogUtils.logInfoWithTag("sku", "amount===" + amount);
        LogUtils.logInfoWithTag("sku", "quantity===" + "1");
        LogUtils.logInfoWithTag("sku", "type===" + merchantType);
        LogUtils.logInfoWithTag("sku", "receiveUserCode===" + mobile);
        LogUtils.logInfoWithTag("sku", "catalogUID===" + productCatalogUID);
        LogUtils.logInfoWithTag("sku", "salesOutletUID===" + salesoutlet_uid);
        LogUtils.logInfoWithTag("sku", "salesOutletName===" + salesOutletName);

        String resData;
        // TextUtils.isEmpty is checked first, so a null merchantType safely takes the else branch.
        // Only type "3" skips storeUID. Both branches post to the same addForOtherOrder path.
        if (!TextUtils.isEmpty(merchantType) && merchantType.equals("3")) {
            resData = HttpUtils
                    .postForm(
                            getUserParams(),
                            params,
                            UrlUtils.toHttps(AppConstants.apiHost)
                                    + "sku/pointCommissionSale/addForOtherOrder/");
            LogUtils.logInfo("airRechargeOrder result官方的==" + resData);
        } else {
            // In the non-"3" case, storeUID is added on top of the shared parameters before
            // posting.
            params.put("storeUID", getStoreUid());
            resData = HttpUtils.postForm(getUserParams(), params, AppConstants.apiHost + "sku/pointCommissionSale/addForOtherOrder/");
            LogUtils.logInfo("airRechargeOrder result商家的==" + resData);
        }

        try {
            // parseSalesOrderKeys reads the reply of either branch.
            resultBean = SkuResponseParser.parseSalesOrderKeys(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getTransactionDetails(String budgetType, int page,
            int pageSize) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelUID", "C70FC61F-5DAB-439F-B713-E4E30E44C898");
        params.put("budgetType", budgetType);
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // Six balance-type codes are sent as the indexed list balanceTypes[0] to balanceTypes[5].
        // getIntegralDetails uses the same endpoint and parser with a single code, so the two
        // methods differ only in these keys and in the budgetType filter.
        params.put("balanceTypes[0]", "1");
        params.put("balanceTypes[1]", "2");
        params.put("balanceTypes[2]", "8");
        params.put("balanceTypes[3]", "11");
        params.put("balanceTypes[4]", "16");
        params.put("balanceTypes[5]", "17");
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "common/account/getBalanceChangeRecord/");
        LogUtils.logInfo("transactionDetails result==" + resData);
        try {
            resultBean = SkuResponseParser.parseTransactionDetails(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getIntegralDetails(int page, int pageSize) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelUID", "C70FC61F-5DAB-439F-B713-E4E30E44C898");
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // A single balance-type code is sent and no budgetType is posted. The reply goes through
        // the same parseTransactionDetails as getTransactionDetails.
        params.put("balanceTypes[0]", "15");
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "common/account/getBalanceChangeRecord/");
        LogUtils.logInfo("IntegralDetails result==" + resData);
        try {
            resultBean = SkuResponseParser.parseTransactionDetails(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultBean;
    }

    /**
     * The start and end times are posted as given, with no formatting or checking here. Paging
     * ints are converted to decimal strings.
     */
    public ResultBean getMerchantProfitDetail(String startTime, String endTime,
            int page, int pageSize) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelUID", "C70FC61F-5DAB-439F-B713-E4E30E44C898");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "common/transaction/getProfitDetail/");
        LogUtils.logInfo("getMerchantProfitDetail result==" + resData);
        try {
            resultBean = SkuResponseParser.parseSalesIncomeDetail(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean applyCash(String withdrawAmount) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        // The bank account UID is taken from prefs, so a bank account must have been stored first,
        // or an empty UID is sent. type "2" and currency "0" are fixed.
        String sku_bank_account_uid = SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf", "sku_bank_account_uid", "");
        params.put("bankAccountUID", sku_bank_account_uid);
        params.put("type", "2");
        params.put("currency", "0");
        params.put("withdrawAmount", withdrawAmount);
        params.put("channelUID", "C70FC61F-5DAB-439F-B713-E4E30E44C898");
        // The user UID comes from getUid.
        params.put("userUID", getUid());
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "common/withdraw/apply/");
        LogUtils.logInfo("applyCash result==" + resData);
        try {
            resultBean = SkuResponseParser.parseNonEmptyStringResult(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean deleteGoodsCategory(String cateId) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        // Only the category UID is sent. The reply is read by parseNonEmptyStringResultAlt.
        params.put("categoryUID", cateId);
        String resData = HttpUtils
                .postForm(
                        getUserParams(),
                        params,
                        UrlUtils.toHttps(AppConstants.apiHost)
                                + "sku/store/deleteCategory/");
        LogUtils.logInfo("DelGoodsCate result==" + resData);
        try {
            resultBean = SkuResponseParser.parseNonEmptyStringResultAlt(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getStoreAccountInfo() {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        // The store UID comes from prefs. parseSellerInfo turns the reply into the bean.
        String sku_store_uid = SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf", "sku_store_uid", "");
        params.put("storeUID", sku_store_uid);
        String resData = HttpUtils
                .postForm(
                        getUserParams(),
                        params,
                        UrlUtils.toHttps(AppConstants.apiHost)
                                + "sku/store/getStoreAccountInfo/");
        LogUtils.logInfo("getInfo result==" + resData);
        try {
            resultBean = SkuResponseParser.parseSellerInfo(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getPaymentChannels() {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        // Sends getBaseParams with an empty form.
        String resData = HttpUtils.postForm(getBaseParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/transaction/getPaymentChannels");
        LogUtils.logInfo("gzgPayMentlist result==" + resData);
        try {
            resultBean = SkuResponseParser.parsePayTypes(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean checkWxOrder(String out_trade_no, String gwnumber) {
        ResultBean resultBean = null;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        addCommonParams(nameValuePairs);
        String token = SharedPrefs.getString(
                AppInfo.getInstance().getApplicationContext(), "GwSKConf", "sku_gai_token", "");
        // token, orderNum and GWnumber pass through addParam, so each value is transformed by
        // encryptToHex before it is added.
        addParam(nameValuePairs, "token", token);
        addParam(nameValuePairs, "orderNum", out_trade_no);
        addParam(nameValuePairs, "GWnumber", gwnumber);
        // systemType and ver are added directly and go out untransformed.
        nameValuePairs.add(new BasicNameValuePair("systemType", "1"));
        nameValuePairs.add(new BasicNameValuePair("ver", "1"));

        LogUtils.logInfoWithTag("gw", "checkWxOrder orderNum==" + out_trade_no);
        LogUtils.logInfoWithTag("gw", "checkWxOrder GWnumber==" + gwnumber);
        String resData = HttpUtils.postNameValues(nameValuePairs, AppConstants.empty + "weiXinGzgPay/checkOrder");
        LogUtils.logInfoWithTag("sku", "checkWxOrder result==" + resData);
        try {
            // This reply is read by parseResponseWrapper rather than the text parsers used by the
            // sku endpoints.
            resultBean = SkuResponseParser.parseResponseWrapper(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getWaiterList() {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        // The logged-in user's code from getGwNumber is sent as userCode.
        String userCode = getGwNumber();
        params.put("userCode", userCode);
        String resData = HttpUtils.postForm(getUserParams(), params, AppConstants.apiHost + "sku/store/getClerks/");
        LogUtils.logInfoWithTag("sku", "waiterList result==" + resData);
        try {
            resultBean = SkuResponseParser.parseWaiterList(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean deleteWaiter(String clerk_user_code) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        // The clerk's code is sent as userCode together with the current store UID. addWaiter uses
        // the same two keys plus a fixed status "1".
        params.put("userCode", clerk_user_code);
        String storeUID = getStoreUid();
        params.put("storeUID", storeUID);
        String resData = HttpUtils.postForm(getUserParams(), params, AppConstants.apiHost + "sku/store/deleteClerk/");
        LogUtils.logInfoWithTag("sku", "deleteWaiter result==" + resData);
        try {
            resultBean = SkuResponseParser.parseResDataText(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean addWaiter(String clerkCode) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userCode", clerkCode);
        String storeUID = getStoreUid();
        params.put("storeUID", storeUID);
        params.put("status", "1");
        String resData = HttpUtils.postForm(getUserParams(), params, AppConstants.apiHost + "sku/store/addClerk/");
        LogUtils.logInfoWithTag("sku", "addWaiter result==" + resData);
        try {
            resultBean = SkuResponseParser.parseResDataText(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Asynchronous: returns nothing and delivers the reply to okHttpCallBack. The request is
     * posted through OkHttpUtils with tag attached and the getBaseParams map set as request
     * headers.
     */
    public void clerksLogin(Object tag, String userCode, String pwd, String cid, String clientType, String rsaPub, Callback okHttpCallBack) {
        // The loginType rule is the same as in login: isGwCode gives "0", otherwise isElevenDigits
        // gives "1", otherwise "2".
        String loginType = "2";
        if (ValidateUtils.isGwCode(userCode)) {
            loginType = "0";
        } else if (ValidateUtils.isElevenDigits(userCode)) {
            loginType = "1";
        } else {
            loginType = "2";
        }
        try {
            String loginInfo;
            // As in login, the text is passed through RsaUtils.encryptToBase64 only when rsaPub is
            // non-empty and apiHost contains "https".
            if (!StringUtils.isNullOrEmpty(rsaPub) && AppConstants.apiHost.contains("https")) {
                // Six tab-joined fields end with a fixed "4". For example type "0", code "U", pwd
                // "P", cid "C" and clientType "T" give "0\tU\tP\tC\tT\t4".
                String loginInfoStr = loginType + "\t" + userCode + "\t" + pwd + "\t" + cid + "\t" + clientType + "\t4";
                loginInfo = RsaUtils.encryptToBase64(rsaPub, loginInfoStr);
            } else {
                loginInfo = loginType + "\t" + userCode + "\t" + pwd + "\t" + cid + "\t" + clientType + "\t4";

            }

            // The builder chain both sends the request and queues the callback. An exception
            // thrown while encrypting happens before this line, so in that case no request is sent
            // and the callback is never invoked.
            OkHttpUtils.post().url(UrlUtils.toHttps(AppConstants.apiHost) + "sku/user/clerksLogin/").tag(tag).headers(getBaseParams())
                    .addParams("loginInfo", loginInfo)
                    .addParams("deviceIdentity", clientType)
                    .addParams("clientSource", "2")
                    .build()
                    .execute(okHttpCallBack);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPolicy(Object tag, String salesOutletName,
            String salesOutletUID, String supportQuickPay, String discountType,
            String minSalesOrderAmountOfDiscount, String discountAmount,
            String maxDiscountAmount, String discountRatio, String push_mobiles,
            Callback okHttpCallBack) {
        LogUtils.logInfoWithTag("sku", "salesOutletUID===" + salesOutletUID);
        LogUtils.logInfoWithTag("sku", "name===" + salesOutletName);
        LogUtils.logInfoWithTag("sku", "supportQuickPay===" + supportQuickPay);
        LogUtils.logInfoWithTag("sku", "discountType===" + discountType);
        LogUtils.logInfoWithTag("sku", "minSalesOrderAmountOfDiscount===" + minSalesOrderAmountOfDiscount);
        LogUtils.logInfoWithTag("sku", "discountAmount===" + discountAmount);
        LogUtils.logInfoWithTag("sku", "maxDiscountAmount===" + maxDiscountAmount);
        LogUtils.logInfoWithTag("sku", "discountRatio===" + discountRatio);
        LogUtils.logInfoWithTag("sku", "push_mobile===" + push_mobiles);

        // The fixed parameters are added first. The builder is kept in a variable so that the
        // phone entries can be appended before execute.
        PostFormBuilder builder = OkHttpUtils.post().url(UrlUtils.toHttps(AppConstants.apiHost) + "sku/salesOutlet/setPolicy/").tag(tag)
                .headers(getUserParams())
                .addParams("salesOutletUID", salesOutletUID)
                .addParams("name", salesOutletName)
                .addParams("supportQuickPay", supportQuickPay)
                .addParams("discountType", discountType)
                .addParams("minSalesOrderAmountOfDiscount", minSalesOrderAmountOfDiscount)
                .addParams("discountAmount", discountAmount)
                .addParams("maxDiscountAmount", maxDiscountAmount)
                .addParams("discountRatio", discountRatio);

        List<String> nums = new ArrayList<>();
        // push_mobiles must be the text of a JSON array. Empty input, or text that fails to parse,
        // sends the policy without any pushMobile entries. A parse failure is caught rather than
        // aborting the request.
        if (!StringUtils.isNullOrEmpty(push_mobiles)) {
            try {
                JSONArray pushMobiles = NBSJSONArrayInstrumentation.init(push_mobiles);
                if (pushMobiles != null) {
                    for (int i = 0; i < pushMobiles.length(); i++) {
                        // Each array element becomes an indexed key. For example ["a","b"] adds
                        // pushMobile[0]=a and pushMobile[1]=b.
                        builder.addParams("pushMobile[" + i + "]", pushMobiles.optString(i, ""));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The request is sent here whether or not the phone list parsed, and okHttpCallBack
        // receives the reply asynchronously.
        builder.build().execute(okHttpCallBack);
    }

    public void getPolicy(Object tag, String sid, Callback okHttpCallBack) {
        LogUtils.logInfoWithTag("sku", "salesOutletUID" + sid);
        // Asynchronous like setPolicy. It uses the getUserParams map as headers, sends only the
        // outlet UID, and the reply goes to okHttpCallBack.
        OkHttpUtils.post().url(UrlUtils.toHttps(AppConstants.apiHost) + "sku/salesOutlet/getPolicy/").tag(tag)
                .headers(getUserParams())
                .addParams("salesOutletUID", sid)
                .build().execute(okHttpCallBack);
    }

    public ResultBean getGhtPayUrl(boolean isPartner, String out_trade_no,
            String amount, String retMobile, String remark,
            String salesOutletUID) {
        ResultBean resultBean = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            LogUtils.logInfoWithTag("sku", "ght pay salesOrderCode===="
                    + out_trade_no);
            params.put("salesOrderCode", out_trade_no);
            // salesOrderType "9", symbol "RMB" and systemType "1" are fixed. retMobile is posted
            // as "gWnumber".
            params.put("salesOrderType", "9");
            params.put("amount", amount);
            params.put("symbol", "RMB");
            params.put("gWnumber", retMobile);
            // The partner flag picks channel "4", and the non-partner case picks "3".
            if (isPartner) {
                params.put("channel", "4");
            } else {
                params.put("channel", "3");
            }
            params.put("systemType", "1");
            params.put("remark", remark);
            String resData = HttpUtils.postForm(getUserParams(), params,
                    UrlUtils.toHttps(AppConstants.apiHost)
                            + "sku/transaction/getPaymentUrl/");
            LogUtils.logInfo("getGhtPayURL url==" + AppConstants.apiHost + "sku/transaction/getPaymentUrl/");
            LogUtils.logInfo("getGhtPayURL result==" + resData);
            // Parsing sits inside the try. A JSONException leaves resultBean null, while other
            // exceptions reach the caller.
            resultBean = SkuResponseParser.parseResDataText(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getWithdrawRecords(String startTime, String endTime,
            String page, String pageSize) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        // Paging values are strings posted unchanged. The user UID comes from getUid.
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        String uid = getUid();
        params.put("userUID", uid);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "common/withdraw/getListOfUser/");
        LogUtils.logInfoWithTag("sku", "withdrawRecord result==" + resData);
        try {
            resultBean = SkuResponseParser.parseWithdrawList(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean updateGoodsCategory(String categoryName,
            String categoryUID, String sort) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        // Updates a store category by UID with a new name and sort string. The reply goes through
        // parseOptionalResData.
        params.put("categoryName", categoryName);
        params.put("sort", sort);
        params.put("categoryUID", categoryUID);
        String resData = HttpUtils
                .postForm(
                        getUserParams(),
                        params,
                        UrlUtils.toHttps(AppConstants.apiHost)
                                + "sku/store/modiyCategory");
        LogUtils.logInfoWithTag("sku", "UpdateStoreGoodsCate result==" + resData);
        try {
            resultBean = SkuResponseParser.parseOptionalResData(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Returns the raw reply text instead of a ResultBean and leaves parsing to the caller. Any
     * exception yields the initial empty string, so "" means failure or an empty reply.
     */
    public String uploadImage(String serverProp, String filePath) {
        String resultStr = "";
        try {
            Map<String, String> baseParam = getUserParams();
            Map<String, String> formParam = new HashMap<String, String>();
            Map<String, File> fileParam = new HashMap<String, File>();
            // serverProp is the multipart field name for the file. The form map stays empty, and
            // filePath is wrapped in a File without checking that it exists.
            fileParam.put(serverProp, new File(filePath));
            resultStr = HttpUtils.postMultipart(
                    UrlUtils.toHttps(AppConstants.apiHost)
                            + "sku/common/uploadImage/", baseParam, formParam,
                    fileParam);
            LogUtils.logInfoWithTag("sku", "imageUri result===" + resultStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    /**
     * Builds the product form. goodsTitle is sent as "sellPoints", costPrice as "supplyPrice" and
     * sellPrice as "price". storeUID comes from getStoreUid.
     */
    public ResultBean addGoods(String salesOutLetUID, String goodsTitle,
            String barCode, String goodsName, String costPrice,
            String sellPrice, List<String> images, String cateId,
            String mobileDescription, String isSubmitType,
            String skuCategoryID, String description) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        String storeUID = getStoreUid();
        params.put("storeUID", storeUID);
        params.put("salesOutletUID", salesOutLetUID);
        params.put("sellPoints", goodsTitle);
        params.put("barcode", barCode);
        params.put("name", goodsName);
        params.put("supplyPrice", costPrice);
        params.put("price", sellPrice);
        // Null entries are skipped but keep their index, so keys can have gaps. For example [a,
        // null, c] sends productPictures[0]=a and productPictures[2]=c. A null or empty list sends
        // no picture keys.
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i) != null) {
                    params.put("productPictures[" + i + "]", images.get(i));
                }
            }
        }

        params.put("storeCategoryID", cateId);
        params.put("mobileDescription", mobileDescription);
        params.put("description", description);
        params.put("isSubmitType", isSubmitType);
        params.put("skuCategoryID", skuCategoryID);
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost) + "sku/product/add/");
        LogUtils.logInfoWithTag("sku", "AddGoods result==" + resData);
        try {
            resultBean = SkuResponseParser.parseResDataText(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultBean;
    }

    /**
     * Sends the same fields as addGoods plus productUID, posted to the modify path instead of add.
     * Picture indexing follows the same gap-keeping rule.
     */
    public ResultBean updateGoods(String salesOutLetUID, String goodsTitle,
            String barCode, String goodsName, String costPrice,
            String sellPrice, List<String> images, String cateId,
            String mobileDescription, String isSubmitType, String productUID,
            String skuCategoryID, String description) {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<String, String>();
        String storeUID = getStoreUid();
        params.put("storeUID", storeUID);
        params.put("salesOutletUID", salesOutLetUID);
        params.put("sellPoints", goodsTitle);
        params.put("barcode", barCode);
        params.put("name", goodsName);
        params.put("supplyPrice", costPrice);
        params.put("price", sellPrice);
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i) != null) {
                    params.put("productPictures[" + i + "]", images.get(i));
                }
            }
        }
        params.put("storeCategoryID", cateId);
        params.put("mobileDescription", mobileDescription);
        params.put("description", description);
        params.put("isSubmitType", isSubmitType);
        params.put("productUID", productUID);
        params.put("skuCategoryID", skuCategoryID);
        String resData = HttpUtils
                .postForm(getUserParams(), params,
                        UrlUtils.toHttps(AppConstants.apiHost)
                                + "sku/product/modify/");
        LogUtils.logInfoWithTag("sku", "UpdateGoods result==" + resData);
        try {
            resultBean = SkuResponseParser.parseResDataText(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getPublicKey() {
        ResultBean resultBean = null;
        Map<String, String> params = new HashMap<>();
        // Posts an empty form with getUserParams, and the reply text is parsed by
        // parseResDataText.
        String resData = HttpUtils.postForm(getUserParams(), params,
                UrlUtils.toHttps(AppConstants.apiHost)
                        + "sku/common/getPublicKey/");
        LogUtils.logInfoWithTag("sku", "getPulicKey result==" + resData);
        try {
            resultBean = SkuResponseParser.parseResDataText(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Builds GWnumber and password joined by a tab from the stored sku_gwnumber. For example
     * number "N" and password "P" give "N\tP".
     */
    public ResultBean authByPayPassword(String password, String rsaPublicKey) {
        ResultBean resultBean = null;
        try {
            Map<String, String> params = new HashMap<>();
            String GWnumber = SharedPrefs.getString(
                    AppInfo.getInstance(), "GwSKConf", "sku_gwnumber", "");
            String passInfo = null;
            // Encryption depends only on apiHost containing "https". On such a host rsaPublicKey
            // is always used, and on any other host the tab-joined text is sent as is.
            if (!AppConstants.apiHost.contains("https")) {
                passInfo = GWnumber + "\t" + password;
            } else {
                passInfo = GWnumber + "\t" + password;
                passInfo = RsaUtils.encryptToBase64(rsaPublicKey, passInfo);
            }
            params.put("passInfo", passInfo);

            // Posts with getBaseParams. Any exception, including one from encryption, is caught
            // below and yields null.
            String resData = HttpUtils
                    .postForm(
                            getBaseParams(),
                            params,
                            UrlUtils.toHttps(AppConstants.apiHost)
                                    + "common/user/authByMobilePaymentPassword/");
            LogUtils.logInfoWithTag("sku", "authByMobilePayPwd result==" + resData);
            resultBean = SkuResponseParser.parseResDataText(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean payment(String out_trade_no, String amount) {
        ResultBean resultBean = null;
        try {
            Map<String, String> params = new HashMap<>();
            params.put("salesOrderUID", out_trade_no);
            // The amount is sent as cashPayAmount against the order UID.
            params.put("cashPayAmount", amount);
            LogUtils.logInfoWithTag("sku", "salesOrderUID===" + out_trade_no);
            LogUtils.logInfoWithTag("sku", "cashPayAmount===" + amount);
            String resData = HttpUtils.postForm(getUserParams(), params,
                    UrlUtils.toHttps(AppConstants.apiHost)
                            + "sku/transaction/payment/");
            LogUtils.logInfoWithTag("sku", "payment result==" + resData);
            resultBean = SkuResponseParser.parseResDataText(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getOrderDetailFull(String out_trade_no) {
        ResultBean resultBean = null;
        try {
            Map<String, String> params = new HashMap<>();
            params.put("salesOrderUID", out_trade_no);
            LogUtils.logInfo("salesOrderUID====" + out_trade_no);
            String resData = HttpUtils.postForm(getUserParams(), params,
                    UrlUtils.toHttps(AppConstants.apiHost)
                            + "sku/salesOrder/getDetail/");
            LogUtils.logInfoWithTag("sku", "orderDetail result==" + resData);
            // Posts to the same getDetail path as getOrderDetail but reads the reply with
            // parseOrderSummary.
            resultBean = SkuResponseParser.parseOrderSummary(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getChannelCategories(String parentID) {
        ResultBean resultBean = null;
        try {
            Map<String, String> params = new HashMap<>();
            // An empty or null parentID is replaced with "0", so callers can pass nothing to
            // request the top level.
            params.put("parentID", StringUtils.isNullOrEmpty(parentID) ? "0"
                    : parentID);
            String resData = HttpUtils
                    .postForm(
                            getUserParams(),
                            params,
                            UrlUtils.toHttps(AppConstants.apiHost)
                                    + "sku/product/getChannelCategory/");
            LogUtils.logInfoWithTag("sku", "ChannelCategory result==" + resData);
            resultBean = SkuResponseParser.parseChannelCates(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getWithdrawDetail(String withdrawUid) {
        ResultBean resultBean = null;
        try {
            Map<String, String> params = new HashMap<>();
            params.put("withdrawUID", withdrawUid);
            // Posts with getBaseParams and the withdraw UID only.
            String resData = HttpUtils.postForm(getBaseParams(), params,
                    UrlUtils.toHttps(AppConstants.apiHost)
                            + "common/withdraw/getDetail");
            LogUtils.logInfoWithTag("sku", "WithdrawDetail result==" + resData);
            resultBean = SkuResponseParser.parseWithdrawDetail(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getOwnedUsers(String pageIndex, String pageSize) {
        ResultBean resultBean = null;
        try {
            Map<String, String> params = new HashMap<>();
            // This endpoint takes the page number under the key "page", not the "pageIndex" used
            // elsewhere in this class.
            params.put("page", pageIndex);
            params.put("pageSize", pageSize);
            String resData = HttpUtils
                    .postForm(
                            getUserParams(),
                            params,
                            UrlUtils.toHttps(AppConstants.apiHost)
                                    + "sku/user/getOwnedUserList/");
            LogUtils.logInfoWithTag("sku", "OwnedUserList result==" + resData);
            resultBean = SkuResponseParser.parseWithdrawCodes(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public ResultBean getWithdrawFee() {
        ResultBean resultBean = null;
        try {
            Map<String, String> params = new HashMap<>();
            // Sends the fixed channel UID with getBaseParams. The reply is parsed by
            // parseWithdrawFee.
            params.put("channelUID", "C70FC61F-5DAB-439F-B713-E4E30E44C898");
            String resData = HttpUtils
                    .postForm(
                            getBaseParams(),
                            params,
                            UrlUtils.toHttps(AppConstants.apiHost)
                                    + "sku/commonConfig/GetWithdrawFee/");
            LogUtils.logInfoWithTag("sku", "getWithdrawFee result==" + resData);
            resultBean = SkuResponseParser.parseWithdrawFee(resData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }
}
