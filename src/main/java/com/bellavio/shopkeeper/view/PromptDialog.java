package com.bellavio.shopkeeper.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.util.DimenUtil;

@SuppressLint("InflateParams")
public class PromptDialog extends Dialog {

	private Context context;

	/**
	 * The theme is passed straight to Dialog; the no-theme constructor uses PromptDialogStyle.
	 */
	protected PromptDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	protected PromptDialog(Context context) {
		this(context, R.style.PromptDialogStyle);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Window window = getWindow();
		// Width is the screen width minus 30dp on each side. For example, if the screen is 1080px
		// and 30dp becomes 90px, the dialog is 900px wide.
		WindowManager.LayoutParams layoutParams = window
				.getAttributes();
		int padding = DimenUtil.dpToPx(context, 30.0F);
		layoutParams.width = DimenUtil.getScreenWidth(context) - padding * 2;
		window.setAttributes(layoutParams);
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	public static class Builder {
		private Context context;
		private PromptDialog dialog;
		private boolean cancelable = true;
		private int titleColor,messageColor,buttonColor,backgroundColor,dividerColor;
		private float titleTextSize,contentTextSize,buttonTextSize;
		private float paddingSize,marginSize;
		private int gravity;

		private int buttonType;
		
		public Builder(Context context){
			// The dialog is created as soon as the builder exists, before any option is set.
			this.dialog = new PromptDialog(context);
			this.context = context;
			initDefaults();
		}

		private void initDefaults() {
			// Defaults are grey text and dividers on a black background; text sizes and spacings
			// are plain floats, and the dialog is cancelable.
			titleColor = Color.parseColor("#808080");
			messageColor = Color.parseColor("#808080");
			buttonColor = Color.parseColor("#808080");
			dividerColor = Color.parseColor("#696969");
			backgroundColor = Color.BLACK;
			
			contentTextSize = 16.0f;
			buttonTextSize = 16.0f;
			
			paddingSize = 16.0f;
			marginSize = 16.0f;
			titleTextSize = 18.0f;
			
			gravity = Gravity.CENTER;
			buttonType = 3;
			
		}

	}
}
