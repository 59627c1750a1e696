package com.bellavio.shopkeeper.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @类名称：SkuTradeIntegralBuyActivity
 * @类描述：交易积分购买
 */
public class SkuTradeIntegralBuyActivity extends SkuBaseActivity {
	private TitleBarView titleBar;//标题
	
	/**
	 * 支付方式RadioGroup
	 */
	private RadioGroup payWayGroup;
	
	/**
	 * 初始化页面标题及支付方式
	 */
	private void setupTitle() {
		titleBar.setTitle("交易积分购买");
		addPayWayRadioButtons();
	}
	
	/**
	 * 查找页面中的控件
	 */
	private void bindViews() {
		titleBar = (TitleBarView) findViewById(R.id.sku_titlebar);
		payWayGroup = (RadioGroup) findViewById(R.id.rg_sku_trade_integral_pay_way);
	}
	
	/**
	 * 获取支付方式名称列表
	 */
	private List getPayWayNames() {
		List payWayNameList = new ArrayList();
		payWayNameList.add("现金积分（剩余MMMMMM.00元）");
		payWayNameList.add("招商银行金融卡（9615）");
		payWayNameList.add("农商银行金融卡（9666）");
		return payWayNameList;
	} 
	
	/**
	 * 根据支付方式列表，显示RadioButton
	 */
	private void addPayWayRadioButtons() {
		List payWayNameList = getPayWayNames();
		for (int i = 0; i < payWayNameList.size(); i++) {
			RadioButton radioButton = new RadioButton(this);
			radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			radioButton.setText((CharSequence) payWayNameList.get(i));
			// Padding is in pixels and text size is in sp.
			radioButton.setPadding(5, 5, 5, 5);
			radioButton.setTextSize(14);
			radioButton.setTextColor(this.getResources().getColor(R.color.sku_default_text));
			radioButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.sku_radiobutton_underline_bg));
			// An empty ColorDrawable hides the default radio circle, so only the right-side
			// selector icon shows the choice.
			radioButton.setButtonDrawable(new ColorDrawable());
			Drawable drawableRight = this.getResources().getDrawable(R.drawable.sku_icon_check_selector);  
			// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示  
			drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
			radioButton.setCompoundDrawables(null, null, drawableRight, null);
			radioButton.setOnCheckedChangeListener(new PayWayCheckedListener(this));
			
			payWayGroup.addView(radioButton);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initBaseViews and bindViews look up views. bindViews
		// must run before setupTitle, which uses titleBar and payWayGroup.
		this.setContentView(R.layout.activity_trade_integral_buy);
		
		initBaseViews();
		
		// 查找页面中的控件
		bindViews();
		
		// 初始化页面标题
		setupTitle();
	}
	
	/**
	 * 支付方式选中: the group itself makes the checked pay way its choice and unchecks the
	 * others; checking it again from here would make the group uncheck the clicked button.
	 */
	static class PayWayCheckedListener implements CompoundButton.OnCheckedChangeListener {
		PayWayCheckedListener(SkuTradeIntegralBuyActivity activity) {
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		}
	}
}
