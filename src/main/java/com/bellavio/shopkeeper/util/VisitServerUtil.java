/*
 * Builds form parameters for a shop client, posts them to remote endpoints and turns each raw
 * reply into a ResultBean through a JsonDataAdapter parser matched to that endpoint. Each request
 * method follows the same sequence: start a fresh list, add the shared prefix, append endpoint
 * fields, post, then parse. Identifiers are RSA-encrypted, while paging values go in plain text. A
 * JSONException from parsing is printed and swallowed, so each request method returns null when
 * the reply cannot be parsed, and callers must check for null before reading the bean. Besides the
 * arguments, requests draw on Config constants, the inherited base-value helper and the SKU token
 * kept in shared preferences.
 */
package com.bellavio.shopkeeper.util;

import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.bean.ShopInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.common.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * Client for two server families. The "phone/" calls go to Config.DefaultUrl and start from
 * setParamBaseValue. The SKU calls go to Config.SKU_Url and start from addToken. Every method
 * posts synchronously through HttpManager.posturl, so callers must not run these on a thread that
 * cannot block.
 */
public class VisitServerUtil extends BaseVisitUtil {

	/**
	 * Returns a new, separate instance on each call rather than a shared one.
	 */
	public static VisitServerUtil newInstance() {
		return new VisitServerUtil();
	}

