/*
 * Click handler that ships an order after checking its status and code. Statuses 0 and 3 through 9
 * only show a toast saying why shipping is refused or not needed. Any other status takes the order
 * code and calls shipping if isNull does not reject it. shipping shows a loading dialog, and its
 * action stores the server's orderSend reply in mResultBean. The completion action then reads that
 * field, closes the dialog and, on result code "1", opens SkuOrderShippingActivity with the code
 * and the success flag.
 */
package com.bellavio.shopkeeper.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.android.toast.ToastHelper;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.activity.SkuOrderShippingActivity;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;

/**
 * 
 * @Description 发货按钮监听事件
 */
public class SkuOrderItemShipping implements View.OnClickListener {
	private Activity mContext;
	private SkuOrderItem mSkuOrderItem;
	private ResultBean mResultBean;
	private String mCode;
	private boolean isSendSuccess;

	public SkuOrderItemShipping(Activity context, SkuOrderItem item) {
		mContext = context;
		mSkuOrderItem = item;
	}

	@Override
	public void onClick(View v) {
		if (mSkuOrderItem == null) {
			Toast.makeText(mContext, "数据有误", Toast.LENGTH_SHORT).show();
		}else {
			// Unlike the receipt check, this check also refuses status 3 (already shipped). A
			// non-numeric status throws NumberFormatException.
			switch (Integer.valueOf(mSkuOrderItem.getStatus())) {
			case 0://订单未支付，不能发货
				Toast.makeText(mContext, "新订单未支付，不能发货", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(mContext, "已发货，无需发货", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(mContext, "用户申请退款，无需发货", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(mContext, "已退款，无需发货", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(mContext, "交易完成，无需发货", Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(mContext, "交易关闭，无需发货", Toast.LENGTH_SHORT).show();
				break;
			case 8:
				Toast.makeText(mContext, "订单失效，无需发货", Toast.LENGTH_SHORT).show();
				break;
			case 9:
				Toast.makeText(mContext, "订单冻结，无需发货", Toast.LENGTH_SHORT).show();
				break;	
			default:
				// 获得订单code并检查数据+发货+更新UI
				mCode = mSkuOrderItem.getCode();
				LogUtils.logInfoWithTag("sku", " shipping code=" + mCode);
				// isNull also treats the literal text "null" as missing, so that value is refused
				// like an empty code.
				if (!isNull(mCode)) {
					shipping();
				} else {
					Toast.makeText(mContext, "订单编号有误", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			
		}

	}

	private void shipping() {
		DialogManager.showAlert(mContext, mContext.getResources().getString(
				R.string.loading), false);
		IDataAction action = new IDataAction() {
			@Override
			public Object actionExecute(Object arg) {
				mResultBean = VisitServerUtil.newInstance().orderSend(mCode);
				return null;
			}
		};

		IDataAction completedAction = new IDataAction() {
			@Override
			public Object actionExecute(Object arg) {
				if (mResultBean != null) {
					if (mResultBean.getResultCode().equals("1")) {
						String data = (String) mResultBean.getResultData();
						isSendSuccess = true;
						// Reached only after the flag has been set true, so the shipping screen
						// receives order_send_flag true.
						startActivityForResult();
					} else if (TextUtils.equals("2002",
							mResultBean.getResultCode())) {
						// Result code "2002" opens the logged-out dialog and leaves isSendSuccess
						// as it was.
						AppInfo.getInstance().showLoginOutDialog(mContext);
					} else if (TextUtils.equals("0",
							mResultBean.getResultCode())) {
						ToastUtils.showToast(mResultBean.getReason());
					} else {
						isSendSuccess = false;
						// Any other code shows the result data's text as the error, using the long
						// toast duration.
						Toast.makeText(mContext,
								mResultBean.getResultData().toString(),
								Toast.LENGTH_LONG).show();
					}
				} else {
					isSendSuccess = false;
					ToastHelper.showToast(mContext,
							mContext.getString(R.string.loding_failure));
				}
				// Runs on every branch, so the dialog opened at the start of shipping is closed
				// whatever the reply.
				DialogManager.dismissAlert();
				return null;
			}
		};

		CustomRunnable run = new CustomRunnable(action, completedAction);
		run.startAction();
	}

	/**
	 * Uses request code 0, so the host activity's onActivityResult receives it.
	 */
	protected void startActivityForResult() {
		Intent intent = new Intent(mContext, SkuOrderShippingActivity.class);
		intent.putExtra("code", mCode);
		intent.putExtra("order_send_flag", isSendSuccess);
		mContext.startActivityForResult(intent, 0);
	}

	/**
	 * 判断字符串是否为Null
	 * 
	 * @param str
	 *            被识别的字符串
	 * @return Null、空字符串或"null" 返回true, 否则返回false
	 */
	public boolean isNull(String str) {
		// For example, null, "" and "null" return true, while " null" returns false because the
		// string is not trimmed.
		return TextUtils.isEmpty(str) || str.equals("null") ? true : false;
	}

}
