/*
 * Shows one saved bank card passed in through the intent and lets the user unbind it or make it
 * the default. The card's id from that extra is kept in bankCardId and used by both actions.
 * Unbinding opens a password dialog; once a full password is typed, the server checks it, and on
 * success the screen closes with a result code and the card id. Setting the default calls the
 * server and closes the screen with its own result code. Both tasks store their result in
 * resultBean for their callbacks to read.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetix.android.action.AfterAction;
import com.dratetix.android.action.AsyncActionRunner;
import com.dratetix.android.action.RunnableEx;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.action.ShopkeeperAction;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.ImgConstant;
import com.bellavio.shopkeeper.bean.SkuBankAccountDetails;
import com.bellavio.shopkeeper.bean.constant.Constant;
import com.bellavio.shopkeeper.dialog.RemoveBankCardDialog;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.ImageLoaderUtils;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.StringUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.TitleBarView;
import com.bellavio.shopkeeper.view.editlibrary.OnPasswordChangedListener;

/**
 * 银行卡账号详情
 * 
 *
 */
public class SkuBankCardDetailActivity extends SkuBaseActivity implements
		View.OnClickListener {

	private TextView removeBindView;
	private TextView setDefaultView;
	private TitleBarView titleBar;
	TextView bankNameView;
	private TextView cardTypeView;
	private TextView cardNumberView;
	private ImageView bankLogoView;
	ResultBean resultBean;
	RemoveBankCardDialog removeDialog;
	/**
	 * Stays empty when the intent carries no card details.
	 */
	String bankCardId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_bank_card_detail);
		initBaseViews();
		findViews();
		loadBankCardDetails();
		setListeners();
	}

	// 显示银行卡详情
	private void loadBankCardDetails() {
		Intent intent = getIntent();
		// The details arrive as a Serializable extra under the key "SkuBankAccountDetails";
		// without it the views stay blank.
		SkuBankAccountDetails bankAccountDetails = (SkuBankAccountDetails) intent
				.getSerializableExtra("SkuBankAccountDetails");

		if (bankAccountDetails != null) {
			// 银行卡ID
			bankCardId = bankAccountDetails.getId();

			// 是否是默认
			String isDefault = bankAccountDetails.getIsDefault();
			String defaultTag = "";
			// A flag of "1" appends "(默认)" to the shown bank name.
			if (isDefault.equals("1")) {
				defaultTag = "(默认)";
			}

			// 银行名称
			String bankName = bankAccountDetails.getBankName().trim();

			// Everything from the first "(" on is dropped, so "name(suffix)" becomes "name". That
			// shorter name is also the key for the logo lookup.
			if (!TextUtils.isEmpty(bankName) && bankName.contains("(")) {
				String[] bankNames = bankName.split("\\(");
				bankName = bankNames[0];
			}

			// 设置图标
			setBankLogo(bankLogoView, bankName);
			bankNameView.setText(bankName + defaultTag);

			// 卡类型
			String cardType = bankAccountDetails.getType().trim();
			cardTypeView.setText(cardType);

			// 银行卡号
			String cardNumber = bankAccountDetails.getAccount().trim();
			cardNumberView.setText(StringUtils.formatCardNumber(cardNumber));
		}
	}

	// 银行LOGO
	private void setBankLogo(ImageView logoView, String bankName) {
		// The bank name is looked up in ImgConstant's map; a missing or empty image name falls
		// back to bank_unknown.
		String bankNameImg = (String) ImgConstant.getBankImgMap().get(bankName);
		if (!TextUtils.isEmpty(bankNameImg)) {
			logoView.setImageResource(ImageLoaderUtils.getDrawableId(bankNameImg));
		} else {
			logoView.setImageResource(R.drawable.bank_unknown);
		}

	}

	// 删除银行卡
	private void deleteBankCard(String id) {
		DialogManager.showAlert(this, R.string.loading, false);
		RemoveCardTask removeTask = new RemoveCardTask(this, id);
		RemoveCardCallback removeCallback = new RemoveCardCallback(this);
		new AsyncActionRunner(removeTask, removeCallback).execute();
	}

	private void findViews() {
		removeBindView = (TextView) findViewById(R.id.tv_sku_bank_card_detail_remove_bind);
		setDefaultView = (TextView) findViewById(R.id.tv_sku_bank_card_detail_set_default);
		titleBar = (TitleBarView) findViewById(R.id.sku_titlebar_bank_card_detail);
		bankNameView = (TextView) findViewById(R.id.tv_sku_my_bank_card_bank_name);
		cardTypeView = (TextView) findViewById(R.id.tv_sku_my_bank_card_type);
		cardNumberView = (TextView) findViewById(R.id.tv_sku_my_bank_card_number);
		bankLogoView = (ImageView) findViewById(R.id.iv_sku_my_bank_card_bank_logo);
	}

	// 解除绑定
	private OnPasswordChangedListener passwordListener = new RemoveCardPasswordListener(
			this);

	// 设置点击监听和标题
	private void setListeners() {
		removeBindView.setOnClickListener(this);
		setDefaultView.setOnClickListener(this);
		titleBar.setTitle("银行卡详情");
	}

	// 设置默认银行卡
	private void setDefaultBankCard() {
		DialogManager.showAlert(this, R.string.loading, false);
		SetDefaultTask defaultTask = new SetDefaultTask(this);
		SetDefaultCallback defaultCallback = new SetDefaultCallback(this);
		new AsyncActionRunner(defaultTask, defaultCallback).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 删除绑定
		case R.id.tv_sku_bank_card_detail_remove_bind:
			// A new dialog is made on each tap, and RemoveCardTask later reads the password from
			// this instance.
			removeDialog = new RemoveBankCardDialog(this);
			removeDialog.getPasswordView().setOnPasswordChangedListener(passwordListener);
			removeDialog.show();
			break;
		case R.id.tv_sku_bank_card_detail_set_default:
			setDefaultBankCard();
			break;
		default:
			break;
		}
	}

	/**
	 * A full pay password closes the dialog and removes the card.
	 */
	static class RemoveCardPasswordListener implements OnPasswordChangedListener {
		private SkuBankCardDetailActivity activity;

		RemoveCardPasswordListener(SkuBankCardDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(String psw) {
		}

		@Override
		public void onMaxLength(String psw) {
			// The dialog is only dismissed, not cleared, so RemoveCardTask can still read its
			// password view.
			activity.removeDialog.dismiss();
			activity.deleteBankCard(activity.bankCardId);
		}
	}

	/**
	 * Checks the pay password typed in the remove dialog on the server; the list screen then
	 * removes the card it gets back with 1011.
	 */
	static class RemoveCardTask implements RunnableEx {
		private SkuBankCardDetailActivity activity;
		private String id;
		private String password;

		RemoveCardTask(SkuBankCardDetailActivity activity, String id) {
			this.activity = activity;
			this.id = id;
			// The password is read here in the constructor, before the task runs.
			this.password = activity.removeDialog.getPasswordView().getPassWord();
		}

		@Override
		public void run() {
			ResultBean keyResult = SkuApi.getInstance().getPublicKey();
			// With no key result, null is passed as the key to the password check.
			String publicKey = keyResult != null ? (String) keyResult.getResultData() : null;
			activity.resultBean = SkuApi.getInstance().authByPayPassword(password, publicKey);
		}
	}

	static class RemoveCardCallback implements AfterAction {
		private SkuBankCardDetailActivity activity;

		RemoveCardCallback(SkuBankCardDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void doing() {
			DialogManager.dismissAlert();
			ResultBean result = activity.resultBean;
			if (result != null && "1000".equals(result.getResultCode())) {
				// The result carries the card id under "id", so the screen that receives it knows
				// which card was unbound.
				activity.setResult(Constant.RESULT_CODE_BANK_CARD_REMOVE_BIND_SUCESS, new Intent().putExtra("id", activity.bankCardId));
				activity.finish();
			} else {
				ToastUtils.showToast(result != null ? result.getReason() : "解除绑定失败");
			}
		}
	}

	static class SetDefaultTask implements RunnableEx {
		private SkuBankCardDetailActivity activity;

		SetDefaultTask(SkuBankCardDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Uses the id taken from the intent extra, which is empty if no details were passed.
			activity.resultBean = ShopkeeperAction.setDefaultBankAccount(activity, activity.bankCardId);
		}
	}

	static class SetDefaultCallback implements AfterAction {
		private SkuBankCardDetailActivity activity;

		SetDefaultCallback(SkuBankCardDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void doing() {
			DialogManager.dismissAlert();
			ResultBean result = activity.resultBean;
			// Only "1000" counts as success; a null result gets the generic failure text.
			if (result != null && "1000".equals(result.getResultCode())) {
				ToastUtils.showToast("设置成功");
				activity.setResult(Constant.RESULT_CODE_BANK_CARD_SET_DEFAULT_SUCESS);
				activity.finish();
			} else {
				ToastUtils.showToast(result != null ? result.getReason() : "设置失败");
			}
		}
	}
}
