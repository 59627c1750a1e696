/*
 * Sells point-recharge goods for a mobile account and pays for the order they create. At start it
 * loads the pay channels the server offers. Typing an 11-character account loads that account's
 * goods, which are shown as radio buttons tagged with their goods ids. Pressing pay books an order
 * for the checked goods. The order is then paid in one of two ways: a pay-password dialog leads to
 * a points payment and an order-status query, or the UnionPay payment activity starts and reports
 * back through onActivityResult. Each task writes the shared resultBean for its callback.
 * selectedPointId, payType, orderId and rechargeAmount carry state from one step to the next.
 */
package com.bellavio.shopkeeper.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dratetix.android.action.AfterAction;
import com.dratetix.android.action.AsyncActionRunner;
import com.dratetix.android.action.RunnableEx;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuAirIntegralGoods;
import com.bellavio.shopkeeper.bean.SkuIntegralGoods;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.bean.constant.Constant;
import com.bellavio.shopkeeper.dialog.InputPasswordDialog;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.DimenUtil;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.ResultHandler;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.PromptDialog;
import com.bellavio.shopkeeper.view.TitleBarView;
import com.bellavio.shopkeeper.view.editlibrary.OnPasswordChangedListener;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
	 * Raw list of SkuIntegralGoods. IntegralGoodsCallback clears and refills it, and
	 * refreshGoodsButtons and RechargeSubmitTask read it.
	 */
	List goodsList = new ArrayList();
	EditText rechargeAccountEdit;
	/**
	 * Id of the checked goods. refreshGoodsButtons sets it to the first goods, and
	 * GoodsCheckedListener sets it when another button is checked.
	 */
	String selectedPointId;
	private LinearLayout payWayLayout;
	/**
	 * Text of the checked pay-way button; lastPayWay keeps the text of the one checked before it.
	 */
	protected String selectedPayWay = "";
	protected String lastPayWay = "";
	/**
	 * The sales order id from the booking step, used to pay for the order and to query it.
	 */
	String orderId;
	String orderType;
	/**
	 * Empty until the channel config loads. "4" sends the order down the points-and-password path;
	 * any other value leads to UnionPay.
	 */
	String payType = "";
	/**
	 * Set to "1" once the server returns at least one channel.
	 */
	String canPay = "0";
	InputPasswordDialog passwordDialog;
	boolean isFirst = true;
	/**
	 * Price of the booked goods, sent as the amount of the points payment.
	 */
	String rechargeAmount = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_air_recharge);
		initBaseViews();
		findViews();
		setupUi();
		// Runs after setupUi, so the pay ways are first built with an empty payType and rebuilt
		// once the config callback sets it.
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
		// At creation goodsList is still empty, so this only clears the group.
		refreshGoodsButtons();
		refreshPayWays();
		payButton.setOnClickListener(this);
		rechargeAccountEdit.addTextChangedListener(accountWatcher);
	}

	// 加载可选商品
	final void refreshGoodsButtons() {
		goodsRadioGroup.setGravity(Gravity.LEFT);
		goodsRadioGroup.removeAllViews();
		// The index i serves as the button's view id and as its position in the group.
		for (int i = 0; i < goodsList.size(); i++) {
			SkuIntegralGoods goods = (SkuIntegralGoods) goodsList.get(i);
			if (goods != null) {
				RadioButton rb = new RadioButton(this);
				// The tag holds the goods id; GoodsCheckedListener reads it back, and
				// RechargeSubmitTask matches goods against it.
				rb.setTag(goods.getId());
				rb.setId(i);
				rb.setWidth(DimenUtil.dpToPx(this, 200));
				rb.setHeight(DimenUtil.dpToPx(this, 200));
				// For example, 100 points at price 10 give the label "100积分\n售价10元".
				rb.setText((new StringBuilder(goods.getPointAmount() + ""))
						.append("积分\n售价").append(goods.getPrice()).append("元")
						.toString());
				// A give amount above zero switches to the bonus label, for example
				// "100积分送20\n售价10元".
				if (goods.getGiveAmount() != null
						&& Float.valueOf(goods.getGiveAmount()) > 0) {
					rb.setText((new StringBuilder(goods.getPointAmount() + ""))
							.append("积分送").append(goods.getGiveAmount())
							.append("\n售价").append(goods.getPrice())
							.append("元").toString());
				}
				rb.setTextColor(Color.WHITE);
				rb.setBackgroundResource(R.drawable.sku_orange_btn_selector);
				rb.setButtonDrawable(getResources().getDrawable(
						android.R.color.transparent));
				rb.setMinWidth(DimenUtil.dpToPx(this, 100));
				rb.setMinHeight(DimenUtil.dpToPx(this, 100));
				rb.setGravity(Gravity.CENTER);
				rb.setPadding(0, 0, 0, 0);
				android.widget.RadioGroup.LayoutParams params = new android.widget.RadioGroup.LayoutParams(
						RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(DimenUtil.dpToPx(this, 10), 0,
						DimenUtil.dpToPx(this, 10), 0);
				// The first goods is pre-checked, and its id is stored here directly because the
				// checked listener is attached only after the button is added.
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
		// getPayWayOptions builds a new one-entry list on each call, so exactly one button is
		// made.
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

			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight()); // 让图片充满这个设置的范围（左，上，右，下）
			radioButton.setCompoundDrawables(null, null, d, null); // 设置上下左右哪里需要显示图片（左，上，右，下）
			payWayRadioGroup.addView(radioButton);
			// The first option starts checked and recorded, so selectedPayWay is set before the
			// user taps anything.
			if (i == 0) {
				radioButton.setChecked(true);
				selectedPayWay = radioButton.getText().toString();
			}

		}

		// Attached after the buttons are built, so the initial check does not reach
		// PayWayCheckedListener.
		payWayRadioGroup
				.setOnCheckedChangeListener(new PayWayCheckedListener(this));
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
		// The result comes back through onActivityResult under the "pay_result" extra, which
		// enables the button again.
		UPPayAssistEx
				.startPayByJAR(this, PayActivity.class, null, null, orderID, "00");
	}

	// 显示支付结果
	private void showPayResult(String msg) {
		// The single button only dismisses the dialog.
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
		// A payType of "4" gives the points option. Any other value, including the empty one
		// before the config loads, gives UnionPay.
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
		// The task reads the account field in its constructor, so it uses the text present when
		// the load starts.
		IntegralGoodsTask goodsTask = new IntegralGoodsTask(this);
		IntegralGoodsCallback goodsCallback = new IntegralGoodsCallback(this);
		new AsyncActionRunner(goodsTask, goodsCallback).execute();
	}

	// 支付密码验证
	protected void submitPointOrder(int postType, String id,
			String payMoneyNum, String passwd) {
		DialogManager.showAlert(this, R.string.loading, false);
		// postType is the parsed payType, and the callback turns it back into orderType.
		PointOrderTask orderTask = new PointOrderTask(this, postType,
				payMoneyNum, passwd, id);
		PointOrderCallback orderCallback = new PointOrderCallback(this,
				postType);
		new AsyncActionRunner(orderTask, orderCallback).execute();
	}

	// 充值成功查询
	protected void queryOrderStatus(String rechargeAccount) {
		DialogManager.showAlert(this, R.string.loading, false);
		// The account is only logged by the task; the query itself uses orderId.
		OrderQueryTask queryTask = new OrderQueryTask(this, rechargeAccount);
		OrderQueryCallback queryCallback = new OrderQueryCallback(this);
		new AsyncActionRunner(queryTask, queryCallback).execute();
	}

	// 提示用户的文本框
	protected void showPrompt(String msg) {
		new PromptDialog.Builder(this).setTitle(getString(R.string.sku_tips))
				.setTitleGravity(Gravity.CENTER).setViewStyle(2).setMessage(msg)
				.setMessageGravity(Gravity.CENTER)
				.setButton2(getString(R.string.sku_confirm), new PromptOkListener(this)).show();
	}

	/**
	 * Empty hook called by PayWayCheckedListener with the new pay-way text; because it is
	 * protected, a subclass can override it.
	 */
	protected void onPayWaySelected(String key) {

	}

	private TextWatcher accountWatcher = new AccountTextWatcher(this);

	/**
	 * Package-private so RechargeSubmitCallback can attach it to each new password dialog.
	 */
	OnPasswordChangedListener passwordListener = new PayPasswordListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Turned back on for any result, because startUnionPay disabled it before starting the
		// payment.
		payButton.setEnabled(true);
		if (data != null) {
			Bundle bundle = data.getExtras();
			String payResult = bundle.getString("pay_result");
			// The values "success", "fail" and "cancel" each get a message, compared without case;
			// any other value shows nothing.
			if (payResult.equalsIgnoreCase("success")) {
				showPayResult(" 支付成功！ ");
			} else if (payResult.equalsIgnoreCase("fail")) {
				showPayResult(" 支付失败！ ");

			} else if (payResult.equalsIgnoreCase("cancel")) {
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

			// Only an empty account is rejected here; which goods is booked depends on
			// selectedPointId.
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

	/** 充值配置: the pay ways the server offers ("4" 交易积分支付) */
	static class RechargeLoadTask implements RunnableEx {
		private SkuAirRechargeActivity activity;

		RechargeLoadTask(SkuAirRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.resultBean = SkuApi.getInstance().getPaymentChannels();
		}
	}

	static class RechargeLoadCallback implements AfterAction {
		private SkuAirRechargeActivity activity;

		RechargeLoadCallback(SkuAirRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void doing() {
			DialogManager.dismissAlert();
			// The config is applied only when ResultHandler.handleResult accepts the result.
			if (ResultHandler.handleResult(activity.resultBean, activity)) {
				List payTypes = (List) activity.resultBean.getResultData();
				if (payTypes != null && !payTypes.isEmpty()) {
					activity.canPay = "1";
					// "4" wins wherever it appears in the list: ["1","4"] gives "4", while
					// ["3","5"] gives the first entry, "3".
					activity.payType = payTypes.contains("4") ? "4" : (String) payTypes.get(0);
				}
				// The pay-way buttons are rebuilt even when the list is empty, using whatever
				// payType now holds.
				activity.refreshPayWays();
			}
		}
	}

	/** 积分商品: the recharge goods for the typed mobile number */
	static class IntegralGoodsTask implements RunnableEx {
		private SkuAirRechargeActivity activity;
		private String mobile;

		IntegralGoodsTask(SkuAirRechargeActivity activity) {
			this.activity = activity;
			// The number is read here, in the constructor, rather than in run.
			this.mobile = activity.rechargeAccountEdit.getText().toString().trim();
		}

		@Override
		public void run() {
			activity.resultBean = SkuApi.getInstance().getAirRechargeList(mobile,
					Constant.CHANNEL_AIRRECHRAGE);
		}
	}

	static class IntegralGoodsCallback implements AfterAction {
		private SkuAirRechargeActivity activity;

		IntegralGoodsCallback(SkuAirRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void doing() {
			DialogManager.dismissAlert();
			// Cleared before the result is checked, so a failed load leaves no goods, and the
			// rebuild at the end then removes the old buttons.
			activity.goodsList.clear();
			if (ResultHandler.handleResult(activity.resultBean, activity)) {
				for (Object object : (List) activity.resultBean.getResultData()) {
					Map item = (Map) object;
					// Items with no pointSaleRules are skipped and get no button.
					SkuAirIntegralGoods rules = (SkuAirIntegralGoods) item.get("pointSaleRules");
					if (rules == null) {
						continue;
					}
					SkuIntegralGoods goods = new SkuIntegralGoods();
					goods.setId(rules.getId());
					goods.setProductUID((String) item.get("productUID"));
					goods.setProductCategoryID((String) item.get("catalogUID"));
					goods.setTitle(rules.getTitle());
					goods.setPointAmount(rules.getPointAmount());
					goods.setGiveAmount(rules.getGiveAmount());
					// When realPrice is present it replaces the rule price, and that price is
					// later used as the payment amount.
					goods.setPrice(item.get("realPrice") != null ? (String) item.get("realPrice") : rules.getPrice());
					activity.goodsList.add(goods);
				}
			}
			activity.refreshGoodsButtons();
		}
	}

	/** 充值提交: books the recharge order of the checked goods for the account */
	static class RechargeSubmitTask implements RunnableEx {
		private SkuAirRechargeActivity activity;
		private String account;

		RechargeSubmitTask(SkuAirRechargeActivity activity, String account) {
			this.activity = activity;
			this.account = account;
		}

		@Override
		public void run() {
			// Reset first, so the callback sees null when no goods matches selectedPointId, for
			// example when the list is empty.
			activity.resultBean = null;
			// The loop does not stop at a match, so if two goods share an id, the last one books
			// the order.
			for (Object object : activity.goodsList) {
				SkuIntegralGoods goods = (SkuIntegralGoods) object;
				if (goods.getId().equals(activity.selectedPointId)) {
					activity.rechargeAmount = goods.getPrice();
					activity.resultBean = SkuApi.getInstance().createAirRechargeOrder(
							Constant.CHANNEL_AIRRECHRAGE, goods.getProductUID(), goods.getPrice(),
							account, goods.getProductCategoryID());
				}
			}
		}
	}

	/**
	 * The order is booked: paid with points after the pay password, else through UnionPay.
	 */
	static class RechargeSubmitCallback implements AfterAction {
		private SkuAirRechargeActivity activity;

		RechargeSubmitCallback(SkuAirRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void doing() {
			DialogManager.dismissAlert();
			if (ResultHandler.handleResult(activity.resultBean, activity)) {
				Map order = (Map) activity.resultBean.getResultData();
				// The order id from "salesOrderUID" is used both for paying and for the status
				// query.
				activity.orderId = (String) order.get("salesOrderUID");
				activity.orderType = activity.payType;
				// A new password dialog is created for each booking; its listener pays once all
				// the digits are typed.
				if ("4".equals(activity.payType)) {
					activity.passwordDialog = new InputPasswordDialog(activity, R.style.AlertDialog);
					activity.passwordDialog.getPasswordView()
							.setOnPasswordChangedListener(activity.passwordListener);
					activity.passwordDialog.show();
				} else {
					activity.startUnionPay(activity.orderId);
				}
			}
		}
	}

	/** 交易积分支付: checks the pay password, then pays the order with points */
	static class PointOrderTask implements RunnableEx {
		private SkuAirRechargeActivity activity;
		private int postType;
		private String payMoneyNum;
		private String passwd;
		private String id;

		PointOrderTask(SkuAirRechargeActivity activity, int postType, String payMoneyNum,
				String passwd, String id) {
			this.activity = activity;
			this.postType = postType;
			this.payMoneyNum = payMoneyNum;
			this.passwd = passwd;
			this.id = id;
		}

		@Override
		public void run() {
			// postType is only logged here; the payment itself uses id and payMoneyNum.
			LogUtils.logDebug("gw", "point order postType==" + postType);
			SkuApi api = SkuApi.getInstance();
			// The public key is fetched first. If no key result comes back, an empty key is passed
			// to the password check.
			ResultBean key = api.getPublicKey();
			activity.resultBean = api.authByPayPassword(passwd,
					key != null ? (String) key.getResultData() : "");
			// Payment runs only after the password check returns "1000"; otherwise the failed
			// check result is what the callback sees.
			if (activity.resultBean != null && "1000".equals(activity.resultBean.getResultCode())) {
				activity.resultBean = api.payment(id, payMoneyNum);
			}
		}
	}

	static class PointOrderCallback implements AfterAction {
		private SkuAirRechargeActivity activity;
		private int postType;

		PointOrderCallback(SkuAirRechargeActivity activity, int postType) {
			this.activity = activity;
			this.postType = postType;
		}

		@Override
		public void doing() {
			DialogManager.dismissAlert();
			if (ResultHandler.handleResult(activity.resultBean, activity)) {
				// For the points path this becomes "4", replacing the value set when the order was
				// booked.
				activity.orderType = String.valueOf(postType);
				activity.queryOrderStatus(activity.rechargeAccountEdit.getText().toString().trim());
			}
		}
	}

	/** 充值成功查询: the order just paid */
	static class OrderQueryTask implements RunnableEx {
		private SkuAirRechargeActivity activity;
		private String rechargeAccount;

		OrderQueryTask(SkuAirRechargeActivity activity, String rechargeAccount) {
			this.activity = activity;
			this.rechargeAccount = rechargeAccount;
		}

		@Override
		public void run() {
			LogUtils.logDebug("gw", "query recharge of " + rechargeAccount);
			// The account only appears in the log; the detail fetched belongs to orderId.
			activity.resultBean = SkuApi.getInstance().getOrderDetailFull(activity.orderId);
		}
	}

	static class OrderQueryCallback implements AfterAction {
		private SkuAirRechargeActivity activity;

		OrderQueryCallback(SkuAirRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void doing() {
			DialogManager.dismissAlert();
			if (ResultHandler.handleResult(activity.resultBean, activity)) {
				SkuOrderItem order = (SkuOrderItem) activity.resultBean.getResultData();
				// 订单状态 "2": 已付款
				if ("2".equals(order.getStatus())) {
					activity.showPrompt("订单" + order.getCode() + "充值成功！");
				} else {
					activity.showPrompt("订单" + order.getCode() + "尚未完成支付");
				}
			}
		}
	}

	/** A goods button checked: its goods (tag = goods id) is the one recharged */
	static class GoodsCheckedListener implements CompoundButton.OnCheckedChangeListener {
		private SkuAirRechargeActivity activity;

		GoodsCheckedListener(SkuAirRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only the newly checked button updates the selection; the uncheck event of the
			// previous button is ignored.
			if (isChecked) {
				activity.selectedPointId = (String) buttonView.getTag();
			}
		}
	}

	static class PayWayCheckedListener implements RadioGroup.OnCheckedChangeListener {
		private SkuAirRechargeActivity activity;

		PayWayCheckedListener(SkuAirRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton button = (RadioButton) group.findViewById(checkedId);
			// A checked id with no matching button, such as after the group is cleared, changes
			// nothing.
			if (button != null) {
				// The old choice is saved before the new text replaces it.
				activity.lastPayWay = activity.selectedPayWay;
				activity.selectedPayWay = button.getText().toString();
				activity.onPayWaySelected(activity.selectedPayWay);
			}
		}
	}

	static class DialogOkListener implements DialogInterface.OnClickListener {
		/**
		 * The activity argument is not kept; this listener only closes the result dialog.
		 */
		DialogOkListener(SkuAirRechargeActivity activity) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	static class PromptOkListener implements PromptDialog.OnClickListener {
		PromptOkListener(SkuAirRechargeActivity activity) {
		}

		@Override
		public void onClick(Dialog dialog, int which) {
			dialog.dismiss();
		}
	}

	/** Once a whole mobile number (11 digits) is typed, its recharge goods load */
	static class AccountTextWatcher implements TextWatcher {
		private SkuAirRechargeActivity activity;

		AccountTextWatcher(SkuAirRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The trimmed length must be exactly 11, so each edit that brings the text to 11
			// characters starts a new load, while 10 or 12 characters do not.
			if (s.toString().trim().length() == 11) {
				activity.loadIntegralGoods();
			}
		}
	}

	/** The six digits typed: the dialog closes and the order is paid with points */
	static class PayPasswordListener implements OnPasswordChangedListener {
		private SkuAirRechargeActivity activity;

		PayPasswordListener(SkuAirRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(String psw) {
		}

		@Override
		public void onMaxLength(String psw) {
			// The dialog is shown only when payType is "4", so parseInt gets "4" here. The goods
			// price saved at booking is the amount paid.
			activity.passwordDialog.dismiss();
			activity.submitPointOrder(Integer.parseInt(activity.payType), activity.orderId,
					activity.rechargeAmount, psw);
		}
	}
}
