/*
 * Lets the user set a selling discount for one goods entry. A click opens an input dialog
 * prefilled with the goods' current discount, and the dialog's OK button checks the text and
 * passes it to setDiscount. setDiscount sends it to the server through a work/done action pair. On
 * a successful reply the goods object takes the new discount and the activity refreshes its list.
 */
package com.bellavio.shopkeeper.listener;

import android.text.TextUtils;
import android.view.View;

import com.dratetix.android.action.ActionRunnable;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.activity.SkuTradeIntegralActivity;
import com.bellavio.shopkeeper.bean.SkuAirIntegralGoods;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.dialog.SetDiscountDialog;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 设置商品折扣点击事件监听器，处理设置折扣事件
 * 
 */
public class SkuDiscountClickListener implements View.OnClickListener {
	private SkuTradeIntegralActivity activity;
	/**
	 * Replaced on every showDiscountDialog call; the reply handler in setDiscount reads its text
	 * after the dialog has already been closed.
	 */
	SetDiscountDialog inputDialog;
	private SkuAirIntegralGoods integralGoods;

	public SkuDiscountClickListener(SkuTradeIntegralActivity activity, SkuAirIntegralGoods integralGoods) {
		this.activity = activity;
		this.integralGoods = integralGoods;
	}

	/**
	 * 显示输入设置折扣框
	 */
	public void showDiscountDialog(String discount, final String productUID) {
		inputDialog = new SetDiscountDialog(activity, discount);
		inputDialog.setRightButton(activity.getString(R.string.ok), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v,this);
				String strDiscount = inputDialog.getText();
				if (!TextUtils.isEmpty(strDiscount)) {
					// The text is parsed as an integer and only values above 100 are refused, so
					// "100" passes while "120" keeps the dialog open with a toast.
					if (Integer.valueOf(strDiscount) > 100) {
						ToastUtils.showToast(R.string.sku_please_input_discount_percent_0_to_100);
					} else {
						// Closing the dialog before the request keeps its instance in inputDialog,
						// so the reply handler can still read the typed text.
						inputDialog.dismiss();
						setDiscount(strDiscount, productUID);
					}
				} else {
					ToastUtils.showToast(R.string.sku_please_input_discount_percent);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		inputDialog.show();
	}

	/**
	 * 设置折扣
	 * 
	 * @param discount
	 * @param productUID
	 */
	protected void setDiscount(final String discount, final String productUID) {
		// The loading alert stays up until the done action dismisses it at its end, which it does
		// on every reply branch.
		DialogManager.showAlert(activity, R.string.loading, true);
		IDataAction work = new IDataAction() {
			@Override
			public Object actionExecute(Object param) {
				return SkuApi.getInstance().setSellingDiscount(discount, productUID);
			}
		}, done = new IDataAction() {

			@Override
			public Object actionExecute(Object param) {
				ResultBean resultBean = (ResultBean) param;
				if (resultBean != null) {
					if (resultBean.getResultCode().equals("1000")) {
						String result = (String) resultBean.getResultData();
						if (result != null) {
							// Only result data of exactly "true" counts as success; any other
							// string shows the failure toast, and null result data shows nothing.
							if (result.equals("true")) {
								ToastUtils.showToast(activity.getString(R.string.set_success));
								if (inputDialog != null) {
									// The locally stored discount is read back from the dialog's
									// edit text, not taken from the value that was sent.
									String discount = inputDialog.getEditText().getText().toString();
									if (!TextUtils.isEmpty(discount)) {
										integralGoods.setDiscount(discount);
										activity.refreshList();
									}
								}
							} else {
								ToastUtils.showToast(activity.getString(R.string.set_fail));
							}
						}
						inputDialog.dismiss();
					} else if (TextUtils.equals("3000", resultBean.getResultCode())
							|| TextUtils.equals("3001", resultBean.getResultCode())
							|| TextUtils.equals("3002", resultBean.getResultCode())
							|| TextUtils.equals("3003", resultBean.getResultCode())) {
						// Result codes 3000 to 3003 open the logout dialog instead of showing a
						// toast.
						AppInfo.getInstance().showLoginOutDialog(activity);
					} else if (TextUtils.equals("0", resultBean.getResultCode())) {
						ToastUtils.showToast(resultBean.getReason());
					} else {
						// Other codes show the server's reason, or a generic failure text when the
						// reason is empty.
						if (!TextUtils.isEmpty(resultBean.getReason())) {
							ToastUtils.showToast(resultBean.getReason());
						} else {
							ToastUtils.showToast(activity.getString(R.string.loding_failure));
						}

					}
				} else {
					ToastUtils.showToast(activity.getString(R.string.loding_failure));
				}
				DialogManager.dismissAlert();
				return null;
			}
		};
		new ActionRunnable(work, done).start();
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
		LogUtils.logInfoWithTag("sku", "点击了设置");
		if (integralGoods != null) {
			// Nothing happens when the listener was built with null goods.
			showDiscountDialog(integralGoods.getDiscount(), integralGoods.getProductUID());
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
