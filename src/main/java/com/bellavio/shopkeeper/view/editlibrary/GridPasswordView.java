/*
 * Shows a six-digit pay password as a row of six boxes, with a transparent EditText of the same
 * height added after the row so it sits on top and takes the taps and typing. On every text change
 * the watcher redraws the dots from the whole current text and then tells the optional listener.
 * getPassWord reads the EditText, not the boxes.
 */
package com.bellavio.shopkeeper.view.editlibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pay password entry: a row of six boxes showing a dot for each digit typed. The typing goes into
 * an EditText laid transparent over the boxes (digits only, no cursor, no copy/paste), so a tap
 * on the boxes opens the number keyboard.
 */
public class GridPasswordView extends FrameLayout {

	private static final int PASSWORD_LENGTH = 6;
	private static final String DOT = "\u25CF";

	private EditText inputView;
	private TextView[] boxViews = new TextView[PASSWORD_LENGTH];
	private OnPasswordChangedListener listener;

	public GridPasswordView(Context context) {
		super(context);
		initView(context);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// 48 dp converted to pixels and rounded to nearest: at density 3 this is 144 + 0.5, so
		// 144; the box row and the EditText both use this height.
		int boxHeight = (int) (48 * density + 0.5f);

		LinearLayout boxRow = new LinearLayout(context);
		boxRow.setOrientation(LinearLayout.HORIZONTAL);
		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.WHITE);
		// The truncated stroke width is kept at least 1 px: at density 0.75 the cast gives 0, so 1
		// is used.
		border.setStroke(Math.max(1, (int) density), 0xFFCCCCCC);
		boxRow.setBackground(border);
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			TextView box = new TextView(context);
			box.setGravity(Gravity.CENTER);
			box.setTextColor(Color.BLACK);
			box.setTextSize(18);
			GradientDrawable cell = new GradientDrawable();
			cell.setColor(Color.TRANSPARENT);
			cell.setStroke(Math.max(1, (int) (density / 2)), 0xFFCCCCCC);
			box.setBackground(cell);
			// Width 0 with weight 1 splits the row's width equally among the six boxes.
			boxRow.addView(box, new LinearLayout.LayoutParams(0, boxHeight, 1));
			boxViews[i] = box;
		}
		addView(boxRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boxHeight));

		inputView = new EditText(context);
		inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The length filter keeps the text at six digits at most, so the watcher never sees more
		// and the sixth digit is the one that completes it.
		inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
		inputView.setBackground(null);
		inputView.setTextColor(Color.TRANSPARENT);
		inputView.setCursorVisible(false);
		inputView.setLongClickable(false);
		inputView.setTextIsSelectable(false);
		// watcher is a field initializer, which has already run when the constructor body calls
		// initView, so it is not null here.
		inputView.addTextChangedListener(watcher);
		addView(inputView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boxHeight));
	}

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String psw = s.toString();
			for (int i = 0; i < PASSWORD_LENGTH; i++) {
				// Redrawing every box from the length also clears boxes on delete: with "123",
				// boxes 0 to 2 show a dot and boxes 3 to 5 are emptied.
				boxViews[i].setText(i < psw.length() ? DOT : "");
			}
			if (listener != null) {
				listener.onChanged(psw);
				// onMaxLength follows onChanged on any change that leaves six digits, including
				// text set to six digits in one step.
				if (psw.length() == PASSWORD_LENGTH) {
					listener.onMaxLength(psw);
				}
			}
		}
	};

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * The digits typed so far.
	 */
	public String getPassWord() {
		return inputView.getText().toString();
	}
}
