/*
 * Collects a sales-income query and returns the server's answer to the caller instead of showing
 * it. The one-, three- and six-month buttons query by a month count. The query button validates
 * the two typed dates, turns them into second-based timestamps in startTime and stopTime, and
 * queries by that range. On a success result the activity finishes with code 1024 and an intent
 * holding startTime, endTime and the returned list.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dratetix.android.action.AfterAction;
import com.dratetix.android.action.AsyncAction;
import com.dratetix.android.action.RunnableEx;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.action.ShopkeeperAction;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.DateCheckUtil;
import com.bellavio.shopkeeper.util.DateUtils;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.TitleBarView;

import java.util.Date;

public class SkuSalesIncomeQueryActivity extends SkuBaseActivity implements View.OnClickListener {

	private Button queryButton;
	private Button oneMonthButton;
	private Button threeMonthButton;
	private Button sixMonthButton;
	private TitleBarView titleBar;
	private EditText startDateEdit;
	private EditText stopDateEdit;
	
	/**
	 * These first hold the typed date text, then the same dates as strings of seconds once
	 * validated. The month buttons do not set them.
	 */
	String startTime, stopTime;
	ResultBean result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_sales_income_query);
		super.initBaseViews();
		
		findViews();
		
		setupViews();
	}
	
	private void setupViews() {
		queryButton.setOnClickListener(this);
		oneMonthButton.setOnClickListener(this);
		threeMonthButton.setOnClickListener(this);
		sixMonthButton.setOnClickListener(this);
		titleBar.setTitle("销售收入查询");
		
		// The default range runs from the start of the current month to today.
		startDateEdit.setText(DateUtils.formatDate(DateUtils.getMonthStartDate()));
		stopDateEdit.setText(DateUtils.formatDate(new Date(System.currentTimeMillis())));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sku_sales_income_query_one:
			queryIncome("1");
			break;

		case R.id.btn_sku_sales_income_query_three:
			queryIncome("3");
			break;
			
		case R.id.btn_sku_sales_income_query_six:
			queryIncome("6");
			break;
			
		case R.id.btn_sku_sales_income_query:
			startTime = startDateEdit.getText().toString().trim();
			if (TextUtils.isEmpty(startTime) || !DateCheckUtil.isValidDate(startTime)) {
				ToastUtils.showToast("请输入正确的日期");
				return;
			} else {
				// The start is converted with parseDate. Only the stop date is converted with
				// parseDateEnd, so the same date in both fields still passes the order check
				// below.
				startTime = String.valueOf(DateUtils.parseDate(startTime) / 1000);
			}
			
			stopTime = stopDateEdit.getText().toString().trim();
			if (TextUtils.isEmpty(stopTime) || !DateCheckUtil.isValidDate(stopTime)) {
				ToastUtils.showToast("请输入正确的日期");
				return;
			} else {
				// The future-date check uses parseDate, while the value actually sent uses
				// parseDateEnd.
				if (Long.valueOf(DateUtils.parseDate(stopTime)) > System.currentTimeMillis()) {
					ToastUtils.showToast("结束日期不能大于当前日期");
					return;
				} else {
					stopTime = String.valueOf(DateUtils.parseDateEnd(stopTime) / 1000);
				}
			}
			
			// Both values are compared as seconds; equal values pass.
			if (Long.valueOf(startTime) > Long.valueOf(stopTime)) {
				ToastUtils.showToast("开始日期不能大于结束日期");
				return;
			}
			
			LogUtils.logDebug("gw", "startTime==" + startTime + "endTime===" + stopTime);
			
			// A null month count selects the range query in queryIncome.
			queryIncome(null);
			break;
		}
	}
	
	private void queryIncome(final String intervalMonth) {
		DialogManager.showAlert(this, R.string.loading, false);
		
		RunnableEx queryTask = new RunnableEx() {
			@Override
			public void run() {
				// A null or empty month count means the range query, using the fields set by
				// onClick.
				if (TextUtils.isEmpty(intervalMonth)) {
					// 以下是始末时间有效
					result = ShopkeeperAction.queryIncomeByTimeDetail(SkuSalesIncomeQueryActivity.this, startTime, stopTime);
				} else {
					result = ShopkeeperAction.queryIncomeByInterval(SkuSalesIncomeQueryActivity.this, intervalMonth);
				}
			}
		};
		AfterAction queryCallback = new AfterAction() {
			@Override
			public void doing() {
				DialogManager.dismissAlert();
				if (result != null && "1000".equals(result.getResultCode())) {
					// For month-count queries the extras carry whatever startTime and stopTime
					// last held, which is null if no range was validated. On failure the alert is
					// dismissed and the screen stays open.
					SkuSalesIncomeQueryActivity.this.setResult(1024, new Intent().putExtra("startTime", startTime).putExtra("endTime", stopTime).putExtra("list", result.getList()));
					finish();
				}
			}
		};
		new AsyncAction(queryTask, queryCallback).execute();
	}
	
	private void findViews() {
		queryButton = (Button) findViewById(R.id.btn_sku_sales_income_query);
		oneMonthButton = (Button) findViewById(R.id.btn_sku_sales_income_query_one);
		threeMonthButton = (Button) findViewById(R.id.btn_sku_sales_income_query_three);
		sixMonthButton = (Button) findViewById(R.id.btn_sku_sales_income_query_six);
		titleBar = (TitleBarView) findViewById(R.id.sku_titlebar);
		startDateEdit = (EditText) findViewById(R.id.et_sku_sales_income_query_start_date);
		stopDateEdit = (EditText) findViewById(R.id.et_sku_sales_income_query_stop_date);
	}

}
