/*
 * Dialog with no title bar that edits one line of text. The constructors inflate the layout and
 * wire the buttons, and getText/setText read and write the field. The cancel and close buttons
 * only dismiss the dialog. The right button does nothing until setRightButton gives it a label and
 * handler.
 */
package com.bellavio.shopkeeper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;

public class UpdateTitleDialog extends Dialog{
	private EditText editText;
	private Button closeButton;
	private TextView leftButton;
	private TextView rightButton;
	private Context context;
	
	/**
	 * Field initializers run before the constructor body, so this listener exists before initView
	 * attaches it.
	 */
	private View.OnClickListener clickListener = new TitleDialogClickListener(this);
	
	public UpdateTitleDialog(Context context) {
		super(context);
		initView(context);
	}
	
	public UpdateTitleDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}
	
	private void initView(Context context){
		this.context = context;
		this.setCancelable(true);
		// Back still cancels the dialog, but a tap outside does not.
		this.setCanceledOnTouchOutside(false);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		View view = LayoutInflater.from(context)
				.inflate(R.layout.dialog_sku_update_title, null);
		editText = (EditText) view.findViewById(R.id.et_sku_dialog_update_title_txt);
		closeButton = (Button) view.findViewById(R.id.btn_sku_dialog_update_title_close);
		leftButton = (TextView) view.findViewById(R.id.button_left);
		rightButton = (TextView) view.findViewById(R.id.button_right);
		leftButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		
		this.setContentView(view);
	}
	
	public String getText(){
		return editText.getText().toString();
	}
	
	public void setText(String string){
		editText.setText(string);
	}
	
	/**
	 * Replaces any earlier handler. The dialog is not dismissed on this click unless the given
	 * listener dismisses it.
	 */
	public void setRightButton(String buttonText, View.OnClickListener onClickListener){
		rightButton.setText(buttonText);
		rightButton.setOnClickListener(onClickListener);
		return;
	}
	

	/** The cancel and close buttons close the dialog. */
	static class TitleDialogClickListener implements View.OnClickListener {
		private UpdateTitleDialog dialog;

		TitleDialogClickListener(UpdateTitleDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
}
