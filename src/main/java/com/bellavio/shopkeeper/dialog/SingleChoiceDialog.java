/*
 * Bank-account picker: constructing it builds the views and at once starts loadAccounts(), so the
 * context must be an Activity, since it is cast to one for the loading alert and the error
 * dialogs. ActionRunnable runs loadAction, which stores the result of
 * ShopkeeperAction.loadMyBankAccount in loadResult. It then runs loadResultAction, which checks
 * the result code, fills accounts, adds one radio button per account and hides the loading alert.
 * Each button's text is "bankName(last four)" and its tag is the account id; a tap parses that
 * text back and reports it to the nested SingleChoiceListener and to the listener set with
 * setChoiceListener.
 */
package com.bellavio.shopkeeper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratetix.android.action.ActionRunnable;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.action.ShopkeeperAction;
import com.bellavio.shopkeeper.bean.SkuBankAccountDetails;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.AccountFormatUtil;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private Button closeButton;
	private RadioGroup accountRadioGroup;
	private TextView titleView;
	private TextView otherTextView;
	private SingleChoiceListener listener;
	/**
	 * Spelled out in full because the nested interface SingleChoiceListener below shadows the
	 * package type with the same simple name.
	 */
	private com.bellavio.shopkeeper.dialog.SingleChoiceListener choiceListener;
	private List<SkuBankAccountDetails> accounts = new ArrayList<SkuBankAccountDetails>();
	private String selectedAccount = "";
	/**
	 * Hands the load result from loadAction to loadResultAction; it is set back to null after a
	 * successful load.
	 */
	private ResultBean loadResult;
	private View.OnClickListener closeListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			SingleChoiceDialog.this.dismiss();
			NBSEventTraceEngine.onClickEventExit();
		}
	};
	
	public SingleChoiceDialog(Context context) {
		super(context);
		// Stored before initView, which inflates the layout and starts loading from this field.
		this.context=context;
		initView();
	}
	public SingleChoiceDialog(Context context,int theme){
		super(context,theme);
		this.context=context;
		initView();
	}
	public void setTitle(String title){
		titleView.setText(title);
	}
 
	private void initView() {
		// 设置窗口可以按返回键取消
		setCancelable(true);
		// 设置该窗口点击其它地方的时候不会消失
		setCanceledOnTouchOutside(false);
		// 不显示对话框标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_sku_single_choice, null);
		titleView=(TextView)view.findViewById(R.id.tv_dialog_sku_single_choice_title);
		accountRadioGroup=(RadioGroup)view.findViewById(R.id.rg_dialog_sku_single_choice);
		closeButton=(Button)view.findViewById(R.id.btn_dialog_sku_single_choice_close);
		closeButton.setOnClickListener(closeListener); 
		otherTextView=(TextView)view.findViewById(R.id.tv_dialog_sku_single_choice_other);
		otherTextView.setOnClickListener(this);
		setContentView(view);
 		// Loading starts during construction, before show() is called.
 		loadAccounts();
	}

	/**
	 * 加载账号列表
	 */
	private void loadAccounts() {
		DialogManager.showAlert((Activity) context, R.string.loading, true);
		IDataAction loadAction =new IDataAction() {
 			@Override
			public Object actionExecute(Object object) {
 				loadResult = ShopkeeperAction.loadMyBankAccount(context);
 				return null;
			}
		};
		
		IDataAction loadResultAction =new IDataAction() {
 			@Override
			public Object actionExecute(Object object) {
  				if (null != loadResult){
  					// "1000" means success. "2002" shows the logout dialog, "2004" shows the
  					// no-authority message, and any other code toasts the reason.
  					if (loadResult.getResultCode().equals("1000")){
   						List<SkuBankAccountDetails> list=(List<SkuBankAccountDetails>) loadResult.getList();
						// A null list keeps the previous accounts, but buttons are still added for
						// them.
						if (null!=list){
							accounts.clear();
 							accounts.addAll(list);
 						}
						//获取填充账号信息
   						addAccountButtons();
 						// 账户信息加载成功事件
 						if (listener != null) {
 							listener.onAccountsLoaded(SingleChoiceDialog.this);
 						}
  						loadResult = null;
  					}else{

						if(TextUtils.equals("2002", loadResult.getResultCode())) {
							AppInfo.getInstance().showLoginOutDialog((Activity) context);
						} else if(TextUtils.equals("2004", loadResult.getResultCode())) {
							AppInfo.getInstance().showKickedDialog((Activity) context,context.getString(R.string.sku_illegal_operation_no_authority));
						}  else {
							ToastUtils.showToast(loadResult.getReason());
						}

   					}
  				}else{
					ToastUtils.showToast(context.getString(R.string.loding_failure));
   				}
  				// Reached on every path, so the loading alert closes whether the load succeeded or
  				// not.
  				DialogManager.dismissAlert();
   				return null;
			}
		};
		
		ActionRunnable loadRunnable=new ActionRunnable(loadAction, loadResultAction);
		loadRunnable.start();
	}
	/**
	 * 获取填充账号信息
	 */
	private void addAccountButtons(){
		// Each button's id is its index, for example 0 for the first account; the click handler
		// finds the checked button by that id.
		for (int i = 0; i < accounts.size(); i++) {
			RadioButton radioButton=new RadioButton(context);
			radioButton.setId(i);
			radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			SkuBankAccountDetails details=accounts.get(i);
			radioButton.setPadding(5, 5, 5, 5);
			radioButton.setTextSize(14);
			radioButton.setTextColor(context.getResources().getColor(R.color.sku_default_text));
			radioButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sku_radiobutton_underline_bg));
			radioButton.setButtonDrawable(new ColorDrawable());
			Drawable drawable = context.getResources().getDrawable(R.drawable.sku_icon_check_selector);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			radioButton.setCompoundDrawables(null, null, drawable, null);
			radioButton.setTag(details.getId());
			accountRadioGroup.addView(radioButton);
 			if (null!=details){
				String cardNo = details.getAccount().trim();
				String bankName = details.getBankName().trim();
 				// Keeps only the part before the first "(", so "Bank(Branch)" becomes "Bank" and
 				// the later split on "(" recovers the name.
 				if(!TextUtils.isEmpty(bankName) && bankName.contains("(")){
					bankName = bankName.split("\\(")[0];
				}
				// The account needs at least four characters: "12345678" gives "5678" and the text
				// "Bank(5678)", while a shorter value makes substring throw.
				String tailCardNo = cardNo.substring(cardNo.length() - 4);
				radioButton.setText(bankName+"("+tailCardNo+")");  
				// Checks this button when the full account contains selectedAccount, which
				// setSelectedText derives.
				if (details.getAccount().contains(selectedAccount)) {
					accountRadioGroup.check(radioButton.getId());
 				}
 			}
			radioButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// Reads the group's checked button rather than v; "Bank(5678)" splits into
					// bankName "Bank" and account "5678".
					RadioButton currentRadioButton = (RadioButton) findViewById(accountRadioGroup.getCheckedRadioButtonId());
					String cardInfo = currentRadioButton.getText().toString();
					String bankName = cardInfo.split("\\(")[0];
					String account = cardInfo.split("\\(")[1].split("\\)")[0];
					String accountId = currentRadioButton.getTag().toString();
					if (listener != null) {
 						listener.onAccountSelected(bankName, account,accountId,SingleChoiceDialog.this);
					}
					// Only this path dismisses; with just the nested listener set, the dialog
					// stays open after a choice.
					if (choiceListener != null) {
						// the text of the choice as the withdraw screen shows it: "bank 尾号1234"
						choiceListener.choiced(bankName + " 尾号" + account);
						dismiss();
					}
					NBSEventTraceEngine.onClickEventExit();
 				}
			});
		}
 	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
	}
 	 
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
 		// The "other" text only dismisses the dialog; its wording comes from setOtherText.
 		case R.id.tv_dialog_sku_single_choice_other:
 			this.dismiss();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	public void setOtherText(String message){
		otherTextView.setText(message);
	}

	/**
	 * The shown text of the account in use ("bank 尾号1234"); its last four digits pick the
	 * button checked.
	 */
	public void setSelectedText(String text) {
		// selectedAccount is read only when the buttons are built, so this must be called before
		// the load result is handled to preselect anything.
		selectedAccount = AccountFormatUtil.convertPhoneOrBankNumber(text);
	}

	public void setChoiceListener(com.bellavio.shopkeeper.dialog.SingleChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}
	
	/**
	 * onAccountsLoaded follows a successful load once the buttons exist; onAccountSelected gets
	 * the bank name, the last four characters and the account id.
	 */
	public interface SingleChoiceListener {
		void onAccountSelected(String bankName, String account,String id,SingleChoiceDialog dialog);
		void onAccountsLoaded(SingleChoiceDialog dialog);
	}
 }
