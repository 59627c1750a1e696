/*
 * Collects a new bank card in two steps and submits it to the server. The first step checks the
 * cardholder, card number and ID card and then looks the number up. The lookup's callback fills in
 * the bank name and card type and shows the second step, even when the server reports an error.
 * The second step takes the bank, branch, expiry (hidden for debit cards), phone and the protocol
 * tick, then submits. Both server calls share resultBean: each task stores its result there and
 * its callback reads it. A successful add closes the screen with a result code.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetix.android.action.AfterAction;
import com.dratetix.android.action.AsyncActionRunner;
import com.dratetix.android.action.RunnableEx;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.action.ShopkeeperAction;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.constant.Constant;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.DateCheckUtil;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.TitleBarView;
import com.ywl5320.pickaddress.ChangeDateDialog;

import java.util.Locale;
import java.util.Map;

/**
 * 添加银行卡
 *
 */
public class SkuAddBankCardActivity extends SkuBaseActivity implements
		View.OnClickListener {

	private TitleBarView titleBar;
	private LinearLayout firstStepLayout;
	private LinearLayout secondStepLayout;
	private Button nextButton;
	private EditText cardholderEdit;
	private EditText cardNumberEdit;
	private Button submitButton;
	private LinearLayout bankTypeLayout;
	private LinearLayout validDateLayout;
	/**
	 * Package-private, like the other fields the static callbacks touch, so those nested classes
	 * can write to it.
	 */
	TextView bankNameView;
	/**
	 * Holds the card type text, either from the lookup or from the bank picker; the submit step
	 * maps it to a code.
	 */
	TextView sisterBankNameView;
	/**
	 * Holds the expiry as "MM/YY", written by DateSelectListener and split at the slash on submit.
	 */
	TextView validDateView;
	private CheckBox protocolCheck;
	private EditText phoneEdit;
	private EditText identityCardEdit;
	private EditText sisterBankNameEdit;
	private View validDateUnderline;
	/**
	 * The single slot for server results, shared by both tasks; each task writes it and its
	 * callback reads it.
	 */
	ResultBean resultBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_add_bank_card);
		initBaseViews();
		findViews();
		// findViews must run first, because this method uses the views it looks up.
		setupListeners();
	}

	private void findViews() {
		titleBar = (TitleBarView) findViewById(R.id.sku_add_bank_card_titlebar);
		firstStepLayout = (LinearLayout) findViewById(R.id.ll_sku_add_bank_card_first);
		secondStepLayout = (LinearLayout) findViewById(R.id.ll_sku_add_bank_card_second);
		bankTypeLayout = (LinearLayout) findViewById(R.id.ll_sku_add_bank_card_bank_type);
		nextButton = (Button) findViewById(R.id.btn_sku_add_bank_card_next);
		cardholderEdit = (EditText) findViewById(R.id.et_sku_add_bank_card_cardholder);
		cardNumberEdit = (EditText) findViewById(R.id.et_sku_add_bank_card_number);
		submitButton = (Button) findViewById(R.id.btn_sku_add_bank_card_submit);
		// 银行名称
		bankNameView = (TextView) findViewById(R.id.tv_sku_add_bank_card_bank_name);
		// 卡类型
		sisterBankNameView = (TextView) findViewById(R.id.tv_sku_add_bank_card_sister_bank_name);
		// 有效期
		validDateView = (TextView) findViewById(R.id.tv_sku_add_bank_card_valid_date);
		// 手机号
		phoneEdit = (EditText) findViewById(R.id.et_sku_add_bank_card_phone_number);
		// 有效期布局
		validDateLayout = (LinearLayout) findViewById(R.id.ll_sku_add_bank_card_valid_date);
		// 绑卡协议复选框
		protocolCheck = (CheckBox) findViewById(R.id.cb_sku_add_bank_card_protocol);
		// 身份证
		identityCardEdit = (EditText) findViewById(R.id.et_sku_add_bank_card_identity_card);
		// 支行名称编辑框
		sisterBankNameEdit = (EditText) findViewById(R.id.et_sku_add_bank_card_sister_bank_name);
		// 有效期下划线
		validDateUnderline = findViewById(R.id.underline_sku_add_bank_card_valid_date);
	}

	private void setupListeners() {
		titleBar.setTitle("添加银行卡");
		// The screen opens on the first step; only showSecondStep makes this layout visible.
		secondStepLayout.setVisibility(View.GONE);
		nextButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		bankTypeLayout.setOnClickListener(this);
		validDateLayout.setOnClickListener(this);
	}

	// 提交
	private void submitBankCard(String cardholderName, String cardNumber,
			String bankName, String branchName, String phone, String idCard,
			String debitOrCredit, String year, String month) {
		DialogManager.showAlert(this, R.string.loading, false);
		// The task's constructor takes phone before bank and card number, so the arguments are
		// reordered here; swapping any two of them would send the wrong field to the server.
		AddBankCardTask task = new AddBankCardTask(this, cardholderName,
				phone, bankName, cardNumber, branchName, year, month,
				idCard, debitOrCredit);
		// The callback closes the loading dialog opened above and reads the result the task
		// stored.
		AddBankCardCallback callback = new AddBankCardCallback(this);
		new AsyncActionRunner(task, callback).execute();
	}

	/**
	 * 检测储蓄卡有效期信息布局是否隐藏
	 * 
	 * @param cardType
	 *            卡类型:储蓄卡or信用卡
	 */
	final void updateValidDateVisibility(String cardType) {
		// Only the exact text "储蓄卡" hides the expiry row; null, empty, "信用卡" or any other text
		// shows it. The underline always follows the row.
		if (!TextUtils.isEmpty(cardType) && cardType.equals("储蓄卡")) {
			validDateLayout.setVisibility(View.GONE);
			// 隐藏下划线
			validDateUnderline.setVisibility(View.GONE);
		} else {
			validDateLayout.setVisibility(View.VISIBLE);
			// 显示下划线
			validDateUnderline.setVisibility(View.VISIBLE);
		}
	}

	// 打开第二个步骤
	final void showSecondStep() {
		firstStepLayout.setVisibility(View.GONE);
		secondStepLayout.setVisibility(View.VISIBLE);
	}

	// 银行卡归属查询功能接口
	protected void loadBankCardInfo(String cardNumber) {
		DialogManager.showAlert(this, R.string.loading, false);
		// Same task-plus-callback pattern as submitBankCard; the callback opens the second step.
		BankInfoTask bankInfoTask = new BankInfoTask(this, cardNumber);
		BankInfoCallback bankInfoCallback = new BankInfoCallback(this);
		new AsyncActionRunner(bankInfoTask, bankInfoCallback).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Matches the request code used when the bank picker is started from onClick.
		case 1001:
			// 未选择银行时没有返回数据
			if (data == null) {
				break;
			}
			// The "type" extra both fills the card type view and decides whether the expiry row is
			// shown.
			String cardType = data.getStringExtra("type");
			String bankName = data.getStringExtra("bank_name");
			bankNameView.setText(bankName);
			sisterBankNameView.setText(cardType);
			updateValidDateVisibility(cardType);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 下一步
		case R.id.btn_sku_add_bank_card_next: {
			// Fields are trimmed, so input made only of spaces counts as empty.
			String cardHolderName = cardholderEdit.getText().toString().trim();
			String cardNumber = cardNumberEdit.getText().toString().trim();
			String idCard = identityCardEdit.getText().toString().trim();

			if (TextUtils.isEmpty(cardHolderName)) {
				ToastUtils.showToast("请输入持卡人");
				return;
			}

			if (TextUtils.isEmpty(cardNumber)) {
				ToastUtils.showToast("请输入卡号");
				return;
			}

			if (!DateCheckUtil.isBankCardNumber(cardNumber)) {
				ToastUtils.showToast("请输入正确的卡号");
				return;
			}

			if (TextUtils.isEmpty(idCard)) {
				ToastUtils.showToast("请输入身份证号");
				return;
			}

			if (!DateCheckUtil.isIdCardNumber(idCard)) {
				ToastUtils.showToast("请输入正确的身份证号");
				return;
			}

			// Reached only after all five checks pass; the second step opens from the lookup's
			// callback, not from here.
			loadBankCardInfo(cardNumber);

			break;
		}
		// 选择银行卡类型
		case R.id.ll_sku_add_bank_card_bank_type:
			Intent intent = new Intent(SkuAddBankCardActivity.this,
					SkuSelectBankActivity.class);
			// The picked bank comes back to onActivityResult under request code 1001.
			startActivityForResult(intent, 1001);
			break;
		// 有效期
		case R.id.ll_sku_add_bank_card_valid_date:
			ChangeDateDialog dialog = new ChangeDateDialog(
					SkuAddBankCardActivity.this);
			dialog.show();
			// The listener writes the chosen date into validDateView in "MM/YY" form.
			dialog.setDateListener(new DateSelectListener(this));
			break;
		// 提交
		case R.id.btn_sku_add_bank_card_submit: {
			// The protocol tick is checked before any field is read.
			if (!protocolCheck.isChecked()) {
				ToastUtils.showToast("请勾选同意《使用协议》");
				return;
			}

			String cardholderName = cardholderEdit.getText().toString().trim();
			String number = cardNumberEdit.getText().toString().trim();
			String idCard = identityCardEdit.getText().toString().trim();
			String bankName = bankNameView.getText().toString().trim();
			String cardType = sisterBankNameView.getText().toString().trim();

			if (TextUtils.isEmpty(cardType)) {
				ToastUtils.showToast("请选择储蓄卡");
				return;
			} else {
				// The card type text becomes the code the server gets: "储蓄卡" becomes "1" and "信用卡"
				// becomes "2". Any other non-empty text is passed on unchanged.
				if (cardType.equals("储蓄卡")) {
					cardType = "1";
				} else if (cardType.equals("信用卡")) {
					cardType = "2";
				}
			}

			String deposit = sisterBankNameEdit.getText().toString().trim();
			String validDate = validDateView.getText().toString().trim();
			String phoneNumber = phoneEdit.getText().toString().trim();

			if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankName)) {
				ToastUtils.showToast("请选择银行卡类型");
				return;
			}

			if (TextUtils.isEmpty(deposit) || TextUtils.isEmpty(deposit)) {
				ToastUtils.showToast("请输入银行所在的支行");
				return;
			}

			// An expiry is required only while its row is visible, so a debit card passes with an
			// empty date.
			if (TextUtils.isEmpty(validDate)
					&& validDateLayout.getVisibility() != View.GONE) {
				ToastUtils.showToast("请选择有效期");
				return;
			}

			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtils.showToast("请输入手机号码");
				return;
			}

			if (!DateCheckUtil.isMobileNumber(phoneNumber)) {
				ToastUtils.showToast("请输入正确的手机号码");
				return;
			}

			// 信用卡有效期
			String valideMonth = "";
			String valideYear = "";

			// With no date, month and year stay empty strings. Otherwise the part before the slash
			// is the month and the part after it is the year.
			if (!TextUtils.isEmpty(validDate)) {
				String[] dateStr = validDate.split("/");
				valideMonth = dateStr[0];
				valideYear = dateStr[1];
			}

			// Year comes before month here, matching the order of submitBankCard's last two
			// parameters.
			submitBankCard(cardholderName, number, bankName, deposit,
					phoneNumber, idCard, cardType, valideYear, valideMonth);

			break;
		}
		default:
			break;
		}
	}

	/**
	 * Carries the form values to ShopkeeperAction.addBankAccount and leaves the outcome in
	 * activity.resultBean.
	 */
	static class AddBankCardTask implements RunnableEx {
		private SkuAddBankCardActivity activity;
		private String holder, phone, bankName, cardNumber, branch, year, month, idCard, debitOrCredit;

		AddBankCardTask(SkuAddBankCardActivity activity, String holder, String phone, String bankName,
				String cardNumber, String branch, String year, String month, String idCard,
				String debitOrCredit) {
			this.activity = activity;
			this.holder = holder;
			this.phone = phone;
			this.bankName = bankName;
			this.cardNumber = cardNumber;
			this.branch = branch;
			this.year = year;
			this.month = month;
			this.idCard = idCard;
			this.debitOrCredit = debitOrCredit;
		}

		@Override
		public void run() {
			activity.resultBean = ShopkeeperAction.addBankAccount(activity, holder, phone, bankName,
					cardNumber, branch, year, month, idCard, debitOrCredit);
		}
	}

	/**
	 * An added card goes back to the card list as 1012, which reloads it.
	 */
	static class AddBankCardCallback implements AfterAction {
		private SkuAddBankCardActivity activity;

		AddBankCardCallback(SkuAddBankCardActivity activity) {
			this.activity = activity;
		}

		@Override
		public void doing() {
			DialogManager.dismissAlert();
			ResultBean result = activity.resultBean;
			// Only result code "1000" counts as success. A null result, meaning nothing came back,
			// gets the generic failure text.
			if (result != null && "1000".equals(result.getResultCode())) {
				ToastUtils.showToast("添加成功");
				activity.setResult(Constant.RESULT_CODE_ADD_BANK_CARD_SUCESS);
				activity.finish();
			} else {
				ToastUtils.showToast(result != null ? result.getReason() : "添加银行卡失败");
			}
		}
	}

	/**
	 * Stores the server's lookup of the card number in activity.resultBean for BankInfoCallback.
	 */
	static class BankInfoTask implements RunnableEx {
		private SkuAddBankCardActivity activity;
		private String cardNumber;

		BankInfoTask(SkuAddBankCardActivity activity, String cardNumber) {
			this.activity = activity;
			this.cardNumber = cardNumber;
		}

		@Override
		public void run() {
			activity.resultBean = ShopkeeperAction.loadBankCardInfo(activity, cardNumber);
		}
	}

	/**
	 * Fills the bank and card type the number belongs to and opens the second step; for a number
	 * the lookup does not know, the bank is picked by hand there.
	 */
	static class BankInfoCallback implements AfterAction {
		private SkuAddBankCardActivity activity;

		BankInfoCallback(SkuAddBankCardActivity activity) {
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void doing() {
			DialogManager.dismissAlert();
			ResultBean result = activity.resultBean;
			if (result == null) {
				ToastUtils.showToast("银行卡归属查询失败");
				return;
			}
			// The views are filled only when the code is "1000" and data is present; the data is
			// read as a map with the keys "bankName" and "type".
			if ("1000".equals(result.getResultCode()) && result.getResultData() != null) {
				Map<String, String> info = (Map<String, String>) result.getResultData();
				activity.bankNameView.setText(info.get("bankName"));
				activity.sisterBankNameView.setText(info.get("type"));
				activity.updateValidDateVisibility(info.get("type"));
			} else {
				ToastUtils.showToast(result.getReason());
			}
			// Runs after success and after a server-side error alike; only a null result keeps the
			// user on the first step.
			activity.showSecondStep();
		}
	}

	/**
	 * Writes the chosen expiry as "MM/YY", the form the submit step splits.
	 */
	static class DateSelectListener implements ChangeDateDialog.OnDateListener {
		private SkuAddBankCardActivity activity;

		DateSelectListener(SkuAddBankCardActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDateSet(int year, int month, int day) {
			// The day is ignored. year % 100 keeps the last two digits, so year 2031 and month 7
			// give "07/31". Locale.US keeps the digits ASCII for the later split.
			activity.validDateView.setText(String.format(Locale.US, "%02d/%02d", month, year % 100));
		}
	}
}