	/**
	 * Posts the base values for the shop with an encrypted ActiveCode, GWName and PassCode to
	 * phone/regist, and parses the reply with getActivation.
	 */
	public ResultBean Registration(String shopID, String activeCode,
			String GWName, String PassCode) {
		// Stays null unless getActivation succeeds, so a reply that is not valid JSON yields a
		// null return instead of an exception.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		// The shop ID goes in through the base values. Only the three credential fields below are
		// RSA-encrypted here, all with Config.Public_Key.
		setParamBaseValue(paramList, shopID);
		paramList.add(new BasicNameValuePair("ActiveCode", StringUtils
				.EncryptRSA(activeCode, Config.Public_Key)));
		paramList.add(new BasicNameValuePair("GWName", StringUtils.EncryptRSA(
				GWName, Config.Public_Key)));
		paramList.add(new BasicNameValuePair("PassCode", StringUtils
				.EncryptRSA(PassCode, Config.Public_Key)));
		String result = HttpManager.posturl(paramList, Config.DefaultUrl
				+ "phone/regist");
		// The raw reply is logged under the "sku" tag before parsing, so it is visible even when
		// parsing later fails.
		LogUtils.logInfoWithTag("sku", "jihuo===" + result);
		try {
			resultBean = JsonDataAdapter.getActivation(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/*
	 * 检测更新
	 */
	public ResultBean AppUpdate(ShopInfo shopInfo) {
		// Sends the shop's base values plus AppName set to Config.MinePackageName to phone/update,
		// and parses the reply with getUpdateInfo.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		setParamBaseValue(paramList, shopInfo.getShopID());
		if (shopInfo.getShopID() != null && shopInfo.getShopID().equals("")) {
			paramList.add(new BasicNameValuePair("ShopID", StringUtils
					.EncryptRSA(shopInfo.getShopID(), Config.Public_Key)));
		}
		paramList.add(new BasicNameValuePair("AppName",
				Config.MinePackageName));
		String result = HttpManager.posturl(paramList, Config.DefaultUrl
				+ "phone/update");
		LogUtils.logInfoWithTag("sku", "result=" + result);
		try {
			resultBean = JsonDataAdapter.getUpdateInfo(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/*
	 * 获取后台传过来的订单列表
	 */
	public ResultBean OrderList(String ShopID, String MachineID,
			String PageCount, String PageNow, String Sort,
			String LastTransactionID) {
		// Requests one page of orders for a shop and machine; PageCount, PageNow and Sort are
		// posted unencrypted, exactly as the caller formats them.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		setParamBaseValue(paramList, ShopID);
		// MachineID is encrypted with the key from StringUtils.readKey(), not with
		// Config.Public_Key like the other "phone/" fields.
		paramList.add(new BasicNameValuePair("MachineID", StringUtils
				.EncryptRSA(MachineID, StringUtils.readKey())));
		paramList.add(new BasicNameValuePair("PageCount", PageCount));
		paramList.add(new BasicNameValuePair("PageNow", PageNow));
		paramList.add(new BasicNameValuePair("Sort", Sort));
		// LastTransactionID is optional. When it is null the field is left out entirely, but an
		// empty string is still sent as an empty field.
		if (LastTransactionID != null) {
			paramList.add(new BasicNameValuePair("LastTransactionID",
					LastTransactionID));
		}
		String result = HttpManager.posturl(paramList, Config.DefaultUrl
				+ "phone/orderList");
		try {
			// Parsed by getOrder, which is a different parser from getOrderList used by the SKU
			// order list below.
			resultBean = JsonDataAdapter.getOrder(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;

	}

	/*
	 * 结账
	 */

	public ResultBean Checkout(String ShopID) {
		// Sends nothing beyond the shop's base values to phone/symbol, so the reply parsed by
		// getCheckoutInfo depends only on those values.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		setParamBaseValue(paramList, ShopID);
		String result = HttpManager.posturl(paramList, Config.DefaultUrl
				+ "phone/symbol");
		try {
			resultBean = JsonDataAdapter.getCheckoutInfo(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/********************************** 登录 **********************************/
	public ResultBean Login(String ShopID, String GWName, String PassCode) {
		// Uses the same credential encoding as Registration without the activation code: GWName
		// and PassCode are both encrypted with Config.Public_Key.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		setParamBaseValue(paramList, ShopID);
		paramList.add(new BasicNameValuePair("GWName", StringUtils.EncryptRSA(
				GWName, Config.Public_Key)));
		paramList.add(new BasicNameValuePair("PassCode", StringUtils
				.EncryptRSA(PassCode, Config.Public_Key)));
		String result = HttpManager.posturl(paramList, Config.DefaultUrl
				+ "phone/login");
		try {
			resultBean = JsonDataAdapter.getLogin(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/** ************************************************************************************************************** */
	/** **************************************************** sku接口 ************************************************** */
	/** ************************************************************************************************************** */

	/*
	 * pStore/list/
	 */
	public ResultBean storeList() {
		// The token is the only parameter, so this request carries no store or paging filter.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		addToken(paramList);
		// The path here starts with a slash after Config.SKU_Url, unlike the other SKU paths, so
		// the final URL is the plain concatenation of the two strings.
		String result = HttpManager.posturl(paramList, Config.SKU_Url
				+ "/pStore/list/");
		LogUtils.logInfoWithTag("sku", "storeList resutlt===" + result);
		try {
			resultBean = JsonDataAdapter.getStoreList(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/*
	 * pGoods/storeGoodsCateList/
	 */
	public ResultBean storeGoodsCateList(String sid) {
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		// Adds the token first, then the encrypted store ID and sg_status, which is always the
		// constant "1" encrypted with Config.SKU_Public_Key; callers cannot ask for another
		// status.
		addToken(paramList);
		paramList.add(new BasicNameValuePair("sid", StringUtils.EncryptRSA(sid,
				Config.SKU_Public_Key)));
		paramList.add(new BasicNameValuePair("sg_status", StringUtils
				.EncryptRSA("1", Config.SKU_Public_Key)));
		String result = HttpManager.posturl(paramList, Config.SKU_Url
				+ "pGoods/storeGoodsCateList/");
		LogUtils.logInfoWithTag("sku", "resutltccc-===" + result);
		try {
			resultBean = JsonDataAdapter.getStoreGoodsCate(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/*
	 * pGoods/storeGoodsList/
	 */
	public ResultBean storeGoodsList(String sid, String cataId, String page,
			String pageSize) {
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		addToken(paramList);
		// The cataId argument is sent under the key cateId. The sid, cateId and sg_status values
		// are encrypted, while page and pageSize travel in plain text, for example page "1" and
		// pageSize "20" arrive as those literal strings.
		paramList.add(new BasicNameValuePair("sid", StringUtils.EncryptRSA(sid,
				Config.SKU_Public_Key)));
		paramList.add(new BasicNameValuePair("cateId", StringUtils.EncryptRSA(
				cataId, Config.SKU_Public_Key)));
		paramList.add(new BasicNameValuePair("page", page));
		paramList.add(new BasicNameValuePair("pageSize", pageSize));
		paramList.add(new BasicNameValuePair("sg_status", StringUtils
				.EncryptRSA("1", Config.SKU_Public_Key)));
		String result = HttpManager.posturl(paramList, Config.SKU_Url
				+ "pGoods/storeGoodsList/");
		// Each argument and the reply are logged separately after posting, so a failed parse can
		// still be traced back to the exact inputs sent.
		LogUtils.logInfo("result storeGoodsList==" + result);
		LogUtils.logInfo("sid==" + sid);
		LogUtils.logInfo("cateId==" + cataId);
		LogUtils.logInfo("page==" + page);
		LogUtils.logInfo("pageSize==" + pageSize);
		LogUtils.logInfo("storeGoodsList==" + result);
		try {
			resultBean = JsonDataAdapter.getStoreGoodsList(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/*
	 * pGoods/updateStocks/
	 */
	public ResultBean updateStocks(String sid, String stocks) {
		// Only the store ID is encrypted; stocks is posted exactly as given, so its format is
		// entirely up to the caller.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		addToken(paramList);
		paramList.add(new BasicNameValuePair("sid", StringUtils.EncryptRSA(sid,
				Config.SKU_Public_Key)));
		paramList.add(new BasicNameValuePair("stocks", stocks));
		String result = HttpManager.posturl(paramList, Config.SKU_Url
				+ "pGoods/updateStocks/");
		try {
			resultBean = JsonDataAdapter.updateStocks(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/*
	 * pGoods/barcodeGoods/
	 */
	public ResultBean barcodeGoods(String barcode, String sid) {
		// Looks up goods by barcode within one store. The encrypted barcode is appended before the
		// encrypted sid, and both use Config.SKU_Public_Key.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		addToken(paramList);
		paramList.add(new BasicNameValuePair("barcode", StringUtils.EncryptRSA(
				barcode, Config.SKU_Public_Key)));
		paramList.add(new BasicNameValuePair("sid", StringUtils.EncryptRSA(sid,
				Config.SKU_Public_Key)));
		String result = HttpManager.posturl(paramList, Config.SKU_Url
				+ "pGoods/barcodeGoods/");
		LogUtils.logInfoWithTag("sku", "result=" + result);
		try {
			resultBean = JsonDataAdapter.getBarcodeGoods(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/*
	 * pGoods/enable/
	 */
	public ResultBean goodsGrounding(String sid, String barcode, String stock) {
		// Posts to pGoods/enable/ with the store ID and barcode encrypted, while the stock count
		// is sent as a plain string.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		addToken(paramList);
		paramList.add(new BasicNameValuePair("sid", StringUtils.EncryptRSA(sid,
				Config.SKU_Public_Key)));
		paramList.add(new BasicNameValuePair("barcode", StringUtils.EncryptRSA(
				barcode, Config.SKU_Public_Key)));
		paramList.add(new BasicNameValuePair("stock", stock));
		String result = HttpManager.posturl(paramList, Config.SKU_Url
				+ "pGoods/enable/");
		LogUtils.logInfoWithTag("sku", "result=" + result);
		try {
			resultBean = JsonDataAdapter.getGoodsGrounding(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/*
	 * pGoods/disable/ 下架
	 */
	public ResultBean goodsUndercarriage(String goodsId) {
		// Identifies the goods by goodsId alone, with no store ID, and posts to pGoods/disable/.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		addToken(paramList);
		paramList.add(new BasicNameValuePair("goodsId", StringUtils.EncryptRSA(
				goodsId, Config.SKU_Public_Key)));
		String result = HttpManager.posturl(paramList, Config.SKU_Url
				+ "pGoods/disable/");
		LogUtils.logInfoWithTag("sku", "下架 result=" + result);
		// EncryptRSA is called a second time just for this log line, separately from the value
		// already placed in the parameter list.
		LogUtils.logInfoWithTag("sku", "下架  "
				+ StringUtils.EncryptRSA(goodsId, Config.SKU_Public_Key));
		try {
			resultBean = JsonDataAdapter.getGoodsUndercarriage(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/* 订单列表 */
	/*
	 * pOrder/list/
	 */
	public ResultBean skuOrderList(String sid, String page, String pageSize,
			String status) {
		// The status filter is encrypted like sid, but page and pageSize are not; the reply goes
		// through getOrderList.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		addToken(paramList);
		paramList.add(new BasicNameValuePair("sid", StringUtils.EncryptRSA(sid,
				Config.SKU_Public_Key)));
		paramList.add(new BasicNameValuePair("page", page));
		paramList.add(new BasicNameValuePair("pageSize", pageSize));
		paramList.add(new BasicNameValuePair("status", StringUtils.EncryptRSA(
				status, Config.SKU_Public_Key)));
		String result = HttpManager.posturl(paramList, Config.SKU_Url
				+ "pOrder/list/");
		LogUtils.logInfoWithTag("sku", "orderlist result=" + result);
		try {
			resultBean = JsonDataAdapter.getOrderList(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/* 订单详情 */
	/*
	 * pOrder/detail/
	 */
	public ResultBean orderDetail(String code) {
		// The order is identified only by its encrypted code, which follows the token in the
		// parameter list.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		addToken(paramList);
		paramList.add(new BasicNameValuePair("code", StringUtils.EncryptRSA(
				code, Config.SKU_Public_Key)));
		String result = HttpManager.posturl(paramList, Config.SKU_Url
				+ "pOrder/detail/");
		LogUtils.logInfoWithTag("sku", "orderDetail result=" + result);
		try {
			resultBean = JsonDataAdapter.getOrderDetail(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/*
	 * OrderSend(pOrder/send/)
	 */
	public ResultBean orderSend(String code) {
		// Takes the same single encrypted code parameter as orderDetail, but posts it to
		// pOrder/send/ and parses the reply with getOrderSend.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		addToken(paramList);
		paramList.add(new BasicNameValuePair("code", StringUtils.EncryptRSA(
				code, Config.SKU_Public_Key)));
		// Logs the code both in plain form and as freshly encrypted text before posting; the
		// logged ciphertext comes from its own EncryptRSA call.
		LogUtils.logInfoWithTag("sku", "    code=" + code);
		LogUtils.logInfoWithTag("sku",
				" EncryptRSA   code=" + StringUtils.EncryptRSA(code,
						Config.SKU_Public_Key));
		String result = HttpManager.posturl(paramList, Config.SKU_Url
				+ "pOrder/send/");
		LogUtils.logInfoWithTag("sku", "orderSend result=" + result);
		try {
			resultBean = JsonDataAdapter.getOrderSend(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/*
	 * orderComplete(pOrder/complete/)
	 */
	public ResultBean orderComplete(String code, String goodsCode) {
		// Sends two encrypted values: the order code as "code" and the goodsCode argument under
		// the key goods_code.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		addToken(paramList);
		paramList.add(new BasicNameValuePair("code", StringUtils.EncryptRSA(
				code, Config.SKU_Public_Key)));
		paramList.add(new BasicNameValuePair("goods_code", StringUtils
				.EncryptRSA(goodsCode, Config.SKU_Public_Key)));
		String result = HttpManager.posturl(paramList, Config.SKU_Url
				+ "pOrder/complete/");
		LogUtils.logInfoWithTag("sku", "orderComplete result=" + result);
		try {
			resultBean = JsonDataAdapter.getOrderComplete(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/*
	 * orderCancel(pOrder/cancel/)
	 */
	public ResultBean orderCancel(String memberId, String code) {
		// Posts the token and the encrypted order code to pOrder/cancel/, then parses the reply
		// with getOrderCancel.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		addToken(paramList);
		paramList.add(new BasicNameValuePair("code", StringUtils.EncryptRSA(
				code, Config.SKU_Public_Key)));
		String result = HttpManager.posturl(paramList, Config.SKU_Url
				+ "pOrder/cancel/");
		try {
			resultBean = JsonDataAdapter.getOrderCancel(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/**
	 * sku登录接口
	 */
	public ResultBean skuLogin(String userName, String password) {
		// Unlike the other SKU calls it adds no token, so it does not depend on a stored
		// sku_token. The userName and password are both encrypted with Config.SKU_Public_Key.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("userName", StringUtils
				.EncryptRSA(userName, Config.SKU_Public_Key)));
		paramList.add(new BasicNameValuePair("password", StringUtils
				.EncryptRSA(password, Config.SKU_Public_Key)));
		// The logged value is a separate encryption of userName, not the string already in the
		// parameter list.
		LogUtils.logInfoWithTag("login",
				"userName===" + StringUtils.EncryptRSA(userName, Config.SKU_Public_Key));
		String result = HttpManager.posturl(paramList, Config.SKU_Url
				+ "pMember/login/");
		LogUtils.logInfo("skuLogin=" + result);
		try {
			resultBean = JsonDataAdapter.getSkuLogin(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/*
	 * SKU 软件更新
	 */
	public ResultBean skuUpdate(String version) {
		// Posts to Config.NEW_API_HEAD + "token/checkversion" rather than to either server family.
		// It sends no token, and its three fields are fixed literals.
		ResultBean resultBean = null;
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("version", "Android"));
		paramList.add(new BasicNameValuePair("ver", "1")); // 版本号
		paramList.add(new BasicNameValuePair("appType", "4")); // 应用类型
		String result = HttpManager.posturl(paramList, Config.NEW_API_HEAD+"token/checkversion");
		LogUtils.logInfo("upate result==" + result);
		try {
			resultBean = JsonDataAdapter.getSkuUpate(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/**
	 * Reads sku_token from the GwSKConf preferences through the application context of AppInfo's
	 * shared instance and appends it as "token". When nothing is stored, the default empty string
	 * is sent, so the request still goes out, just with an empty token.
	 */
	private void addToken(List<NameValuePair> paramList) {
		paramList
				.add(new BasicNameValuePair(
						"token",
						PreferenceUtils.getPrefString(AppInfo.getInstance()
								.getApplicationContext(), "GwSKConf",
								"sku_token", "")));
	}

}
