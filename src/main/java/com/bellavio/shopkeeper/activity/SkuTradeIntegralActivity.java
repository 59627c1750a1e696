/*
 * Shows the point goods and point settings and lets the merchant buy points wholesale. Loading is
 * a chain: loadIntegralData fetches the goods and splits them into new and old lists, its success
 * starts loadRules, that success starts loadMaxIntegral, and that one starts loadDiscountPercent.
 * A rejected result at any step stops the later steps. The pay button checks the typed amount
 * against maxIntegral, creates an order and opens the pay-way screen for a result; a pay success
 * reloads the chain and is passed on to the caller. The settings button edits integralRule in a
 * dialog, saves it and reads the discount back.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetix.android.action.ActionExecutor;
import com.dratetix.android.action.ErrorCallback;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.adapter.SkuTradeIntegralAdapter;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuAirIntegralGoods;
import com.bellavio.shopkeeper.bean.SkuRules;
import com.bellavio.shopkeeper.bean.constant.Constant;
import com.bellavio.shopkeeper.dialog.IntegralSettingDialog;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.ResultHandler;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.MyListView;
import com.bellavio.shopkeeper.view.TitleBarView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
	SkuTradeIntegralAdapter oldAdapter;
	//积分规则
	String integralRule;
	String storeName;
	String accountId;
	/**
	 * Set only by MaxIntegralLoadSuccess; while it is null or empty, the pay button refuses every
	 * amount with the input prompt.
	 */
	String maxIntegral;//最大限制积分
	/**
	 * Code of the last created order, set by ExchangeSuccess just before the pay-way screen opens.
	 */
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
		DialogManager.showAlert(this, R.string.loading, false);
		ExchangeSuccess success = new ExchangeSuccess(this, integral);
		ExchangeFailure failure = new ExchangeFailure(this);
		new ActionExecutor(success, failure).execute();
	}

	/**
	 * 加载积分相关数据
	 */
	final void loadIntegralData() {
		// Only this first step shows the loading alert; the rules, limit and discount successes do
		// not dismiss it.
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
		// Each adapter wraps its own list, and the goods load refills both lists in place before
		// refreshList notifies them.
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
		// Shows the alert for the save; SettingsLoadSuccess or SettingsLoadFailure closes it.
		DialogManager.showAlert(this, R.string.loading, false);
		SettingsLoadSuccess success = new SettingsLoadSuccess(this);
		SettingsLoadFailure failure = new SettingsLoadFailure(this);
		new ActionExecutor(success, failure).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A pay success reloads the whole chain and sets the same code as this screen's result,
		// and SkuShopAccountActivity reloads its balances on that code.
		switch (resultCode) {
		case Constant.RESULT_CODE_PAY_SUCCESS:
			//重新加载积分数据
			loadIntegralData();
			//刷新账户信息
			setResult(Constant.RESULT_CODE_PAY_SUCCESS);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sku_trade_integral_pay:
			//积分兑换
			String wholesale = wholesaleInput.getText().toString();
			// Both the typed amount and the loaded limit must be non-empty before any comparison.
			if (TextUtils.isEmpty(wholesale) || TextUtils.isEmpty(maxIntegral)) {
				ToastUtils.showToast("请输入积分批发数");
			} else if ((float) Float.valueOf(wholesale).intValue() > Float.valueOf(maxIntegral).intValue()) {
				ToastUtils.showToast("积分批发不能超过最大限制积分");
			} else {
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
		loadIntegralData();
	}

	/**
	 * 刷新积分商品列表 (after a goods' discount was set)
	 */
	public void refreshList() {
		newAdapter.notifyDataSetChanged();
		oldAdapter.notifyDataSetChanged();
	}

	/**
	 * 兑换: creates the wholesale order (resData {salesOrderUID, salesOrderCode, payAmount}) and goes
	 * on to pay for it.
	 */
	static class ExchangeSuccess implements ActionExecutor.Action {
		private SkuTradeIntegralActivity activity;
		private String integral;

		ExchangeSuccess(SkuTradeIntegralActivity activity, String integral) {
			this.activity = activity;
			this.integral = integral;
		}

		@Override
		public ResultBean request() throws Exception {
			// The order is created from the amount exactly as typed.
			return SkuApi.getInstance().createOrder(integral);
		}

		@Override
		public void handle(ResultBean result) {
			DialogManager.dismissAlert();
			activity.result = result;
			if (ResultHandler.handleResult(result, activity)) {
				try {
					// The data must be a JSON object string; non-string data or a parse failure
					// ends in the catch and shows the loading-failure toast.
					JSONObject order = new JSONObject((String) result.getResultData());
					activity.orderNo = order.optString("salesOrderCode");
					Intent intent = new Intent(activity, SkuSelectPayWayActivity.class);
					// optString gives "" for a missing key, so a missing field reaches the pay-way
					// screen as an empty extra.
					intent.putExtra("id", order.optString("salesOrderUID"));
					intent.putExtra("code", activity.orderNo);
					intent.putExtra("money", order.optString("payAmount"));
					// Started for a result so that a pay success comes back to onActivityResult
					// and reloads the chain.
					activity.startActivityForResult(intent, 0);
				} catch (Exception e) {
					ToastUtils.showToast(activity.getString(R.string.loding_failure));
				}
			}
		}
	}

	/**
	 * The request of a load or the exchange failed: close the loading dialog and say so.
	 */
	static class ExchangeFailure implements ErrorCallback {
		/**
		 * Shared failure behavior: the goods, rules, limit, discount and settings failures extend
		 * this class and only pass the screen on.
		 */
		private SkuTradeIntegralActivity activity;

		ExchangeFailure(SkuTradeIntegralActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handle(Exception exception, String msg) {
			DialogManager.dismissAlert();
			ToastUtils.showToast(activity.getString(R.string.loding_failure));
		}
	}

	/**
	 * 积分商品: the goods with a stage length (only new data has one) go to the new list, the others
	 * to the old one; then the rules load.
	 */
	static class IntegralLoadSuccess implements ActionExecutor.Action {
		private SkuTradeIntegralActivity activity;

		IntegralLoadSuccess(SkuTradeIntegralActivity activity) {
			this.activity = activity;
		}

		@Override
		public ResultBean request() throws Exception {
			return SkuApi.getInstance().getIntegralGoods();
		}

		@Override
		public void handle(ResultBean result) {
			DialogManager.dismissAlert();
			activity.result = result;
			if (ResultHandler.handleResult(result, activity)) {
				// Both lists are cleared first, so goods from an earlier load do not remain in
				// either list.
				activity.newIntegralList.clear();
				activity.oldIntegralList.clear();
				for (Object object : (List) result.getResultData()) {
					Map item = (Map) object;
					// Each item is a map whose "pointSaleRules" entry already holds the goods
					// object; items without it are skipped. The goods then take the product fields
					// from the surrounding map.
					SkuAirIntegralGoods goods = (SkuAirIntegralGoods) item.get("pointSaleRules");
					if (goods == null) {
						continue;
					}
					goods.setProductUID((String) item.get("productUID"));
					goods.setProductStatus((String) item.get("productStatus"));
					goods.setDiscount((String) item.get("discount"));
					goods.setCatalogUID((String) item.get("catalogUID"));
					goods.setRealPrice((String) item.get("realPrice"));
					// A null or empty stage length puts the goods in the old list; any other value
					// puts it in the new list.
					if (TextUtils.isEmpty(goods.getStageLength())) {
						activity.oldIntegralList.add(goods);
					} else {
						activity.newIntegralList.add(goods);
					}
				}
				activity.refreshList();
				// Only a successful goods load continues the chain, so a rejected result here
				// leaves the rules, limit and discount as they were.
				activity.loadRules();
			}
		}
	}

	/**
	 * Failure of the goods load, handled by the shared dismiss and toast.
	 */
	static class IntegralLoadFailure extends ExchangeFailure {
		IntegralLoadFailure(SkuTradeIntegralActivity activity) {
			super(activity);
		}
	}

	/**
	 * 积分规则: the description is the explanation; then the limit loads.
	 */
	static class RulesLoadSuccess implements ActionExecutor.Action {
		private SkuTradeIntegralActivity activity;

		RulesLoadSuccess(SkuTradeIntegralActivity activity) {
			this.activity = activity;
		}

		@Override
		public ResultBean request() throws Exception {
			// The limit step fetches the same rules again instead of reusing this result.
			return SkuApi.getInstance().getIntegralRules();
		}

		@Override
		public void handle(ResultBean result) {
			// No alert is dismissed here, because the goods load already closed it.
			if (ResultHandler.handleResult(result, activity)) {
				activity.explanationView.setText(((SkuRules) result.getResultData()).getDescription());
				activity.loadMaxIntegral();
			}
		}
	}

	static class RulesLoadFailure extends ExchangeFailure {
		RulesLoadFailure(SkuTradeIntegralActivity activity) {
			super(activity);
		}
	}

	/**
	 * 积分限制数: the rules' largest wholesale amount; then the discount loads.
	 */
	static class MaxIntegralLoadSuccess implements ActionExecutor.Action {
		private SkuTradeIntegralActivity activity;

		MaxIntegralLoadSuccess(SkuTradeIntegralActivity activity) {
			this.activity = activity;
		}

		@Override
		public ResultBean request() throws Exception {
			return SkuApi.getInstance().getIntegralRules();
		}

		@Override
		public void handle(ResultBean result) {
			if (ResultHandler.handleResult(result, activity)) {
				// The limit is kept as text and parsed only when the pay button is pressed.
				activity.maxIntegral = ((SkuRules) result.getResultData()).getMaxWholesaleAmount();
				activity.integralNumberView.setText(activity.maxIntegral);
				activity.loadDiscountPercent();
			}
		}
	}

	static class MaxIntegralLoadFailure extends ExchangeFailure {
		MaxIntegralLoadFailure(SkuTradeIntegralActivity activity) {
			super(activity);
		}
	}

	/**
	 * 折扣比率: the store's selling discount, which is also the setting the settings dialog edits.
	 */
	static class DiscountLoadSuccess implements ActionExecutor.Action {
		private SkuTradeIntegralActivity activity;

		DiscountLoadSuccess(SkuTradeIntegralActivity activity) {
			this.activity = activity;
		}

		@Override
		public ResultBean request() throws Exception {
			return SkuApi.getInstance().getDiscount();
		}

		@Override
		public void handle(ResultBean result) {
			if (ResultHandler.handleResult(result, activity)) {
				activity.integralRule = (String) result.getResultData();
				// Shown with a percent sign; for example "85" displays as "85%".
				activity.discountPercentView.setText(activity.integralRule + "%");
			}
		}
	}

	static class DiscountLoadFailure extends ExchangeFailure {
		DiscountLoadFailure(SkuTradeIntegralActivity activity) {
			super(activity);
		}
	}

	/**
	 * 积分设置: saves the store's discount from the settings dialog (setDiscount without a goods),
	 * then reads it back.
	 */
	static class SettingsLoadSuccess implements ActionExecutor.Action {
		private SkuTradeIntegralActivity activity;

		SettingsLoadSuccess(SkuTradeIntegralActivity activity) {
			this.activity = activity;
		}

		@Override
		public ResultBean request() throws Exception {
			// Sends integralRule, just set from the dialog by the confirm listener, with "" as the
			// goods.
			return SkuApi.getInstance().setSellingDiscount(activity.integralRule, "");
		}

		@Override
		public void handle(ResultBean result) {
			DialogManager.dismissAlert();
			if (ResultHandler.handleResult(result, activity)) {
				// Only the data string "true" counts as saved; any other accepted result shows the
				// failure toast, and the discount is read back in both cases.
				if ("true".equals(result.getResultData())) {
					ToastUtils.showToast(activity.getString(R.string.set_success));
				} else {
					ToastUtils.showToast(activity.getString(R.string.set_fail));
				}
				activity.loadDiscountPercent();
			}
		}
	}

	static class SettingsLoadFailure extends ExchangeFailure {
		SettingsLoadFailure(SkuTradeIntegralActivity activity) {
			super(activity);
		}
	}

	/**
	 * 设置对话框确认: takes the typed setting, closes the dialog and saves it.
	 */
	static class SettingConfirmListener implements View.OnClickListener {
		private SkuTradeIntegralActivity activity;

		SettingConfirmListener(SkuTradeIntegralActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// integralRule takes the typed text before the save, so it keeps that text until a
			// later discount load succeeds and replaces it.
			activity.integralRule = activity.settingDialog.getText();
			activity.settingDialog.dismiss();
			activity.loadIntegralSettings();
		}
	}
}
