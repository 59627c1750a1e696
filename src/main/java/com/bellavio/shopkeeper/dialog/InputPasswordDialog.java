/*
 * Pay-password dialog: initView inflates the layout and wires two taps, while callers read the
 * entered password through getPasswordView(). The close button dismisses it, and the cash/integral
 * row opens a SingleChoiceDialog for changing the pay account and then dismisses this dialog. Both
 * constructors end in initView, which requests no title before setContentView, the order Android
 * requires for window features.
 */
package com.bellavio.shopkeeper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.view.editlibrary.GridPasswordView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class InputPasswordDialog extends Dialog {
	private Context context;
	private GridPasswordView passwordView;
	private ImageButton closeButton;
	private RelativeLayout cashIntegralLayout;
	private TextView titleView;
	private TextView moneyView;

	/**
	 * Field initializers run before the constructor body, so both listeners already exist when
	 * initView attaches them.
	 */
	private View.OnClickListener closeListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			dismiss();
			NBSEventTraceEngine.onClickEventExit();
		}
	};
	private View.OnClickListener changeAccountListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// SingleChoiceDialog casts the context to Activity when it starts loading accounts, so
			// this dialog must be built with an Activity context.
			SingleChoiceDialog dialog = new SingleChoiceDialog(context, R.style.AlertDialog);
			dialog.setTitle(getContext().getString(R.string.sku_change_pay_account));
			dialog.setOtherText(getContext().getString(R.string.sku_bind_other_bankcard));
			dialog.show();
			// This dialog closes once the account dialog is shown and is not reopened here.
			InputPasswordDialog.this.dismiss();
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	public InputPasswordDialog(Context context,int themeResId) {
		// 设置对话框样式
		super(context,themeResId);
		initView(context);
	}

	public InputPasswordDialog(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context){

		this.context = context;
		// 设置窗口可以按返回键取消
		setCancelable(true);
		// 设置该窗口点击其它地方的时候不会消失
		setCanceledOnTouchOutside(false);
		// 不显示对话框标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_sku_input_pay_password, null);
		titleView=(TextView)view.findViewById(R.id.tv_sku_dialog_input_password_title);
		moneyView=(TextView)view.findViewById(R.id.tv_sku_dialog_input_password_money);
		closeButton=(ImageButton)view.findViewById(R.id.btn_sku_dialog_input_password_close);
		cashIntegralLayout=(RelativeLayout)view.findViewById(R.id.rl_sku_dialog_input_password_cash_integral);
  		cashIntegralLayout.setOnClickListener(changeAccountListener);
		closeButton.setOnClickListener(closeListener);
		passwordView=(GridPasswordView)view.findViewById(R.id.gpv_sku_dialog_input_pay_password);
  		setContentView(view);
	}

	public GridPasswordView getPasswordView() {
		return passwordView;
	}


}
