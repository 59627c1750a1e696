package com.bellavio.shopkeeper.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dratetix.android.action.AsyncActionRunner;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuIntegralGoods;
import com.bellavio.shopkeeper.dialog.InputPasswordDialog;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.DensityUtil;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.PromptDialog;
import com.bellavio.shopkeeper.view.TitleBarView;
import com.bellavio.shopkeeper.view.editlibrary.OnPasswordChangedListener;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 空中充值
 *
 */
public class SkuAirRechargeActivity extends SkuBaseActivity implements
		View.OnClickListener {

	private TitleBarView titleBar;
	private RadioGroup goodsRadioGroup;
	RadioGroup payWayRadioGroup;
	private Button payButton;
	ResultBean resultBean;
	/**
	 * Holds SkuIntegralGoods; refreshGoodsButtons casts each element back.
	 */
	List goodsList = new ArrayList();
	EditText rechargeAccountEdit;
	String selectedPointId;
	private LinearLayout payWayLayout;
	protected String selectedPayWay = "";
	protected String lastPayWay = "";
	String orderId;
	String orderType;
	/**
	 * payType "4" selects points payment; every other value, including empty, selects UnionPay.
	 */
	String payType = "";
	String canPay = "0";
	InputPasswordDialog passwordDialog;
	boolean isFirst = true;
	String rechargeAmount = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_air_recharge);
		initBaseView();
		findViews();
		// setupUi runs before the config load, so the first render has no goods buttons and, with
		// payType still empty, lists only UnionPay.
		setupUi();
		loadRechargeConfig();
	}

	// 充值配置加载，页面初始化时加载
	final void loadRechargeConfig() {
		DialogManager.showAlert(this, R.string.loading, true);
		RechargeLoadTask loadTask = new RechargeLoadTask(this);
		RechargeLoadCallback loadCallback = new RechargeLoadCallback(this);
		new AsyncActionRunner(loadTask, loadCallback).execute();
	}

	private void setupUi() {
		titleBar.setTitle("空中充值");
		refreshGoodsButtons();
		refreshPayWays();
		payButton.setOnClickListener(this);
		rechargeAccountEdit.addTextChangedListener(accountWatcher);
	}

	// 加载可选商品
	final void refreshGoodsButtons() {
		goodsRadioGroup.setGravity(Gravity.LEFT);
		// Clearing first makes repeated calls rebuild the buttons instead of appending to them.
		goodsRadioGroup.removeAllViews();
		for (int i = 0; i < goodsList.size(); i++) {
			SkuIntegralGoods goods = (SkuIntegralGoods) goodsList.get(i);
			if (goods != null) {
				RadioButton rb = new RadioButton(this);
				rb.setTag(goods.getId());
				// The view id is the list index, while the tag holds the goods id.
				rb.setId(i);
				rb.setWidth(DensityUtil.dip2px(this, 200));
				rb.setHeight(DensityUtil.dip2px(this, 200));
				rb.setText((new StringBuilder(goods.getPoint() + ""))
						.append("积分\n售价").append(goods.getAmountPay()).append("元")
						.toString());
				// pointGive must be null or numeric, since Float.valueOf throws on other text.
				// With point 100, give 10 and price 9.9 the label becomes "100积分送10\n售价9.9元";
				// without a bonus it stays "100积分\n售价9.9元".
				if (goods.getPointGive() != null
						&& Float.valueOf(goods.getPointGive()) > 0) {
					rb.setText((new StringBuilder(goods.getPoint() + ""))
							.append("积分送").append(goods.getPointGive())
							.append("\n售价").append(goods.getAmountPay())
							.append("元").toString());
				}
				rb.setTextColor(Color.WHITE);
				rb.setBackgroundResource(R.drawable.sku_orange_btn_selector);
				rb.setButtonDrawable(getResources().getDrawable(
						android.R.color.transparent));
				rb.setMinWidth(DensityUtil.dip2px(this, 100));
				rb.setMinHeight(DensityUtil.dip2px(this, 100));
				rb.setGravity(Gravity.CENTER);
				rb.setPadding(0, 0, 0, 0);
				android.widget.RadioGroup.LayoutParams params = new android.widget.RadioGroup.LayoutParams(
						-2, -2);
				params.setMargins(DensityUtil.dip2px(this, 10), 0,
						DensityUtil.dip2px(this, 10), 0);
				// The first goods item is pre-checked and its id recorded, so a selection exists
				// without a tap; with an empty list, selectedPointId keeps its earlier value.
				if (i == 0) {
					rb.setChecked(true);
					selectedPointId = goods.getId();
					LogUtils.logDebug("gw", "mSelectedPointId==" + selectedPointId);
				}

				goodsRadioGroup.addView(rb, i, params);
				rb.setOnCheckedChangeListener(new GoodsCheckedListener(this));
			}
		}

	}

	// 刷新支付方式列表
	final void refreshPayWays() {
		goodsRadioGroup.setGravity(Gravity.LEFT);
		payWayRadioGroup.removeAllViews();
		// getPayWayOptions builds a fresh list on every call and always holds exactly one entry.
		for (int i = 0; i < getPayWayOptions().size(); i++) {
			RadioButton radioButton = new RadioButton(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			radioButton.setLayoutParams(params);
			radioButton.setText((CharSequence) getPayWayOptions().get(i));
			radioButton.setPadding(5, 5, 5, 5); // 设置文本距上下左右的距离。
			radioButton.setTextSize(14);
			radioButton.setTextColor(getResources().getColor(
					R.color.sku_default_text));
			radioButton
					.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.sku_radiobutton_underline_bg));
			radioButton.setButtonDrawable(new ColorDrawable()); // 此处取消掉按钮。设置了背景，便没有了按钮。
			Drawable d = getResources().getDrawable(
					R.drawable.sku_icon_check_selector);// 设置图片

			// setCompoundDrawables draws with the bounds as given, so without this the icon would
			// have zero size.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight()); // 让图片充满这个设置的范围（左，上，右，下）
			radioButton.setCompoundDrawables(null, null, d, null); // 设置上下左右哪里需要显示图片（左，上，右，下）
			payWayRadioGroup.addView(radioButton);
			if (i == 0) {
				radioButton.setChecked(true);
				// selectedPayWay holds the label text, e.g. "银联支付", not a code.
				selectedPayWay = radioButton.getText().toString();
			}

		}

		// Attached after the loop, so the initial setChecked on the first build does not reach
		// this listener.
		payWayRadioGroup
				.setOnCheckedChangeListener(new PayWayCheckedListener2(this));
	}

	// 充值提交
	private void submitRecharge(String cardNumber) {
		DialogManager.showAlert(this, R.string.loading, false);
		RechargeSubmitTask submitTask = new RechargeSubmitTask(this, cardNumber);
		RechargeSubmitCallback submitCallback = new RechargeSubmitCallback(this);
		new AsyncActionRunner(submitTask, submitCallback).execute();
	}

	// 开始银联支付
	final void startUnionPay(String orderID) {
		payButton.setEnabled(false);
		// The result comes back through onActivityResult under the "pay_result" extra.
		UPPayAssistEx
				.startPayByJAR(this, PayActivity.class, null, null, orderID, "00");
		payButton.setEnabled(true);
	}

	// 显示支付结果
	private void showPayResult(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogOkListener(this));
		builder.create().show();
	}

	private void findViews() {
		titleBar = (TitleBarView) findViewById(R.id.sku_titlebar);
		goodsRadioGroup = (RadioGroup) findViewById(R.id.radioGroup_sku_air_recharge);
		payWayRadioGroup = (RadioGroup) findViewById(R.id.rg_sku_air_recharge_pay_way);
		payButton = (Button) findViewById(R.id.btn_sku_air_recharge_pay);
		rechargeAccountEdit = (EditText) findViewById(R.id.et_air_recharge_skunumber);
		payWayLayout = (LinearLayout) findViewById(R.id.ll_sku_air_recharge_pay_way);

	}

	// 充值方式
	// 4交易积分支付,其他银联支付
	private List getPayWayOptions() {
		List list = new ArrayList();
		if (!TextUtils.isEmpty(payType) && payType.equals("4")) {
			list.add("交易积分支付");
		} else {
			list.add("银联支付");
		}
		return list;
	}

	// 积分商品加载
	protected void loadIntegralGoods() {
		DialogManager.showAlert(this, R.string.loading, true);
		IntegralGoodsTask goodsTask = new IntegralGoodsTask(this);
		IntegralGoodsCallback goodsCallback = new IntegralGoodsCallback(this);
		new AsyncActionRunner(goodsTask, goodsCallback).execute();
	}

	// 支付密码验证
	protected void submitPointOrder(int postType, String id,
			String payMoneyNum, String passwd) {
		DialogManager.showAlert(this, R.string.loading, false);
		PointOrderTask orderTask = new PointOrderTask(this, postType,
				payMoneyNum, passwd, id);
		PointOrderCallback orderCallback = new PointOrderCallback(this,
				postType);
		new AsyncActionRunner(orderTask, orderCallback).execute();
	}

	// 充值成功查询
	protected void queryOrderStatus(String rechargeAccount2) {
		DialogManager.showAlert(this, R.string.loading, false);
		OrderQueryTask queryTask = new OrderQueryTask(this, rechargeAccount2);
		OrderQueryCallback queryCallback = new OrderQueryCallback(this);
		new AsyncActionRunner(queryTask, queryCallback).execute();
	}

	// 提示用户的文本框
	protected void showPrompt(String msg) {
		new PromptDialog.Builder(this).setTitle(getString(R.string.sku_tips))
				.setTitleGravity(Gravity.CENTER).setStyle(2).setMessage(msg)
				.setMessageGravity(Gravity.CENTER)
				.setPositiveButton(getString(R.string.sku_confirm), new PromptOkListener(this)).show();
	}

	protected void onPayWaySelected(String key) {

	}

	/**
	 * Field initializers run at construction, before onCreate, so the watcher exists when setupUi
	 * registers it.
	 */
	private TextWatcher accountWatcher = new AccountTextWatcher(this);

	OnPasswordChangedListener passwordListener = new PayPasswordListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any result carrying data is read as a payment result.
		// "success", "fail" and "cancel" are matched ignoring case; any other value shows nothing.
		if (data != null) {
			Bundle bundle = data.getExtras();
			String str = bundle.getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				showPayResult(" 支付成功！ ");
			} else if (str.equalsIgnoreCase("fail")) {
				showPayResult(" 支付失败！ ");

			} else if (str.equalsIgnoreCase("cancel")) {
				showPayResult(" 你已取消了本次订单的支付！ ");
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 提交充值
		case R.id.btn_sku_air_recharge_pay:
			String rechargeAccount = rechargeAccountEdit.getText().toString()
					.trim();

			// Only a non-empty trimmed account is submitted.
			if (!TextUtils.isEmpty(rechargeAccount)) {
				submitRecharge(rechargeAccount);
			} else {
				ToastUtils.showToast("请输入充值账号");
			}
			break;
		default:
			break;
		}

	}
}
