/*
 * Lets the user pick a bank and a card type. It loads bank names in the background, builds one
 * radio button per name in bankGroup, and returns the checked card type and bank name to the
 * caller as soon as any bank button is clicked. The card type comes from the static typeGroup,
 * with the debit option checked at the start.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dratetix.android.action.AfterAction;
import com.dratetix.android.action.AsyncAction;
import com.dratetix.android.action.RunnableEx;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.action.ShopkeeperAction;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class SkuSelectBankActivity extends SkuBaseActivity {

	private TitleBarView titleBar;
	private RadioGroup bankGroup;
	private RadioGroup typeGroup;
	private RadioButton debitCardButton;

	ResultBean result;
	
	/**
	 * Each item is cast to CharSequence to become a button label.
	 */
	List banks = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_select_bank);
		super.initBaseViews();
		
		findViews();
		setupViews();
		loadBankList();
	}
	
	private void loadBankList() {
		DialogManager.showAlert(this, R.string.loading, false);
		
		RunnableEx loadTask = new RunnableEx() {
			@Override
			public void run() {
				result = ShopkeeperAction.loadBankList(SkuSelectBankActivity.this);
			}
		};
		AfterAction loadCallback = new AfterAction() {
			@Override
			public void doing() {
				DialogManager.dismissAlert();
				if (result != null && "1000".equals(result.getResultCode())) {
					List bankList = result.getList();
					// A success with an empty or null list keeps banks as it was, but
					// populateBankButtons still runs.
					if (bankList != null && bankList.size() > 0) {
						banks.clear();
						banks.addAll(bankList);
					}
					populateBankButtons();
				}
			}
		};
		new AsyncAction(loadTask, loadCallback).execute();
	}
	
	private void findViews() {
		titleBar = (TitleBarView) findViewById(R.id.sku_titlebar);
		typeGroup = (RadioGroup) findViewById(R.id.rg_sku_select_bank_type);
		bankGroup = (RadioGroup) findViewById(R.id.rg_sku_select_bank);
		debitCardButton = (RadioButton) findViewById(R.id.rb_sku_select_bank_debit_card);
	}
	
	private void setupViews() {
		titleBar.setTitle("选择银行");
		debitCardButton.setChecked(true);
		
		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// 选择了不同的账户类型，应动态加载银行列表
			}
		});
	}
	
	/** 根据银行数据动态生成银行按钮 */
	final void populateBankButtons() {
		// Buttons are appended to bankGroup without clearing it first, so each call adds a full
		// set.
		for (int i = 0; i < banks.size(); i++) {
			RadioButton button = new RadioButton(this);
			button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			button.setText((CharSequence) banks.get(i));
			
			button.setPadding(25, 5, 5, 5);
			button.setTextSize(14);
			button.setTextColor(getResources().getColor(R.color.sku_default_text));
			
			// The empty ColorDrawable hides the standard radio circle, and the selector on the
			// left shows the checked state instead. setBounds is needed because
			// setCompoundDrawables draws with the drawable's own bounds.
			button.setButtonDrawable(new ColorDrawable());
			Drawable img = getResources().getDrawable(R.drawable.sku_icon_check_selector);
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			button.setCompoundDrawables(img, null, null, null);
			
			bankGroup.addView(button);
			// The first bank is checked by default.
			if (i == 0) {
				button.setChecked(true);
			}
			
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click on a RadioButton checks it before onClick runs, so the returned bank
					// is the one just tapped.
					returnSelectedBank();
					SkuSelectBankActivity.this.finish();
				}
			});
		}
		
		RadioButton firstButton = (RadioButton)bankGroup.getChildAt(0);
		if (firstButton != null) {
			firstButton.setChecked(true);
		}
	}
	
	final void returnSelectedBank() {
		Intent intent = new Intent();
		
		// RadioGroup gives each added child an id, which is why buttons made in code can be found
		// through getCheckedRadioButtonId.
		intent.putExtra("type", 
				((RadioButton) findViewById(typeGroup.getCheckedRadioButtonId())).getText().toString());
		intent.putExtra("bank_name",
				((RadioButton) findViewById(bankGroup.getCheckedRadioButtonId())).getText().toString());
		
		setResult(0, intent);
	}
}
