/*
 * Prints an order receipt when clicked. The listener first connects to the printer. On success it
 * loads the order's goods from the server and hands the order details plus goods rows to PrintLine
 * on a separate thread; if connecting fails it opens the print page instead. The steps are chained
 * through work/done action pairs that share state in fields: connected is set by the connect step,
 * lastResult by the load step, and goodsItems by the load's reply handler.
 */
package com.bellavio.shopkeeper.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dratetix.android.action.ActionRunnable;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.activity.SkuPrintActivity;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuDetailGoods;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.bean.SkuStoreInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.tools.PrintLine;
import com.bellavio.shopkeeper.util.DateUtils;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.SharedPrefs;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.StringUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.google.zxing.WriterException;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 打印点击事件监听器，处理打开打印页面及打印事件  
 *
 */
public class SkuPrintClickListener implements View.OnClickListener{
	private SkuBaseActivity activity;
	private SkuOrderItem orderItem;
	private PrintLine printLine;
	private ResultBean lastResult;
	/**
	 * Rows of goods_name, goods_price and goods_num built from the loaded products. They are
	 * rebuilt only when the product list is non-empty; otherwise printing gets the earlier rows,
	 * or null.
	 */
	private List<Map<String, String>> goodsItems;
	private ActionRunnable connectAction,printAction;
	private SkuStoreInfo storeInfo = new SkuStoreInfo();
	/**
	 * Written by the connect action and read by both reply handlers; it is false after any
	 * exception from connect().
	 */
	private boolean connected;
	
