/*
 * Discount-editing dialog: the constructor fixes the AlertDialog style, keeps the given discount
 * and builds the views, prefilling the field with it. The left button and the close button dismiss
 * through one listener that switches on view id. The right button does nothing until
 * setRightButton attaches the caller's action, and the caller then reads the value with getText().
 */
package com.bellavio.shopkeeper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SetDiscountDialog extends Dialog {
	private String discount;
	private EditText editText;
	private Context context;
	private ImageButton closeButton;
	private TextView leftButton;
	private TextView rightButton;
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			switch (v.getId()) {
			case R.id.button_left:
				dismiss();
				break;
			case R.id.btn_sku_dialog_update_title_close:
				dismiss();
				break;
			default:
				break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/**
	 * discount must not be null, because initView calls discount.length() to place the cursor.
	 */
	public SetDiscountDialog(Context context, String discount) {
		super(context, R.style.AlertDialog);
		this.discount = discount;
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// 设置窗口可以按返回键取消
		setCancelable(true);
		// 设置该窗口点击其它地方的时候不会消失
		setCanceledOnTouchOutside(false);
		// 不显示对话框标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_sku_set_discount, null);
		editText = (EditText) view.findViewById(R.id.et_sku_dialog_set_discount);
		editText.setText(discount);
		// Puts the cursor after the last character, for example at position 3 for "8.5", so typing
		// appends.
		editText.setSelection(discount.length());
		closeButton = (ImageButton) view.findViewById(R.id.btn_sku_dialog_update_title_close);
		leftButton = (TextView) view.findViewById(R.id.button_left);
		rightButton = (TextView) view.findViewById(R.id.button_right);
		leftButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		setContentView(view);
	}

	public String getText(){
	 return editText.getText().toString();
	}
	
	public EditText getEditText() {
		return editText;
	}

	/** 设置右边按钮及事件 */
	public void setRightButton(String text, View.OnClickListener listener) {
		// Replaces any earlier listener. The dialog is not dismissed for the caller, so the
		// listener must do that itself if needed.
		rightButton.setText(text);
		rightButton.setOnClickListener(listener);
	}

	
}
