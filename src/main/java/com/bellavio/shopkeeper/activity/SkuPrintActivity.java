/*
 * Connects to a network receipt printer at a saved IP address and prints the one order passed in
 * through the intent. The stored address is read at start; if there is one, a connection is tried
 * right away. Each attempt pairs an action with a completion action in a CustomRunnable, and its
 * outcome is kept in isConn. Pressing print first fetches the order detail by code and turns the
 * store info and goods list into fields. If isConn is true, it then builds a key/value map of
 * order fields and sends it with the goods rows to PrintLine on a separate thread. The printer IP
 * is kept in the "GwSKConf" preferences for later sessions, and the socket is closed in onDestroy.
 */
package com.bellavio.shopkeeper.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.android.toast.ToastHelper;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuGoodsItem;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.bean.SkuStoreInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.PrintLine;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.DateUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;
import com.bellavio.shopkeeper.view.PromptDialog;
import com.google.zxing.WriterException;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuPrintActivity extends SkuBaseActivity implements View.OnClickListener {
	//打印按钮
	private Button btn_sku_print;
	//Socket连接
	private Button et_sku_print_conn;
	//打印机ip地址
	private EditText et_sku_print_ip_address;
	//提示信息
	private TextView tv_sku_print_tips;
	//打印类
	private PrintLine printLine;
	/**
	 * Latest order-detail reply; the fetch action writes it and its completion action reads it.
	 */
	private ResultBean mResultBean;
	/**
	 * Order taken from the intent extra "SkuOrderItem"; when it is null the print button only
	 * shows a toast.
	 */
	private SkuOrderItem skuOrderItem;
	/**
	 * Replaced by the "storeInfo" entry of each successful detail reply; the print map and
	 * getStoreStreet read it.
	 */
	private SkuStoreInfo skuStoreInfo=new SkuStoreInfo();
	/**
	 * One map per goods item with keys goods_name, goods_price and goods_num. It is rebuilt only
	 * when a reply has at least one item, so an empty goods list leaves the previous rows in
	 * place, or null before the first fetch.
	 */
	private List<Map<String, String>> goodsInfoList;
	/**
	 * Written by the connect action and read by its completion action and before printing; stays
	 * false until a connect call returns normally.
	 */
	private boolean isConn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_print);
		AppInfo.getInstance().addActivity(this);
		super.initTitleBar();
		// initView must run first because initData writes into the IP field and connSocket updates
		// the tips text.
		initView();
		initData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// printLine is created in initData, which onCreate always calls before the screen can be
		// destroyed.
		printLine.disconnect();
	}
	private void initData() {
		printLine=new PrintLine(this);
		skuOrderItem = (SkuOrderItem) getIntent().getExtras()
				.getSerializable("SkuOrderItem");
		String printIp=PreferenceUtils.getPrefString(this, 
				"GwSKConf", "sku_print_ip", "");
		// With no saved address, no connection is tried until the user enters one and presses
		// connect.
		if (TextUtils.isEmpty(printIp)) {
			Toast.makeText(this, R.string.sku_please_input_printer_ip_address, Toast.LENGTH_SHORT).show();
		}else{
			printLine.setIp(printIp);
			et_sku_print_ip_address.setText(printIp);
			connSocket();
		}
	}
	private void initView() {
		btn_sku_print=(Button)findViewById(R.id.btn_sku_print);
		btn_sku_print.setOnClickListener(this);
		et_sku_print_conn=(Button)findViewById(R.id.et_sku_print_conn);
		et_sku_print_conn.setOnClickListener(this);
		et_sku_print_ip_address=(EditText) findViewById(R.id.et_sku_print_ip_address);
		tv_sku_print_tips =(TextView) findViewById(R.id.tv_sku_print_tips);
		et_sku_print_ip_address.setText(PreferenceUtils.getPrefString(this, 
				"GwSKConf", "sku_print_ip", ""));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_sku_print_conn:
			// The text is trimmed before the check, so whitespace-only input counts as empty; the
			// same trimmed address goes to printLine and is saved before connecting, so the next
			// launch reconnects to it.
			if (TextUtils.isEmpty(et_sku_print_ip_address.getText().toString().trim())) {
				Toast.makeText(this, R.string.sku_please_input_printer_ip_address, Toast.LENGTH_SHORT).show();
			}else{
				printLine.setIp(et_sku_print_ip_address.getText().toString().trim());
				PreferenceUtils.setPrefString(this, 
						"GwSKConf", "sku_print_ip", et_sku_print_ip_address.getText().toString().trim());
				connSocket();
			}
			break;
		case R.id.btn_sku_print:
			if (skuOrderItem!=null) {
				// Printing always fetches fresh detail by order code; the print itself starts from
				// the fetch's completion action.
				getDetailInfo(skuOrderItem.getCode());
			}else{
				Toast.makeText(this, "没有数据可以打印", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * 连接Socket
	 */
	private void connSocket(){
		DialogManager.showAlert(SkuPrintActivity.this, getResources().getString(R.string.loading),true);
		IDataAction action = new IDataAction() {
			@Override
			public Object actionExecute(Object arg0) {
				try {
					printLine.connect();
					// Any exception from connect counts as a failure, and printing will then be
					// refused.
					isConn=true;
				} catch (Exception e) {
					e.printStackTrace();
					isConn=false;
				}
				return null;
			}
		};
		IDataAction completedAction = new IDataAction() {
			@Override
			public Object actionExecute(Object arg0) {
				// The result is shown both as a dialog and in the tips text; isConn keeps it for
				// later print presses.
				showConnInfoDialog(isConn);
				if (isConn) {
					tv_sku_print_tips.setText("已经连接上打印机");
				}else{
					tv_sku_print_tips.setText("尚未连接打印机!");
				}
				LogUtils.logInfoWithTag("gw", "isConn=="+isConn);
				DialogManager.dismissAlert();
				return null;
			}
		};
		CustomRunnable run = new CustomRunnable(action, completedAction);
		run.startAction();
	}
	
	private void getDetailInfo(final String code) {
		DialogManager.showAlert(SkuPrintActivity.this, getResources().getString(R.string.loading),false);
		IDataAction action = new IDataAction() {
			@Override
			public Object actionExecute(Object arg0) {
				mResultBean = VisitServerUtil.newInstance().orderDetail(code);
				return null;
			}
		};
		IDataAction completedAction = new IDataAction() {
			@Override
			public Object actionExecute(Object arg0) {
				// Result code "1" means success, "2002" forces a new login, "0" shows the server
				// reason, and any other code shows the reason through ToastHelper.
				if (mResultBean != null) {
					if (mResultBean.getResultCode().equals("1")) {
						// A successful reply's data is expected to be a map holding "storeInfo"
						// and "orderGoods" entries.
						Map<String, Object> orderDetailMap=(Map<String, Object>) mResultBean.getResultData();
						skuStoreInfo=(SkuStoreInfo) orderDetailMap.get("storeInfo");
						List<SkuGoodsItem> skuGoodsItems =(List<SkuGoodsItem>)orderDetailMap.get("orderGoods");
						if (skuGoodsItems!=null&&skuGoodsItems.size()>0) {
							goodsInfoList=new ArrayList<Map<String,String>>();
							for (SkuGoodsItem skuGoodsItem:skuGoodsItems) {
								Map<String, String> goodsInfoMap=new HashMap<String, String>();
								goodsInfoMap.put("goods_name", skuGoodsItem.getName().trim());
								goodsInfoMap.put("goods_price", skuGoodsItem.getPrice().trim());
								goodsInfoMap.put("goods_num", skuGoodsItem.getNum().trim());
								goodsInfoList.add(goodsInfoMap);
							}
						}
						// The detail is fetched even when not connected; in that case only a toast
						// follows and nothing is printed.
						if (isConn) {
							startPrint();
						}else {
							ToastUtils.showToast("还没连接打印机！");
						}
					} else if (TextUtils.equals("2002",
							mResultBean.getResultCode())) {
						AppInfo.getInstance().showLoginOutDialog(SkuPrintActivity.this);
					} else if (TextUtils.equals("0", mResultBean.getResultCode())) {
						ToastUtils.showToast(mResultBean.getReason());
					} else {
						ToastHelper.showToast(SkuPrintActivity.this, mResultBean.getReason());
					}
				} else {
					ToastHelper.showToast(SkuPrintActivity.this, 
							getString(R.string.loding_failure));
				}
				// The loading alert is dismissed after every branch, including a null reply.
				DialogManager.dismissAlert();
				return null;
			}
		};
		CustomRunnable run = new CustomRunnable(action, completedAction);
		run.startAction();
	}
	/**
	 * 开始打印
	 */
	private void startPrint(){
		// Printing runs on its own thread because PrintLine writes to a socket. Its outcome is
		// shown once the receipt is written or has failed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Set to true only when printOrder returns without throwing one of the three
				// caught exceptions.
				boolean printed = false;
				try {
					Map<String, String> map = new HashMap<String, String>();
					map.put("GS_Name", skuOrderItem.getStoreName().trim());
					map.put("GS_Tel",  skuStoreInfo.getMobile().trim());
					map.put("GS_Address", getStoreStreet().trim());
					// createTime holds seconds and is multiplied by 1000 for Date's milliseconds,
					// so "1500000000" becomes 1500000000000.
					map.put("ORDER_CREATE_DATE", 
							DateUtils.formatDateTime(new Date(Long.valueOf(skuOrderItem.getCreateTime().trim()).longValue()*1000)));
					map.put("ORDER_NO", skuOrderItem.getCode().trim());
					// Shipping type "2" prints the delivery address; any other value prints the
					// pickup-at-store text.
					if (skuOrderItem.getShippingType().equals("2")) {
						map.put("ORDER_STREET",getDeliveryStreet().trim());
					}else{
						map.put("ORDER_STREET","到店自提");	
					}
					map.put("ORDER_REAL_NAME", skuOrderItem.getRealName().trim());
					map.put("ORDER_MOBILE", skuOrderItem.getMobile().trim());
					// The literal text "null" as a remark prints as "无".
					map.put("ORDER_REMAKE", skuOrderItem.getRemark().trim().equals("null") ?"无":skuOrderItem.getRemark().trim());
					map.put("ORDER_SHIPPING_TIME", getZhShippingTime());
					map.put("ORDER_SHIPPING_FEE", skuOrderItem.getShippingFee().trim());
					// The QR entry reuses the order code; the WriterException caught below comes
					// from ZXing encoding.
					map.put("ORDER_QR_CODE", skuOrderItem.getCode().trim());
					printLine.printOrder(map,goodsInfoList);
					printed = true;
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				}
				// Copied into a final local so the UI-thread Runnable can capture it.
				final boolean done = printed;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Leaving the screen closes the socket and so ends a print that is still running.
						if (!isFinishing()) {
							showPrintDialog(done);
						}
					}
				});
			}
		}).start();
	}
	/**
	 * 获取配送街道
	 */
	private String getDeliveryStreet() {
		// Missing address levels are prefixed in order district, city, then province. For example,
		// street "A路1号", district "B区", city "C市" and province "D省" give "D省C市B区A路1号". A province
		// name without "省" is never added.
		String street=skuOrderItem.getStreet().trim();
		if (!street.contains("区")) {
		    street=skuOrderItem.getDistrict().trim()+street;
		}
		if (!street.contains("市")) {
			street=skuOrderItem.getCity().trim()+street;
		}
		if (!street.contains("省")) {
			if (skuOrderItem.getProvince().trim().contains("省")) {
				street=skuOrderItem.getProvince().trim()+street;
			}
		}
			return street;
	}
	/**
	 * 获取店铺街道
	 */
	private String getStoreStreet() {
		// Same prefixing rules as getDeliveryStreet, using the store's district, city and province
		// names.
		String street=skuStoreInfo.getStreet().trim();
		if (!street.contains("区")) {
			street=skuStoreInfo.getDistrictName().trim()+street;
		}
		if (!street.contains("市")) {
			street=skuStoreInfo.getCityName().trim()+street;
		}
		if (!street.contains("省")) {
			if (skuStoreInfo.getProvinceName().trim().contains("省")) {
				street=skuStoreInfo.getProvinceName().trim()+street;
			}
		}
		return street;
	}
	/**
	 * 取得送达时间
	 */
	protected String getZhShippingTime() {
		String tempTime=skuOrderItem.getShippingTime().trim();
		// An empty value, "无", or the input prompt text all print as "无".
		if (TextUtils.isEmpty(tempTime)||TextUtils.equals(tempTime, "无")||TextUtils.equals(tempTime, "请输入日期")) {
			tempTime="无";
		}else {
			try {
				// Only values DateUtils accepts are reparsed from "yyyy-MM-dd HH:mm:ss" into the
				// "MM月dd日,HH时mm分" form; any other text prints as stored.
				if (DateUtils.isValidDateTime(tempTime)) {
					Calendar c = Calendar.getInstance();
					c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(tempTime));
					SimpleDateFormat sdf=new SimpleDateFormat("MM月dd日,HH时mm分");
					tempTime=sdf.format(new Date(c.getTimeInMillis()));
				}
			} catch (ParseException e) {
				e.printStackTrace();
				// A value that passes the check but fails to parse also falls back to "无".
				tempTime="无";
			}
		}
		return tempTime;
	}
	/**
	 * 连接打印机提示对话框
	 */
	private void showConnInfoDialog(boolean isConn) {
		PromptDialog dialog = new PromptDialog.Builder(this)
				.setViewStyle(2)
				.setTitle("提示")
				.setMessage(isConn?"连接打印机成功":"连接打印机失败")
				.setButton1("确定", new PromptDialog.OnClickListener() {
					@Override
					public void onClick(Dialog dialog, int which) {
						// OK saves the trimmed IP again and closes the dialog only when the field
						// is non-empty; with an empty field the toast shows and the dialog stays
						// open.
						if (TextUtils.isEmpty(et_sku_print_ip_address.getText().toString().trim())) {
							Toast.makeText(SkuPrintActivity.this, R.string.sku_please_input_printer_ip_address, Toast.LENGTH_SHORT).show();
						}else{
							PreferenceUtils.setPrefString(SkuPrintActivity.this, 
									"GwSKConf", "sku_print_ip", et_sku_print_ip_address.getText().toString().trim());
						dialog.dismiss();
						}
					}
				}).create();
		dialog.show();
	}
	/**
	 * 打印提示对话框
	 */
	private void showPrintDialog(boolean printed) {
		PromptDialog dialog = new PromptDialog.Builder(this)
				.setViewStyle(2)
				.setTitle("提示")
				.setMessage(printed?"成功打印了一张订单":"连接打印机失败")
				.setButton1("确定", new PromptDialog.OnClickListener() {
					@Override
					public void onClick(Dialog dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}

	
}
