/*
 * Shows a dialog with an optional title, a message and up to two buttons, with every view built in
 * code by the nested Builder. The Builder creates the dialog in its constructor, collects texts,
 * gravities, style and listeners through chained setters, and create() assembles the view tree and
 * installs it on that same dialog; show() is create() followed by show(). When the window is
 * created, onCreate sets its width to the screen width less 30dp on each side. A button tap goes
 * to its listener with index 1 or 2, or dismisses the dialog when no listener was given.
 */
package com.bellavio.shopkeeper.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.util.DimenUtil;

@SuppressLint("InflateParams")
public class PromptDialog extends Dialog {

	/**
	 * Called when a button is tapped; which is 1 for button1 (the left or negative one) and 2 for
	 * button2 (the right or positive one). The listener closes the dialog itself.
	 */
	public interface OnClickListener {
		void onClick(Dialog dialog, int which);
	}

	/**
	 * Kept for the dp and screen-width conversions in onCreate.
	 */
	private Context context;

	/**
	 * Protected, so code outside the package and its subclasses gets dialogs through the Builder.
	 */
	protected PromptDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	protected PromptDialog(Context context) {
		// Uses the PromptDialogStyle theme when none is given.
		this(context, R.style.PromptDialogStyle);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window
				.getAttributes();
		// Example: if 30dp converts to 60px on a 1080px-wide screen, the width becomes 1080 - 2 *
		// 60 = 960px.
		int padding = DimenUtil.dpToPx(context, 30.0F);
		layoutParams.width = DimenUtil.getScreenWidth(context) - padding * 2;
		// Writing the params back to the window applies the new width.
		window.setAttributes(layoutParams);
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	public static class Builder {
		private Context context;
		// One dialog per Builder, so a second create() sets new content on that same dialog.
		private PromptDialog dialog;
		private boolean cancelable = true;
		// Colours and sizes are read only in create(), so setViewStyle must be called before it.
		private int titleColor,messageColor,buttonColor,backgroundColor,dividerColor;
		private float titleTextSize,contentTextSize,buttonTextSize;
		private float paddingSize,marginSize;
		private int gravity;

		private int buttonType;
		
		public Builder(Context context){
			this.dialog = new PromptDialog(context);
			this.context = context;
			initDefaults();
		}

		// Text sizes are later passed to TextView.setTextSize(float), so they are in sp; padding
		// and margin are converted from dp.
		private void initDefaults() {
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

		private String title, message;
		private int titleGravity = Gravity.CENTER, messageGravity = Gravity.CENTER;
		private String button1Text, button2Text;
		private OnClickListener button1Listener, button2Listener;

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTitleGravity(int gravity) {
			this.titleGravity = gravity;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessageGravity(int gravity) {
			this.messageGravity = gravity;
			return this;
		}

		/**
		 * Style 2 is dark text with blue buttons on a white background; any other style sets the
		 * default colours and sizes again.
		 */
		public Builder setViewStyle(int style) {
			// Style 2 changes only the colours and keeps the current sizes.
			if (style == 2) {
				titleColor = Color.parseColor("#333333");
				messageColor = Color.parseColor("#666666");
				buttonColor = Color.parseColor("#1E88E5");
				dividerColor = Color.parseColor("#DDDDDD");
				backgroundColor = Color.WHITE;
			} else {
				// The reset covers colours and sizes only; the title, message, gravities and
				// buttons stay as they were.
				initDefaults();
			}
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/** 左边按钮 */
		public Builder setButton1(String text, OnClickListener listener) {
			this.button1Text = text;
			this.button1Listener = listener;
			return this;
		}

		/** 右边按钮 */
		public Builder setButton2(String text, OnClickListener listener) {
			this.button2Text = text;
			this.button2Listener = listener;
			return this;
		}

		/**
		 * Builds the views in code: title, message, then a row with the buttons that were set.
		 * A part left unset is not shown.
		 */
		public PromptDialog create() {
			int padding = DimenUtil.dpToPx(context, paddingSize);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(backgroundColor);

			// The title is left out when it is null or empty.
			if (!TextUtils.isEmpty(title)) {
				TextView titleView = createText(title, titleColor, titleTextSize, titleGravity);
				titleView.setPadding(padding, padding, padding, 0);
				root.addView(titleView, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// The message view is always added, even with no message, so it still takes up its
			// padding.
			TextView messageView = createText(message, messageColor, contentTextSize, messageGravity);
			messageView.setPadding(padding, padding, padding, padding);
			LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Without a title, the message gets a 16dp top margin; with a title, the title's top
			// padding already separates them.
			messageParams.topMargin = TextUtils.isEmpty(title) ? DimenUtil.dpToPx(context, marginSize) : 0;
			root.addView(messageView, messageParams);

			// Buttons are tested only against null, so an empty string still yields a button.
			if (button1Text != null || button2Text != null) {
				root.addView(createDivider(), new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1));
				LinearLayout buttonRow = new LinearLayout(context);
				buttonRow.setOrientation(LinearLayout.HORIZONTAL);
				if (button1Text != null) {
					// Zero width with weight 1 lets two buttons share the row equally, and a
					// single button takes the full width.
					buttonRow.addView(createButton(button1Text, button1Listener, 1, padding),
							new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				}
				// The 1px vertical divider appears only when both buttons exist.
				if (button1Text != null && button2Text != null) {
					buttonRow.addView(createDivider(), new LinearLayout.LayoutParams(
							1, ViewGroup.LayoutParams.MATCH_PARENT));
				}
				if (button2Text != null) {
					buttonRow.addView(createButton(button2Text, button2Listener, 2, padding),
							new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				}
				root.addView(buttonRow, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// Must come before setContentView, because Android rejects window feature requests
			// once content has been added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(root);
			dialog.setCancelable(cancelable);
			return dialog;
		}

		public PromptDialog show() {
			// Returns the same dialog that create() filled in.
			create().show();
			return dialog;
		}

		private TextView createText(String text, int color, float size, int textGravity) {
			TextView textView = new TextView(context);
			textView.setText(text);
			textView.setTextColor(color);
			textView.setTextSize(size);
			textView.setGravity(textGravity);
			return textView;
		}

		private View createDivider() {
			View divider = new View(context);
			divider.setBackgroundColor(dividerColor);
			return divider;
		}

		/**
		 * A button without a listener just closes the dialog.
		 */
		private TextView createButton(String text, final OnClickListener listener, final int which, int padding) {
			// Buttons are plain TextViews in the button colour, with the text centred.
			TextView button = createText(text, buttonColor, buttonTextSize, Gravity.CENTER);
			button.setPadding(padding, padding, padding, padding);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			return button;
		}

	}
}
