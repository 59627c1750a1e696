package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetix.android.action.ActionExecutor;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.adapter.SkuTradeIntegralAdapter;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.dialog.IntegralSettingDialog;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.MyListView;
import com.bellavio.shopkeeper.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易积分
 */
public class SkuTradeIntegralActivity extends SkuBaseActivity implements View.OnClickListener {

	private TitleBarView titleBar;
	private MyListView newListView;//新积分详情
	private MyListView oldListView;//旧积分详情
	TextView discountPercentView;//折扣比例
	TextView integralNumberView;//积分数
	TextView explanationView;//积分说明

	private Button settingButton;//积分设置按钮
	private Button payButton;//积分支付按钮
	private EditText wholesaleInput;//积分批发输入

	//结果
	protected ResultBean result;
	//新积分
	List newIntegralList = new ArrayList();
	//旧积分
	List oldIntegralList = new ArrayList();
	//积分适配器
	SkuTradeIntegralAdapter newAdapter;
	/**
	 * newAdapter and oldAdapter each wrap their own list, so the new and old integral details stay
	 * separate.
	 */
	SkuTradeIntegralAdapter oldAdapter;
	//积分规则
	String integralRule;
	String storeName;
	String accountId;
	/**
	 * Kept as a string; while it is null or empty, every exchange attempt is refused.
	 */
	String maxIntegral;//最大限制积分
	String orderNo;
	String remark;

	//积分设置对话框
	IntegralSettingDialog settingDialog;

	/**
	 * 积分兑换
	 * 
	 * @param integral
	 *            兑换积分
	 */
	private void exchangeIntegral(String integral) {
		// Unlike the data load, this loading call passes false.
		DialogManager.showAlert(this, R.string.loading, false);
		ExchangeSuccess success = new ExchangeSuccess(this, integral);
		ExchangeFailure failure = new ExchangeFailure(this);
		new ActionExecutor(success, failure).execute();
	}

	/**
	 * 加载积分相关数据
	 */
	final void loadIntegralData() {
		DialogManager.showAlert(this, R.string.loading, true);
		IntegralLoadSuccess success = new IntegralLoadSuccess(this);
		IntegralLoadFailure failure = new IntegralLoadFailure(this);
		new ActionExecutor(success, failure).execute();
	}

	/**
	 * init views for this activity
	 */
	private void setupViews() {
		titleBar.setTitle("交易积分");
		newAdapter = new SkuTradeIntegralAdapter(this, newIntegralList);
		newListView.setAdapter(newAdapter);
		oldAdapter = new SkuTradeIntegralAdapter(this, oldIntegralList);
		oldListView.setAdapter(oldAdapter);
		settingButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	/**
	 * find views by ids
	 */
	private void findViews() {
		titleBar = (TitleBarView) findViewById(R.id.sku_titlebar);
		newListView = (MyListView) findViewById(R.id.lv_sku_trade_integral_new);
		oldListView = (MyListView) findViewById(R.id.lv_sku_trade_integral_old);
		discountPercentView = (TextView) findViewById(R.id.tv_sku_trade_integral_discount_percent);
		integralNumberView = (TextView) findViewById(R.id.tv_sku_trade_integral_number);
		settingButton = (Button) findViewById(R.id.btn_sku_trade_integral_setting);
		explanationView = (TextView) findViewById(R.id.tv_sku_trade_integral_explaination);
		payButton = (Button) findViewById(R.id.btn_sku_trade_integral_pay);
		wholesaleInput = (EditText) findViewById(R.id.et_sku_trade_integral_wholesale);
	}

	/**
	 * 加载积分规则
	 */
	protected void loadRules() {
		// Rules, limit and discount loads show no loading dialog of their own.
		RulesLoadSuccess success = new RulesLoadSuccess(this);
		RulesLoadFailure failure = new RulesLoadFailure(this);
		new ActionExecutor(success, failure).execute();
	}

	/**
	 * 加载积分限制数
	 */
	protected void loadMaxIntegral() {
		MaxIntegralLoadSuccess success = new MaxIntegralLoadSuccess(this);
		MaxIntegralLoadFailure failure = new MaxIntegralLoadFailure(this);
		new ActionExecutor(success, failure).execute();
	}

	/**
	 * 加载折扣比率
	 */
	protected void loadDiscountPercent() {
		DiscountLoadSuccess success = new DiscountLoadSuccess(this);
		DiscountLoadFailure failure = new DiscountLoadFailure(this);
		new ActionExecutor(success, failure).execute();
	}

	/**
	 * 加载积分设置
	 */
	protected void loadIntegralSettings() {
		DialogManager.showAlert(this, R.string.loading, false);
		SettingsLoadSuccess success = new SettingsLoadSuccess(this);
		SettingsLoadFailure failure = new SettingsLoadFailure(this);
		new ActionExecutor(success, failure).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This switches on resultCode. 1024 is passed back up so SkuShopAccountActivity reloads
		// its account data too.
		switch (resultCode) {
		case 1024:
			//重新加载积分数据
			loadIntegralData();
			//刷新账户信息
			setResult(1024);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sku_trade_integral_pay:
			//积分兑换
			String wholesale = wholesaleInput.getText().toString();
			// An empty input and a limit that has not loaded yet both show the same prompt.
			if (TextUtils.isEmpty(wholesale) || TextUtils.isEmpty(maxIntegral)) {
				ToastUtils.showToast("请输入积分批发数");
			} else if ((float) Float.valueOf(wholesale).intValue() >= Float.valueOf(maxIntegral).intValue()) {
				ToastUtils.showToast("积分批发不能超过最大限制积分");
			} else {
				// The untrimmed input string is sent as typed, not the whole number used in the
				// check.
				exchangeIntegral(wholesale);
			}
			break;
		case R.id.btn_sku_trade_integral_setting:
			//设置按钮被点击
			settingDialog = new IntegralSettingDialog(this, integralRule);
			settingDialog.setConfirmButton("确认", new SettingConfirmListener(this));
			settingDialog.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_trade_integral);
		super.initBaseViews();
		findViews();
		setupViews();
		// Views are found and the adapters attached before the load starts, so the handlers can
		// fill them.
		loadIntegralData();
	}
}
