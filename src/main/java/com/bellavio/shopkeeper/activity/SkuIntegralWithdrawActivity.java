/*
 * Lets the user turn cash points into a withdrawal to a bank account. It shows the cash-point
 * figure passed in the launching intent, loads the user's bank accounts in the background and
 * preselects the first one, and lets the user pick another account from a dialog. The loaded list
 * is kept in result and the chosen account's id in accountId. loadBankAccount fills both, the
 * dialog listener reads the list and changes accountId, and withdraw sends accountId with the
 * typed amount. A successful withdrawal sets RESULT_OK and closes the screen; a failed one shows a
 * toast and leaves it open.
 */
package com.bellavio.shopkeeper.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetix.android.action.AfterAction;
import com.dratetix.android.action.AsyncAction;
import com.dratetix.android.action.RunnableEx;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.action.ShopkeeperAction;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.ImgConstant;
import com.bellavio.shopkeeper.bean.RequestConstant;
import com.bellavio.shopkeeper.bean.SkuBankAccountDetails;
import com.bellavio.shopkeeper.dialog.SingleChoiceDialog;
import com.bellavio.shopkeeper.dialog.SingleChoiceListener;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.AccountFormatUtil;
import com.bellavio.shopkeeper.util.ImageLoaderUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.TitleBarView;

import java.util.ArrayList;

public class SkuIntegralWithdrawActivity extends SkuBaseActivity implements View.OnClickListener {

	private TitleBarView titleBar;
	private RelativeLayout selectAccountLayout;
	private TextView cashPointView;
	TextView bankNameView, accountView;
	private ImageView bankLogo;
	private Button withdrawButton;
	private EditText moneyInput;
	
	/**
	 * Id of the account shown in the account row. It is set from the first loaded account or from
	 * a dialog choice, and it stays null until one of those happens.
	 */
	String accountId;
	
