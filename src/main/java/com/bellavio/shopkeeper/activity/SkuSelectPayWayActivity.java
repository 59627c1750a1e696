/*
 * Pays an order by one of two methods. The order id, code and amount come from the launching
 * intent, and tapping either option calls payOrder. payOrder asks the server for payment data off
 * the UI thread and, on a success result, hands it to the matching path. Type 1001 passes the
 * result message to the UnionPay control; type 1002 builds a PayReq for the WeChat SDK from
 * parameters fetched in the same background step. UnionPay's outcome comes back in
 * onActivityResult and is shown in a dialog, with RESULT_CODE_PAY_SUCCESS set on success.
 */
package com.bellavio.shopkeeper.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetix.android.action.AfterAction;
import com.dratetix.android.action.AsyncAction;
import com.dratetix.android.action.RunnableEx;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.action.ShopkeeperAction;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.constant.Constant;
import com.bellavio.shopkeeper.common.Config;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.HttpUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.TitleBarView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;

public class SkuSelectPayWayActivity extends SkuBaseActivity implements View.OnClickListener {

	private TextView unionPayView, weChatPayView;
	private TitleBarView titleBar;
    
    private String orderId, orderCode, orderMoney;
	/**
	 * Created in onCreate and used by payByWeChat to send the pay request.
	 */
	private IWXAPI wxApi;
    
    /**
     * Set from the payOrder result message whenever a result arrives, whatever its code.
     */
    String tradeNo;
    // 微信支付参数 (fetched with the trade number, off the UI thread)
    byte[] wxPayParams;
    
    /**
     * Written by the payOrder task and read by its callback.
     */
    ResultBean result;
	
	private void readOrderArgs() {
		orderId = getIntent().getStringExtra("id");
		orderCode = getIntent().getStringExtra("code");
		orderMoney = getIntent().getStringExtra("money");
	}