	public SkuPrintClickListener(SkuBaseActivity activity,SkuOrderItem orderItem){
		this.activity=activity;
		this.orderItem=orderItem;
		printLine = new PrintLine(activity);
		// connectCallback is set by a field initializer, which runs before this constructor body,
		// so it is non-null when registered here.
		activity.registerCallback(connectCallback);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
        connectPrinter();
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Fallback when the printer can't be reached: opens the print page with the order item as an
	 * extra.
	 */
	private void openPrintPage() {
		Intent intent = new Intent(activity, SkuPrintActivity.class);
		intent.putExtra("SkuOrderItem",orderItem);
		activity.startActivity(intent);
	}
	
	/**
	 * 连接打印机操作
	 */
	private void connectPrinter() {
		DialogManager.showAlert(activity, R.string.loading, true);
		IDataAction connect = new IDataAction() {
			@Override
			public Object actionExecute(Object param) {
				try {
					printLine.connect();
					connected = true;
				} catch (Exception e) {
					e.printStackTrace();
					connected = false;
				}
				return null;
			}
		}, afterConnect = new IDataAction() {
			@Override
			public Object actionExecute(Object param) {
				// The follow-up is skipped if the activity is null or finishing, and in that case
				// the loading alert is not dismissed here.
				if (activity != null && !activity.isFinishing()) {
					if (SkuPrintClickListener.this.connected) {
						ToastUtils.showToast(R.string.connect_success_print);
						printAfterConnect();
					} else {
						ToastUtils.showToast(R.string.connect_fail);
						openPrintPage();
					}
					LogUtils.logInfoWithTag("gw", "isConn==" + SkuPrintClickListener.this.connected);
					DialogManager.dismissAlert();
				}
				return null;
			}
		};
		connectAction = new ActionRunnable(connect, afterConnect);
		connectAction.start();
	}
	
	/**
	 * 连接成功后，进入打印操作
	 */
	private void printAfterConnect() {
		if(orderItem != null) {
			// Loading the goods is the next step; printing itself starts from the load's reply
			// handler.
			loadGoodsItems(orderItem.getSalesOrderUID());
		}else {
			Toast.makeText(activity, R.string.sku_no_data_print, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 加载商品项
	 * @param salesOrderUid 订单id
	 */
	private void loadGoodsItems(final String salesOrderUid) {
		IDataAction load = new IDataAction() {
			@Override
			public Object actionExecute(Object param) {
				lastResult = SkuApi.getInstance().getOrderProducts(salesOrderUid, "1", "50");
				return null;
			}
		}, loaded = new IDataAction() {
			@Override
			public Object actionExecute(Object param) {
				if(lastResult != null) {
					// On code 1000 the result data is cast to a list of SkuDetailGoods, and each
					// product's name, price and quantity are trimmed into one map.
					if(lastResult.getResultCode().equals("1000")) {
					    @SuppressWarnings("unchecked")
						List<SkuDetailGoods> list = (List<SkuDetailGoods>) lastResult.getResultData();
						if(list != null && list.size() > 0) {
							 goodsItems =new ArrayList<Map<String, String>>();
							 Map<String, String> goodsItem;
							for(SkuDetailGoods item : list) {
								goodsItem = new HashMap<String, String>();
								goodsItem.put("goods_name", item.getProductName().trim());
								goodsItem.put("goods_price", item.getSellPrice().trim());
								goodsItem.put("goods_num", item.getQuantity().trim());
				
								goodsItems.add(goodsItem);
							}
						}
						// connected is checked again because only a connected printer gets the
						// receipt after the load finishes.
						if(connected) {
							com.umeng.analytics.MobclickAgent.onEvent(activity, "click_printedPage_print_eff");
							if(null == storeInfo){
								ToastUtils.showToast(activity.getString(R.string.store_info_error_no_print));
								return null;
							}
							printReceipt();
						}else {
							ToastUtils.showToast(R.string.sku_no_conn_printer);
						}
					}else if (TextUtils.equals("3000", lastResult.getResultCode()) 
					    		|| TextUtils.equals("3001", lastResult.getResultCode())
					    		|| TextUtils.equals("3002", lastResult.getResultCode())
					    		|| TextUtils.equals("3003", lastResult.getResultCode())) {
						// Codes 3000 to 3003 open the logout dialog, code 0 toasts the server's
						// reason, and other codes toast the reason or a generic failure text.
						AppInfo.getInstance().showLoginOutDialog(activity);
				    }else if(TextUtils.equals("0", lastResult.getResultCode())){
						ToastUtils.showToast(lastResult.getReason());
					} else{
						if(!TextUtils.isEmpty(lastResult.getReason())){
				    		ToastUtils.showToast(lastResult.getReason());
				    	}else {
				    		ToastUtils.showToast(activity.getString(R.string.loding_failure));
				    	}
						
					}
					
				}else {
					ToastUtils.showToast(activity.getString(R.string.loding_failure));
				}
				return null;
			}
		};
		new ActionRunnable(load, loaded).start();
	}
	
	/**
	 * 进入打印操作，打印在子线程中执行
	 */
	private void printReceipt() {
		if(null == orderItem) {
			ToastUtils.showToast(activity.getString(R.string.order_data_error_no_print));
			return;
		}
		// Printing runs on its own thread; a failed write to the printer is told by a toast, other
		// exceptions are only logged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, String> detailInfo = new HashMap<String, String>();
					String sellerName = SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf", "sku_shop_name", "");
					String sellerTel = SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf","sku_shop_mobile", "");
					String orderStreet= SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf", "sku_shop_street", "");
					detailInfo.put("GS_Name", sellerName);
					detailInfo.put("GS_Tel", sellerTel);
					detailInfo.put("GS_Address", orderStreet);
					
					// pOrder/list sends the create time in seconds, the sku/* list as ISO text.
					String createTime = orderItem.getCreateTime().trim();
					// A digits-only value is read as seconds and multiplied by 1000 for Date, e.g.
					// "1700000000" becomes 1700000000000 ms; any other text goes through
					// formatDateTimeString.
					detailInfo.put("ORDER_CREATE_DATE", TextUtils.isDigitsOnly(createTime) ? DateUtils.formatDateTime(new Date(Long.valueOf(createTime) * 1000)) : StringUtils.formatDateTimeString(createTime));
					detailInfo.put("ORDER_NO", orderItem.getCode().trim());
					String orderAddress;
					// Only delivery mode "4" prints an address built by getShippingAddress; every
					// other mode prints the store pickup text.
					if(orderItem.getDeliveryMode().equals("4")){
						orderAddress = getShippingAddress().trim();
					}else {
						orderAddress = activity.getString(R.string.sku_to_shop_from_mentioning);
					}
					detailInfo.put("ORDER_STREET", orderAddress);
					detailInfo.put("ORDER_REAL_NAME", orderItem.getContactName().trim());
					// The logistics contact mobile wins when it is non-empty; only the user mobile
					// fallback is trimmed.
					String phone = !StringUtils.isNullOrEmpty(orderItem.getLogisticsContactMobieNo())  ? orderItem.getLogisticsContactMobieNo()
							: orderItem.getUserMobile().trim();
					detailInfo.put("ORDER_MOBILE", phone);
					String userRemark = orderItem.getUserRemark().trim();
					String orderTime = "";
					if(!StringUtils.isNullOrEmpty(userRemark)){
						// Finds a time slot such as "12/05,14:30" or "12/05 , 14:30" anywhere in
						// the remark. The first match becomes ORDER_SHIPPING_TIME; with no match
						// it stays empty.
						Pattern pattern=Pattern.compile("[0-9]{2}/[0-9]{2}\\s{0,1},\\s{0,1}[0-9]{2}:[0-9]{2}");
						Matcher matcher=pattern.matcher(userRemark);
						if(matcher.find()){
						 orderTime = matcher.group();
						}
					}
					
					String remark = "";
					if(!StringUtils.isNullOrEmpty(userRemark)){
						// The printed remark is the text after the first "&&", so "slot&&ring
						// bell" gives "ring bell". "slot&&" splits into one element, so the remark
						// stays empty.
						if (userRemark.contains("&&")) {
							String[] strings = userRemark.split("&&");
							if(strings != null && strings.length > 1){
								remark = strings[1];
								if(StringUtils.isNullOrEmpty(remark))
									remark = "";
							}
						}
					}
					
					detailInfo.put("ORDER_REMAKE", remark);
					detailInfo.put("ORDER_SHIPPING_TIME", orderTime);
					String logisticsFee = orderItem.getLogisticsFee().trim();
					// A fee of "5" prints as "5元"; an empty fee prints nothing.
					detailInfo.put("ORDER_SHIPPING_FEE", !StringUtils.isNullOrEmpty(logisticsFee) ? logisticsFee +"元" : "");
					detailInfo.put("ORDER_QR_CODE", orderItem.getSalesOrderUID().trim());
					printLine.printOrder(detailInfo, goodsItems);
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// This code runs on the printing thread, so the toast is posted to the UI
					// thread.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtils.showToast(R.string.connect_fail);
						}
					});
				} catch (WriterException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 获取订单配送地址
	 */
	private String getShippingAddress() {
		String orderStreet = orderItem.getDetailLocation().trim();
		// 详细地址中不含区名时，在前面拼接区域描述
		if(!orderStreet.contains(activity.getString(R.string.sku_district))){
			// A detail location that lacks the district word gets the area description prepended
			// with no separator.
			orderStreet = orderItem.getAreaDescription().trim() + orderStreet;
		}
		return orderStreet;
	}
	
	/**
	 * 取消正在执行的操作
	 */
	private SkuBaseActivity.ActivityCallback connectCallback = new SkuBaseActivity.ActivityCallback(){
		@Override
		public void onCancel() {
			// The activity calls this on cancel; the null checks cover a cancel that comes before
			// any click.
			if (connectAction != null) {
				connectAction.cancel();
			}
			if (printAction != null) {
				printAction.cancel();
			}
		}
	};
	

}
