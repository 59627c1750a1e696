/*
 * Builds a bottom sheet dialog entirely in code. builder() creates the window and an empty rows
 * container, addSheetItem only records rows, and show() turns the recorded rows into views just
 * before displaying. builder() must run before setCancelable, setCanceledOnTouchOutside or show,
 * because those use the dialog and container it creates. All sizes go through dp(), which scales
 * by the density read once in the constructor.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet of choices sliding up from the bottom of the screen, with a cancel row under them. Built
 * in code: new ActionSheetDialog(context).builder(), then the setters and addSheetItem in the
 * order the rows appear, then show(). Tapping a row closes the sheet and calls its listener with
 * the row's position (0 for the first row added).
 */
public class ActionSheetDialog {

	/**
	 * Called when a row is tapped, with its position.
	 */
	public interface ActionSheetItemListener {
		void onItemClick(int position);
	}

	public enum SheetItemColor {
		/**
		 * Colours are packed ARGB ints, and Red is the only choice offered.
		 */
		Red(0xFFFD4A2E);

		private final int color;

		SheetItemColor(int color) {
			this.color = color;
		}

		public int getColor() {
			return color;
		}
	}

	private static class SheetItem {
		String name;
		SheetItemColor color;
		ActionSheetItemListener listener;

		SheetItem(String name, SheetItemColor color, ActionSheetItemListener listener) {
			this.name = name;
			this.color = color;
			this.listener = listener;
		}
	}

	private Context context;
	private Dialog dialog;
	private LinearLayout itemsLayout;
	/**
	 * Rows stay as data until show(), so a row added after show() appears only on the next show().
	 */
	private List<SheetItem> sheetItems = new ArrayList<SheetItem>();
	private float density;

	public ActionSheetDialog(Context context) {
		this.context = context;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Builds a fresh layout and dialog on each call, so calling it again discards earlier cancel
	 * settings; recorded rows survive because sheetItems is not cleared here.
	 */
	public ActionSheetDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		int margin = dp(8);
		root.setPadding(margin, margin, margin, margin);

		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		itemsLayout.setBackground(roundedWhite());
		root.addView(itemsLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// The cancel row only dismisses the sheet, and no item listener is told about it.
		TextView cancelView = createRow("取消", 0xFF037BFF);
		cancelView.setBackground(roundedWhite());
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
		cancelParams.topMargin = margin;
		root.addView(cancelView, cancelParams);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Left and bottom gravity with zero offsets and full width pins the sheet to the bottom
		// edge across the screen; the root's 8dp padding keeps it off the edges.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			ActionSheetItemListener listener) {
		sheetItems.add(new SheetItem(strItem, color, listener));
		return this;
	}

	public void show() {
		// Cleared first so that showing the same sheet twice does not stack a second copy of every
		// row.
		itemsLayout.removeAllViews();
		for (int i = 0; i < sheetItems.size(); i++) {
			final int position = i;
			final SheetItem item = sheetItems.get(i);
			// Dividers go only between rows, so n rows get n - 1 dividers.
			if (i > 0) {
				View divider = new View(context);
				divider.setBackgroundColor(0xFFDDDDDD);
				// Divider height is half a dp rounded down, but at least 1 px: density 4.0 gives 2
				// px, and density 1.0 gives max(1, 0) = 1 px.
				itemsLayout.addView(divider, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (density / 2))));
			}
			// A row added with a null colour falls back to the cancel row's blue.
			TextView row = createRow(item.name,
					item.color == null ? 0xFF037BFF : item.color.getColor());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismisses before calling the listener with the row's index; a row with a
					// null listener just closes the sheet.
					dialog.dismiss();
					if (item.listener != null) {
						item.listener.onItemClick(position);
					}
				}
			});
			itemsLayout.addView(row, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
		}
		dialog.show();
	}

	private TextView createRow(String text, int color) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextColor(color);
		// Size 18 is in scaled pixels, so the text follows the user's font scale while row heights
		// stay at a fixed 50dp.
		row.setTextSize(18);
		row.setGravity(Gravity.CENTER);
		return row;
	}

	private GradientDrawable roundedWhite() {
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(dp(8));
		return background;
	}

	/**
	 * Rounds to the nearest pixel: 50dp at density 2.75 is 137.5 + 0.5 = 138 px.
	 */
	private int dp(float value) {
		return (int) (value * density + 0.5f);
	}
}