	private void payByWeChat(String url) {
		weChatPayView.setEnabled(false);
		Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
		
		try {
			// Uses the bytes that payOrder's background step fetched; no network call happens here
			// on the UI thread.
			byte[] buf = wxPayParams;
			if (buf != null && buf.length > 0) {
				String content = new String(buf);
				Log.e("get server pay params:",content);
				JSONObject json = new JSONObject(content);
				// A response that contains "retcode" is treated as an error, and its "retmsg" is
				// shown. Otherwise all seven fields must be present, or getString throws into the
				// catch below, which shows the exception message.
				if(null != json && !json.has("retcode") ){
					PayReq req = new PayReq();
					req.appId = json.getString("appid");
					req.partnerId = json.getString("partnerid");
					req.prepayId = json.getString("prepayid");
					req.nonceStr = json.getString("noncestr");
					req.timeStamp = json.getString("timestamp");
					req.packageValue = json.getString("package");
					req.sign = json.getString("sign");
					req.extData="app data";
					Toast.makeText(SkuSelectPayWayActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
					wxApi.sendReq(req);
					
				}else{
					Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
					Toast.makeText(SkuSelectPayWayActivity.this, "返回错误"+json.getString("retmsg"), Toast.LENGTH_SHORT).show();
				}
			}else {
				Log.d("PAY_GET", "服务器请求错误");
				Toast.makeText(SkuSelectPayWayActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
			}
		} catch(Exception e) {
			Log.e("PAY_GET", "异常："+e.getMessage());
			Toast.makeText(SkuSelectPayWayActivity.this, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		// Reached after success, an error reply or an exception, so the option is always enabled
		// again.
		weChatPayView.setEnabled(true);
	}

	private void setupViews() {

		titleBar.setTitle("选择支付方式");
		
		unionPayView.setOnClickListener(this);
		weChatPayView.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_select_pay_way);
		super.initBaseViews();

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		
		findViews();
		readOrderArgs();
		setupViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sku_select_pay_way_unionpay:
			payOrder(1001, orderId, orderCode, orderMoney);
			break;
			
		case R.id.tv_sku_select_pay_way_wechatpay:
			payOrder(1002, orderId, orderCode, orderMoney);
			break;
		}
	}
	
	private void findViews() {
		titleBar = (TitleBarView) findViewById(R.id.tbv_sku_select_pay_way);
		unionPayView = (TextView) findViewById(R.id.tv_sku_select_pay_way_unionpay);
		weChatPayView = (TextView) findViewById(R.id.tv_sku_select_pay_way_wechatpay);
	}
	
    final void payByUnionPay(String tn) {
		unionPayView.setEnabled(false);
		// Launches the UnionPay control with the transaction number; its result arrives later
		// through onActivityResult.
		UPPayAssistEx.startPayByJAR(SkuSelectPayWayActivity.this, PayActivity.class, null, null, 
	            										tn, "00");
		unionPayView.setEnabled(true);
	}
	
	/**
     * 处理银联手机支付控件返回的支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// A result with no data is ignored, so no dialog is shown.
    	if (data == null) {
			return;
		}
		String msg = "";
		/*
		 * 支付控件返回字符串: success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String payResult = data.getExtras().getString("pay_result");
		// Only "success", "fail" and "cancel" are handled, in any case; any other value shows
		// nothing.
		if (payResult.equalsIgnoreCase("success")) {
			msg = " 支付成功！ ";
			showPayResult(msg);
			// Only success sets a result for the caller; fail and cancel leave it unchanged.
			setResult(Constant.RESULT_CODE_PAY_SUCCESS);
		} else if (payResult.equalsIgnoreCase("fail")) {
			msg = " 支付失败！ ";
			showPayResult(msg);
		} else if (payResult.equalsIgnoreCase("cancel")) {
			msg = " 你已取消了本次订单的支付！ ";
			showPayResult(msg);
		}
    }
    
  /** 显示银联支付结果 */
  private void showPayResult(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
    
    // 支付订单
  	@SuppressWarnings({ "rawtypes", "unchecked" })
  	protected void payOrder(final int payType, final String orderId,
			final String orderCode, final String price) {
  		DialogManager.showAlert(this, R.string.loading, false);
  		// 获取订单号
  		RunnableEx payTask = new RunnableEx() {
  			@Override
  			public void run() {
  				// Called with the type: 1001 leads to payByUnionPay and 1002 to payByWeChat in the
  				// callback.
  				result = ShopkeeperAction.payOrder(SkuSelectPayWayActivity.this, payType,
  						orderId, orderCode, price);
  				if(result != null) {
  					tradeNo = result.getResultMessage();
  					if (payType == 1002 && "1000".equals(result.getResultCode())) {
  						// Only a WeChat request that succeeds fetches parameters from
  						// Config.WxPayUrl, and it does so here on the background thread, before
  						// the callback runs.
  						wxPayParams = HttpUtils.httpGet(Config.WxPayUrl);
  					}
  				}
  			}
  		};
  		
  		AfterAction payCallback = new AfterAction() {
  			@Override
			public void doing() {
				DialogManager.dismissAlert();
				if (result != null && "1000".equals(result.getResultCode())) { // 获取
																		// 支付结果
																		// 各支付getMsg返回字段不同
					switch (payType) {
					case 1001: // 银联
						// For UnionPay the result message is used as the transaction number.
						payByUnionPay(result.getResultMessage());
						break;
					case 1002: // 微信
						payByWeChat(tradeNo);
						break;
					default:
						break;
					}
				} else {
					String error = "";
					if (result != null && result.getResultMessage() != null) {
						error = result.getResultMessage();
					} else {
						// Used when there is no result or no message, for example after a failed
						// request.
						error = getString(R.string.loading_failed);
					}
					ToastUtils.showToast("msg:" + error);
					return;
				}
			}
  		};
  		new AsyncAction(payTask, payCallback).execute();
  	}
}
