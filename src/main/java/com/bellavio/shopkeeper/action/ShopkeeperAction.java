package com.bellavio.shopkeeper.action;

import android.content.Context;

import com.bellavio.shopkeeper.bean.SkuBankAccountDetails;
import com.bellavio.shopkeeper.bean.SkuSalesIncomeDetail;
import com.bellavio.shopkeeper.bean.Urls;
import com.bellavio.shopkeeper.common.AppConstants;
import com.bellavio.shopkeeper.util.DateUtils;
import com.bellavio.shopkeeper.util.HttpUtils;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.SharedPrefs;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.SkuResponseParser;
import com.bellavio.shopkeeper.util.UrlUtils;
import com.dratetix.common.bean.ResultBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 商户账户的服务调用：银行卡、提现、销售收入、订单支付。
 * Each call blocks (run it on a RunnableEx) and returns the parsed reply, or null when the reply
 * could not be read. Success is the new API's code "1000"; getResultMessage() is the reply's
 * description, except for payOrder, where it is the trade number the pay SDK needs; getList() holds
 * the listed items and getResultData() the single item.
 */
public class ShopkeeperAction {

	private static final int PAGE_SIZE = 100;

	/** 我的银行卡列表: getList() of SkuBankAccountDetails, the default card first */
	public static ResultBean loadMyBankAccount(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userUID", SkuApi.getInstance().getUid());
		ResultBean result = post(params, "common/bankAccount/loadMyBankAccount/");
		if (result != null && result.getResultData() != null) {
			ArrayList<SkuBankAccountDetails> cards = new Gson().fromJson((String) result.getResultData(),
					new TypeToken<ArrayList<SkuBankAccountDetails>>() {
					}.getType());
			result.setList(cards);
		}
		return result;
	}

	/** 解除绑定银行卡 */
	public static ResultBean deleteBankAccount(Context context, String cardId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("bankAccountUID", cardId);
		return post(params, "common/bankAccount/deleteBankAccount/");
	}

	/** 设为默认银行卡 */
	public static ResultBean setDefaultBankAccount(Context context, String cardId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("bankAccountUID", cardId);
		return post(params, "common/bankAccount/setDefaultBankAccount/");
	}

	/** 添加银行卡; debitOrCredit "1" 储蓄卡, "2" 信用卡; year and month only for a credit card */
	public static ResultBean addBankAccount(Context context, String holder, String phone, String bankName,
			String cardNumber, String branch, String year, String month, String idCard, String debitOrCredit) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("accountName", holder);
		params.put("mobile", phone);
		params.put("bankName", bankName);
		params.put("account", cardNumber);
		params.put("branchName", branch);
		params.put("validYear", year);
		params.put("validMonth", month);
		params.put("idCard", idCard);
		params.put("type", debitOrCredit);
		return post(params, "common/bankAccount/addBankAccount/");
	}

	/** 银行卡归属查询: getResultData() a Map with "bankName" and "type" (储蓄卡/信用卡) */
	public static ResultBean loadBankCardInfo(Context context, String cardNumber) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", cardNumber);
		ResultBean result = post(params, "common/bankAccount/loadBankCardInfo/");
		if (result != null && result.getResultData() != null) {
			Map<String, String> info = new Gson().fromJson((String) result.getResultData(),
					new TypeToken<Map<String, String>>() {
					}.getType());
			result.setResultData(info);
		}
		return result;
	}

	/** 银行列表: getList() of bank names */
	public static ResultBean loadBankList(Context context) {
		ResultBean result = post(new HashMap<String, String>(), "common/bankAccount/loadBankList/");
		if (result != null && result.getResultData() != null) {
			ArrayList<String> banks = new Gson().fromJson((String) result.getResultData(),
					new TypeToken<ArrayList<String>>() {
					}.getType());
			result.setList(banks);
		}
		return result;
	}

	/** 积分提现 to the chosen bank account */
	public static ResultBean withdraw(Context context, String bankAccountId, String amount) {
		// applyCash sends the account kept under this key
		SharedPrefs.putString(context, "GwSKConf", "sku_bank_account_uid", bankAccountId);
		ResultBean result = SkuApi.getInstance().applyCash(amount);
		return withMessage(result);
	}

	/** 销售收入详情 between two times in seconds: getResultData() SkuSalesIncomeDetail */
	public static ResultBean loadIncomeDetail(Context context, String startTime, String endTime) {
		ResultBean result = SkuApi.getInstance().getMerchantProfitDetail(startTime, endTime, 1, PAGE_SIZE);
		if (result != null && result.getResultData() instanceof SkuSalesIncomeDetail) {
			SkuSalesIncomeDetail detail = (SkuSalesIncomeDetail) result.getResultData();
			detail.setDateTime(DateUtils.formatDate(new Date(Long.parseLong(startTime) * 1000)) + " - "
					+ DateUtils.formatDate(new Date(Long.parseLong(endTime) * 1000)));
			if (detail.getTransactionList() != null) {
				result.setList(new ArrayList(detail.getTransactionList()));
			}
		}
		return withMessage(result);
	}

	/** 销售收入查询 between two times in seconds: getList() of SkuTransactionInfo */
	public static ResultBean queryIncomeByTimeDetail(Context context, String startTime, String stopTime) {
		ResultBean result = loadIncomeDetail(context, startTime, stopTime);
		if (result != null && result.getList() == null) {
			result.setList(new ArrayList());
		}
		return result;
	}

	/** 销售收入查询 of the last months ("1", "3", "6") up to now: getList() of SkuTransactionInfo */
	public static ResultBean queryIncomeByInterval(Context context, String months) {
		Calendar start = Calendar.getInstance();
		start.add(Calendar.MONTH, -Integer.parseInt(months));
		return queryIncomeByTimeDetail(context, String.valueOf(start.getTimeInMillis() / 1000),
				String.valueOf(System.currentTimeMillis() / 1000));
	}

	/**
	 * 获取支付交易号: payType 1001 银联 (Urls.GetTradeNo), 1002 微信 (Urls.GetWXTradeNo);
	 * getResultMessage() is the trade number (resData).
	 */
	public static ResultBean payOrder(Context context, int payType, String orderId, String orderCode, String price) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("salesOrderUID", orderId);
		params.put("salesOrderCode", orderCode);
		params.put("amount", price);
		ResultBean result = post(params, payType == 1002 ? Urls.GetWXTradeNo : Urls.GetTradeNo);
		if (result != null && "1000".equals(result.getResultCode())) {
			result.setResultMessage((String) result.getResultData());
		}
		return result;
	}

	/** Posts to the new API with the login headers; resData is kept as text. */
	private static ResultBean post(Map<String, String> params, String path) {
		String resData = HttpUtils.postForm(SkuApi.getInstance().getUserParams(), params,
				UrlUtils.toHttps(AppConstants.apiHost) + path);
		LogUtils.logInfo(path + " result==" + resData);
		try {
			return withMessage(SkuResponseParser.parseResDataText(resData));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static ResultBean withMessage(ResultBean result) {
		if (result != null) {
			result.setResultMessage(result.getReason());
		}
		return result;
	}
}
