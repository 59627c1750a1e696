/*
 * Builds a titled edit dialog in code. The constructor lays out the title, the edit box prefilled
 * with the rule and two equal-width buttons, and the caller then wires the confirm button and
 * reads the text back. The back key cancels it, but taps outside do not, so it closes only through
 * a button, back or code.
 */
package com.bellavio.shopkeeper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 积分设置框: shows the integral rule in an edit box for the merchant to change. The left button
 * only closes; the confirm button does nothing until setConfirmButton, and its listener reads
 * getText() and closes the dialog itself (as in SetDiscountDialog and UpdateEditDialog). Built in
 * code.
 */
public class IntegralSettingDialog extends Dialog {
	private EditText editText;
	private TextView leftButton;
	private TextView confirmButton;

	/**
	 * Used only by the left button; it closes without reading the box, so typed changes are
	 * dropped.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

	/**
	 * rule is the current integral rule text; null shows an empty box.
	 */
	public IntegralSettingDialog(Context context, String rule) {
		super(context);
		initView(context, rule);
	}

	private void initView(Context context, String rule) {
		// 设置窗口可以按返回键取消
		setCancelable(true);
		// 设置该窗口点击其它地方的时候不会消失
		setCanceledOnTouchOutside(false);
		// 不显示对话框标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		// 16dp in pixels, rounded: density 2.0 gives 32 px, and half of that, 16 px, becomes the
		// title's bottom padding.
		int padding = (int) (16 * density + 0.5f);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(8 * density);
		root.setBackground(background);

		TextView titleView = new TextView(context);
		titleView.setText("积分设置");
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(padding, padding, padding, padding / 2);
		root.addView(titleView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		editText = new EditText(context);
		editText.setText(rule);
		// Puts the cursor after the existing text so typing appends; the length is read from the
		// box, so a null rule gives position 0.
		editText.setSelection(editText.getText().length());
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		editParams.setMargins(padding, 0, padding, padding);
		root.addView(editText, editParams);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		leftButton = createButton(context, "取消", padding);
		// Starts with no label until setConfirmButton supplies one.
		confirmButton = createButton(context, "", padding);
		// Width 0 with weight 1 on both buttons splits the row in half whatever the label lengths.
		buttons.addView(leftButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(confirmButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		leftButton.setOnClickListener(clickListener);
		// Comes after requestWindowFeature, because Android requires window features to be
		// requested before content is added.
		setContentView(root);
		// A transparent window background lets the rounded white root show its corners instead of
		// the default window frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private TextView createButton(Context context, String text, int padding) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextSize(16);
		button.setTextColor(0xFF037BFF);
		button.setGravity(Gravity.CENTER);
		button.setPadding(padding, padding, padding, padding);
		return button;
	}

	/** 设置确认按钮及事件 */
	public void setConfirmButton(String text, View.OnClickListener listener) {
		// A second call replaces both the label and the listener, and the earlier listener is no
		// longer called.
		confirmButton.setText(text);
		confirmButton.setOnClickListener(listener);
	}

	/**
	 * Returns the raw typed text, untrimmed.
	 */
	public String getText() {
		// Reads the box on every call, so it returns whatever is typed at that moment, including
		// "" if the box was cleared.
		return editText.getText().toString();
	}
}