	/**
	 * Last bank-account list response. It is written on the background thread and later read by
	 * the load callback and by the dialog listener.
	 */
	ResultBean result;
	ResultBean withdrawResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_integral_withdraw);
		initBaseViews();
		
		findViews();
		
		showCashPoint();
		
		setupTitleAndListeners();
		
		// Runs after findViews, because its callback fills the logo, name and account views.
		loadBankAccount();
	}

	private void showCashPoint() {
		// The extra is shown exactly as passed; it is not parsed or formatted.
		String cp = getIntent().getStringExtra("cashPoint");
		cashPointView.setText(cp);
	}
	
	private void showBankLogo(String bankName) {
		// The map turns a bank name into a drawable name. A bank missing from the map, or mapped
		// to an empty name, gets the generic logo.
		String logoName = (String) ImgConstant.getBankImgMap().get(bankName);
		if (!TextUtils.isEmpty(logoName)) {
			// 存在于当前银行图片名字库中
			int resId = ImageLoaderUtils.getDrawableId(logoName);
			bankLogo.setImageResource(resId);
		} else {
			// 不存在则显示默认未知logo
			bankLogo.setImageResource(R.drawable.bank_unknown);
		}
	}

	private void setupTitleAndListeners() {
		titleBar.setTitle("积分提现");
		selectAccountLayout.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
	}

	private void findViews() {
		titleBar = (TitleBarView) findViewById(R.id.sku_titlebar);
		selectAccountLayout = (RelativeLayout) findViewById(R.id.rl_sku_integral_withdraw_select_account);
		cashPointView = (TextView) findViewById(R.id.tv_sku_integral_withdraw_cash_point);
		bankLogo = (ImageView) findViewById(R.id.iv_sku_integral_withdraw_bank_logo);
		bankNameView = (TextView) findViewById(R.id.tv_sku_integral_withdraw_bank_name);
		accountView = (TextView) findViewById(R.id.tv_sku_integral_withdraw_account);
		withdrawButton = (Button) findViewById(R.id.btn_sku_integral_withdraw);
		moneyInput = (EditText) findViewById(R.id.et_sku_integral_withdraw_money);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_sku_integral_withdraw_select_account:
			showAccountChoiceDialog();
			break;

		case R.id.btn_sku_integral_withdraw:
			// Only emptiness is checked here; the amount text is sent as typed.
			String money = moneyInput.getText().toString();
			if (!TextUtils.isEmpty(money)) {
				withdraw(accountId, money);
			} else {
				ToastUtils.showToast("请输入提现金额");
			}
			break;
		}
	}
	
	/**
	 * 弹出可选列表，供用户选择提现账户
	 */
	private void showAccountChoiceDialog() {
		SingleChoiceDialog dialog = new SingleChoiceDialog(this, R.style.AlertDialog);
		dialog.setTitle("选择提现账户");
		dialog.setOtherText("绑定其他银行卡");
		// Passing the current account label lets the dialog mark which entry is active.
		dialog.setSelectedText(accountView.getText().toString());
		dialog.setChoiceListener(new SingleChoiceListener() {
			@Override
			public void choiced(String choice) {
				// The chosen string carries no id, so each account's label is rebuilt exactly as
				// loadBankAccount builds it (bank name, " 尾号", formatted card number) and compared
				// for equality. A choice that matches no label, such as the other-card entry,
				// changes nothing.
				if (result != null && "1000".equals(result.getResultCode())) {
					ArrayList ls = result.getList();
					if (ls != null && ls.size() > 0) {
						for (int i = 0; i < ls.size(); i++) {
							SkuBankAccountDetails bankObj = (SkuBankAccountDetails) ls.get(i);
							if (bankObj != null) {
								String bankName = bankObj.getBankName();
								String myBankName = bankName + " 尾号" + AccountFormatUtil.convertPhoneOrBankNumber(bankObj.getBankCardNo());
								if (myBankName.equals(choice)) {
									accountId = bankObj.getId();
									
									showBankLogo(bankName);  // 显示银行图标
									bankNameView.setText(bankName);
									accountView.setText(choice);
									// Stops at the first label that matches, so if two accounts
									// share a label, the earlier one in the list is selected.
									return;
								}
							}
						}
					}
				}
			}
		});
		dialog.show();
	}
	
	/** 加载银行账户 */
	private void loadBankAccount() {
		DialogManager.showAlert(this, R.string.loading, true);
		
		RunnableEx loadAction = new RunnableEx() {
			@Override
			public void run() {
				// Runs off the UI thread; the AfterAction callback reads the field only after this
				// returns.
				result = ShopkeeperAction.loadMyBankAccount(SkuIntegralWithdrawActivity.this);
			}
		};
		AfterAction callback = new AfterAction() {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void doing() {
				DialogManager.dismissAlert();
				if(result != null && "1000".equals(result.getResultCode())) {
					ArrayList<SkuBankAccountDetails> ls = result.getList();
					if(ls != null && ls.size() > 0) {
						// The first account becomes the default selection. A failed load or an
						// empty list leaves the row and accountId unchanged.
						SkuBankAccountDetails bankObj = ls.get(0);
						String bankName = bankObj.getBankName();
						accountId = bankObj.getId();
						
						showBankLogo(bankName);  // 显示银行图标
						bankNameView.setText(bankName);
						String myBankName = bankName + " 尾号" + AccountFormatUtil.convertPhoneOrBankNumber(bankObj.getBankCardNo());
						accountView.setText(myBankName);
					}
				}
			}
		};
		
		new AsyncAction(loadAction, callback).execute();
	}
	
	/** 提现 */
	private void withdraw(final String bankAccountId, final String amount) {
		DialogManager.showAlert(this, R.string.loading, true);
		
		RunnableEx withdrawTask = new RunnableEx() {
			@Override
			public void run() {
				// The amount is passed as the raw string taken from the input field.
				withdrawResult = ShopkeeperAction.withdraw(SkuIntegralWithdrawActivity.this, bankAccountId, amount);
			}
		};
		AfterAction withdrawCallback = new AfterAction() {
			@Override
			public void doing() {
				DialogManager.dismissAlert();
				// Only result code "1000" counts as success here; anything else, including a null
				// result, takes the failure toast.
				if (withdrawResult != null && "1000".equals(withdrawResult.getResultCode())) {
					ToastUtils.showToast("积分提现申请提交成功！");
					SkuIntegralWithdrawActivity.this.setResult(RequestConstant.RESULT_OK);
					SkuIntegralWithdrawActivity.this.finish();
				} else {
					ToastUtils.showToast("提现申请提交失败，请重新尝试。");
				}
			}
		};
		
		new AsyncAction(withdrawTask, withdrawCallback).execute();
	}
}
