/*
 * Confirms delivery of an order and then opens the shipping page. A click first checks the order's
 * status and refuses statuses 1, 3, 4 and 6 with a toast. It then checks the sales order UID and
 * calls shipOrder, which sends the confirmation through a work/done action pair. shipResult,
 * orderSent and shippingCode carry data from these steps into the page launch.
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
import com.bellavio.shopkeeper.activity.SkuOrderShippingActivity;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.StringUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 打开发货界面点击监听器，处理打开发货界面事件
 * 
 */
public class SkuShippingClickListener implements View.OnClickListener {
	private ActionRunnable shipAction;
	private SkuBaseActivity activity;
	/**
	 * Set true only on code 1000, and false on generic failures or a null reply. Codes 3000 to
	 * 3003 and code 0 leave it unchanged.
	 */
	private boolean orderSent;
	private SkuOrderItem orderItem;
	private ResultBean shipResult;
	private String shippingCode;

	/**
	 * 构造方法
	 */
	public SkuShippingClickListener(SkuBaseActivity activity, SkuOrderItem orderItem) {
		this.activity = activity;
		this.orderItem = orderItem;
		// refreshCallback is set by a field initializer before this constructor body runs, so a
		// non-null callback is registered.
		activity.registerCallback(refreshCallback);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
		if (null == orderItem) {
			Toast.makeText(activity, R.string.sku_data_error, Toast.LENGTH_SHORT).show();
			// Every early return calls onClickEventExit first, so each enter is paired with an
			// exit.
			NBSEventTraceEngine.onClickEventExit();
			return ;
		}else {
			// getStatus() is parsed as an integer. Any status not listed, such as 2 or 5, falls to
			// default and goes on to delivery.
			switch (Integer.valueOf(orderItem.getStatus())) {
				case 1:
					// 已提交的订单不允许发货操作
					Toast.makeText(activity, R.string.sku_order_status_new_tips, Toast.LENGTH_SHORT).show();
					NBSEventTraceEngine.onClickEventExit();
					return ;
					
				case 3:
					Toast.makeText(activity, R.string.sku_order_satatus_send_tips, Toast.LENGTH_SHORT).show();
					NBSEventTraceEngine.onClickEventExit();
					return ;
					
				case 4:
					Toast.makeText(activity, R.string.sku_order_status_complete_tips, Toast.LENGTH_SHORT).show();
					NBSEventTraceEngine.onClickEventExit();
					return ;
					
				case 6:
					Toast.makeText(activity, R.string.sku_order_status_cancel_tips, Toast.LENGTH_SHORT).show();
					NBSEventTraceEngine.onClickEventExit();
					return ;
					
				default:
					// Kept in a field because the work action and openShippingPage both read it
					// later.
					shippingCode = orderItem.getSalesOrderUID();
					LogUtils.logInfoWithTag("sku", " shipping code=" + shippingCode);
					if (isInvalidCode(shippingCode)) {
						Toast.makeText(activity, R.string.sku_order_number_error, Toast.LENGTH_SHORT).show();
						NBSEventTraceEngine.onClickEventExit();
						return ;
					}
					shipOrder();
					
					NBSEventTraceEngine.onClickEventExit();
					break;
			}
		
		}
	}

	/**
	 * 确认订单操作
	 */
	private void shipOrder() {
		DialogManager.showAlert(activity, R.string.loading, true);
		IDataAction ship = new IDataAction() {
			@Override
			public Object actionExecute(Object param) {
				shipResult = SkuApi.getInstance().confirmDelivery(shippingCode);
				return null;
			}
		}, shiped = new IDataAction() {
			@Override
			public Object actionExecute(Object param) {
				if (shipResult != null) {
					// On code 1000 a non-empty reason is shown and the shipping page opens, so
					// from here the page always receives order_send_flag true.
					if (shipResult.getResultCode().equals("1000")) {
						String reason = shipResult.getReason();
						if (!StringUtils.isNullOrEmpty(reason)) {
							ToastUtils.showToast(reason);
						}
						orderSent = true;
						openShippingPage();
					} else if (TextUtils.equals("3000", shipResult.getResultCode())
							|| TextUtils.equals("3001", shipResult.getResultCode())
							|| TextUtils.equals("3002", shipResult.getResultCode())
							|| TextUtils.equals("3003", shipResult.getResultCode())) {
						AppInfo.getInstance().showLoginOutDialog(activity);
					} else if (TextUtils.equals("0", shipResult.getResultCode())) {
						ToastUtils.showToast(shipResult.getReason());
					} else {
						orderSent = false;
						// The reason is shown only when result data is present; without data a
						// generic failure text is shown instead.
						if (null != shipResult.getResultData()) {
							Toast.makeText(activity, shipResult.getReason().toString(), Toast.LENGTH_SHORT).show();
						} else {
							ToastUtils.showToast(activity.getString(R.string.loding_failure));
						}
					}
				} else {
					orderSent = false;
					ToastUtils.showToast(activity.getString(R.string.loding_failure));
				}
				DialogManager.dismissAlert();
				return null;
			}
		};
		shipAction = new ActionRunnable(ship, shiped);
		shipAction.start();
	}

	/**
	 * 打开发货页面
	 */
	protected void openShippingPage() {
		Intent intent = new Intent(activity, SkuOrderShippingActivity.class);
		intent.putExtra("code", shippingCode);
		intent.putExtra("order_send_flag", orderSent);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * 检查Code是否无效
	 * 
	 * @param code
	 * @return boolean
	 */
	public boolean isInvalidCode(String code) {
		// The literal text "null" is also invalid, alongside null and "".
		return TextUtils.isEmpty(code) || code.equals("null");
	}

	/**
	 * 取消正在执行的操作
	 */
	private SkuBaseActivity.ActivityCallback refreshCallback = new SkuBaseActivity.ActivityCallback() {
		@Override
		public void onCancel() {
			// The activity calls this on cancel; nothing runs if no delivery request was ever
			// started.
			if (shipAction != null) {
				shipAction.cancel();
			}
		}
	};
}
