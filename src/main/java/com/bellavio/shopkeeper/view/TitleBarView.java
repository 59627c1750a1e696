/*
 * Provides a title bar whose views are inflated from a layout into this RelativeLayout: a left
 * icon area, a title, and a right area that shows either a button or text. initViews runs from
 * every constructor and caches the child views, so the setters work right after construction.
 * setRightImgBg shows the button and hides the text, and setRightText does the reverse. Click
 * listeners go on the left and right containers, not on the views inside them.
 */
package com.bellavio.shopkeeper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;

/**
 * 封装的titlebar 布局
 */

public class TitleBarView extends RelativeLayout {

	private ImageView leftIcon;
	private TextView titleText,rightText;
	private Button rightButton;
	private LinearLayout leftContainer;
	private FrameLayout rightContainer;
	private Context context;
	
	public TitleBarView(Context context) {
		// Chains to the three-argument constructor with defStyleAttr 0.
		this(context, null);
	}

	public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		this.initViews();
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initViews() {
		// With this as the root, the layout is attached as children, and the returned view is this
		// itself.
		View view = LayoutInflater.from(context).inflate(R.layout.view_sku_titlebar, this);
		leftIcon = (ImageView)view.findViewById(R.id.iv_titlebar_left);
		rightButton = (Button)view.findViewById(R.id.btn_titlebar_right);
		titleText = (TextView)view.findViewById(R.id.tv_titlebar_title);
		rightText = (TextView)view.findViewById(R.id.tv_titlebar_right);
		
		leftContainer = (LinearLayout)findViewById(R.id.ll_titlebar_left);
		rightContainer = (FrameLayout)findViewById(R.id.fl_titlebar_right);
	}
	
	/**
	 * The whole left container takes the tap, not only the icon.
	 */
	public void setLeftClickListener(OnClickListener listener){
		leftContainer.setOnClickListener(listener);
	}
	
	public void setRightClickListener(OnClickListener listener){
		rightContainer.setOnClickListener(listener);
	}

	public void setTitle(String titleStr) {
		titleText.setText(titleStr);
	}

	/**
	 * resID becomes the button's background, not an image source.
	 */
	public void setRightImgBg(int resID) {
		rightText.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(resID);
	}

	public void setRightText(String rightTvStr) {
		rightText.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.GONE);
		rightText.setText(rightTvStr);
	}

}
