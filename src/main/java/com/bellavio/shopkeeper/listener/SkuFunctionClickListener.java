/*
 * Opens one of several pages depending on the pageType given at construction. When LoginModeUtil
 * reports restricted mode, a smaller mapping is used instead. Both mappings share the helpers for
 * the order list, the two scan pages and store settings. Unknown pageType values do nothing.
 */
package com.bellavio.shopkeeper.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.activity.SkuCaptureActivity;
import com.bellavio.shopkeeper.activity.SkuOrderActivity;
import com.bellavio.shopkeeper.activity.SkuSelectRechargeActivity;
import com.bellavio.shopkeeper.activity.SkuShopAccountActivity;
import com.bellavio.shopkeeper.activity.SkuStockActivity;
import com.bellavio.shopkeeper.activity.SkuStoreSettingActivity;
import com.bellavio.shopkeeper.util.LoginModeUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 功能页面点击监听器，处理功能项点击事件
 * 
 */
public class SkuFunctionClickListener implements View.OnClickListener {
	private Activity activity;
	/**
	 * Normal mode uses 0 to 6 and restricted mode only 0 to 3. The same number can open different
	 * pages in the two modes: 0 opens stock normally but store settings when restricted.
	 */
	private int pageType;

	public SkuFunctionClickListener(Activity activity, int pageType) {
		this.activity = activity;
		this.pageType = pageType;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
		if(LoginModeUtil.isRestrictedMode()){
			openRestrictedPage();
		}else {
			openPage();
		}
        NBSEventTraceEngine.onClickEventExit();
	}

	private void openPage() {
		switch (pageType) {
			case 0:
				Intent intent = new Intent(activity, SkuStockActivity.class);
				activity.startActivity(intent);
				break;
			case 1:
				openOrderList();
				break;
			case 2:
				openShippingScan();
				break;
			case 3:
				openReceiptScan();
				break;
			case 4:
				activity.startActivity(new Intent(activity, SkuSelectRechargeActivity.class));
				break;
			case 5:
				openStoreSettings();
				break;
			case 6:
				Intent intent6 = new Intent(activity, SkuShopAccountActivity.class);
				// Started for a result with request code 0, so the host activity's
				// onActivityResult runs when the account page closes; store settings is started
				// the same way.
				activity.startActivityForResult(intent6,0);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 员工账号权限
	 */
	private void openRestrictedPage() {
		switch (pageType) {
			case 0:
				openStoreSettings();
				break;
			case 1:
				openOrderList();
				break;
			case 2:
				openShippingScan();
				break;
			case 3:
				openReceiptScan();
				break;
	
			default:
				break;
		}
	}

	/**
	 * 打开店铺设置界面
	 */
	private void openStoreSettings() {
		Intent intent = new Intent(activity, SkuStoreSettingActivity.class);
		activity.startActivityForResult(intent,0);
				
	}

	private void openReceiptScan() {
		Intent intent = new Intent(activity, SkuCaptureActivity.class);
		intent.putExtra("sweep_tips_key", activity.getString(R.string.sku_scan_confirm_goods_receipt));
		// Both scan entries open the same capture page and differ only in the tip text and the
		// form type value, 2002 here and 2001 for shipping.
		intent.putExtra("sweep_form_type_key", 2002);
		activity.startActivity(intent);
	}

	private void openShippingScan() {
		Intent intent = new Intent(activity, SkuCaptureActivity.class);
		intent.putExtra("sweep_tips_key", activity.getString(R.string.sku_scan_confirm_start_shipping));
		intent.putExtra("sweep_form_type_key", 2001);
		activity.startActivity(intent);
	}

	private void openOrderList() {
		activity.startActivity(new Intent(activity, SkuOrderActivity.class));
	}

}
