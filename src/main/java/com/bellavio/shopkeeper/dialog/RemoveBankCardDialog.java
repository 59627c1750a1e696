/*
 * Password dialog for removing a bank card: initView inflates dialog_sku_remove_bank_card, and the
 * close button only dismisses. The caller reads and acts on the entry through getPasswordView().
 * The view IDs share names with InputPasswordDialog's but are looked up in this dialog's own
 * layout.
 */
package com.bellavio.shopkeeper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.view.editlibrary.GridPasswordView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class RemoveBankCardDialog extends Dialog {
	private Context context;
	private GridPasswordView passwordView;
	private Button closeButton;
	private TextView titleView;
	
	/**
	 * Initialized before the constructor body runs, so it is ready when initView attaches it.
	 */
	private View.OnClickListener closeListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			dismiss();
			NBSEventTraceEngine.onClickEventExit();
		}
	};
 
	
	public RemoveBankCardDialog(Context context) {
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
				R.layout.dialog_sku_remove_bank_card, null);
		titleView=(TextView)view.findViewById(R.id.tv_sku_dialog_input_password_title);
		// Cast to Button, unlike the ImageButton in InputPasswordDialog; the layout's view must be
		// a Button or the cast throws ClassCastException.
		closeButton=(Button)view.findViewById(R.id.btn_sku_dialog_input_password_close);
  		closeButton.setOnClickListener(closeListener);
		passwordView=(GridPasswordView)view.findViewById(R.id.gpv_sku_dialog_input_pay_password);
  		setContentView(view);
	}

	/**
	 * Callers read the entered pay password through this view.
	 */
	public GridPasswordView getPasswordView() {
		return passwordView;
	}
	 
 
	 
}
