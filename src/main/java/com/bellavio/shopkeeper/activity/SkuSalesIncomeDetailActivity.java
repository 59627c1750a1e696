/*
 * Shows sales income for one period. It first displays the summary object passed in the intent.
 * When the ruleDate extra is "today", "week" or "month", it also fetches details for that period
 * and shows them in place of the summary. Both sources go through showDetail, which sets the date
 * and total views and refills the transaction list that the adapter reads.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetix.android.action.AfterAction;
import com.dratetix.android.action.AsyncAction;
import com.dratetix.android.action.RunnableEx;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.action.ShopkeeperAction;
import com.bellavio.shopkeeper.adapter.SkuTransactionInfoAdapter;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuSalesIncomeDetail;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.DateUtils;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class SkuSalesIncomeDetailActivity extends SkuBaseActivity {

	private ListView transactionListView;
	private TitleBarView titleBar;
	private TextView dateView, moneyView;
	
	SkuTransactionInfoAdapter adapter;
	/**
	 * The same instance is given to the adapter; showDetail refills it in place rather than
	 * replacing it.
	 */
	private List transactions = new ArrayList();
	
	ResultBean result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_sales_income_detail);
		super.initBaseViews();
		
		findViews();
		
		// Runs before setupAdapter. The intent summary has already filled transactions when the
		// adapter is built over that list.
		readIntentAndLoad();
		
		setupAdapter();
	}
	
	private void readIntentAndLoad() {
		Intent intent = getIntent();
		// 加载对应日期的收益详情
		String ruleDate = intent.getStringExtra("ruleDate");
		// Any other value, or no extra, skips the fetch, and only the intent summary is shown.
		if (!TextUtils.isEmpty(ruleDate)) {
			if (ruleDate.equals("today")) {
				// Times are sent in whole seconds. For example, a day start of 1700000000000 ms
				// becomes "1700000000". Each range ends at the current moment.
				String startTime = String.valueOf(DateUtils.getTodayStartMillis() / 1000);
				String endTime = String.valueOf(System.currentTimeMillis() / 1000);
				LogUtils.logDebug("gw", "startTime===" + startTime);
				LogUtils.logDebug("gw", "endTime====" + endTime);
				loadIncomeDetail(startTime, endTime);
			} else if (ruleDate.equals("week")) {
				// Same conversion as above, but the start is the week's start date.
				String startTime = String.valueOf(DateUtils.getWeekStartDate().getTime() / 1000);
				String endTime = String.valueOf(System.currentTimeMillis() / 1000);
				LogUtils.logDebug("gw", "startTime===" + startTime);
				LogUtils.logDebug("gw", "endTime====" + endTime);
				loadIncomeDetail(startTime, endTime);
			} else if (ruleDate.equals("month")) {
				// Same conversion, but the start is the month's start date.
				String startTime = String.valueOf(DateUtils.getMonthStartDate().getTime() / 1000);
				String endTime = String.valueOf(System.currentTimeMillis() / 1000);
				LogUtils.logDebug("gw", "startTime==" + startTime);
				LogUtils.logDebug("gw", "endTime==" + endTime);
				loadIncomeDetail(startTime, endTime);
			}
		}
		// 显示传递过来的当前收益总体信息
		SkuSalesIncomeDetail detail = (SkuSalesIncomeDetail) intent.getSerializableExtra("SkuSalesIncomeDetail");
		showDetail(detail);
	}

	private void showDetail(SkuSalesIncomeDetail detail) {
		// A null detail leaves the views unchanged. A null transaction list keeps the rows already
		// shown.
		if (detail != null) {
			String date = detail.getDateTime();
			dateView.setText(date);
			
			String money = detail.getTotalMoney();
			moneyView.setText(money);
			
			List trans = detail.getTransactionList();
			if (trans != null) {
				transactions.clear();
				transactions.addAll(trans);
			}
		}
	}

	private void loadIncomeDetail(final String startTime, final String endTime) {
		DialogManager.showAlert(this, R.string.loading, false);
		RunnableEx loadTask = new RunnableEx() {
			@Override
			public void run() {
				result = ShopkeeperAction.loadIncomeDetail(SkuSalesIncomeDetailActivity.this, startTime, endTime);
			}
		};
		AfterAction loadCallback = new AfterAction() {
			@Override
			public void doing() {
				DialogManager.dismissAlert();
				if (result != null && "1000".equals(result.getResultCode())) {
					SkuSalesIncomeDetail detail = (SkuSalesIncomeDetail) result.getResultData();
					showDetail(detail);
					// Needed because showDetail changes the adapter's list without notifying it.
					adapter.notifyDataSetChanged();
				} else {
					// On failure the summary from the intent stays on screen.
					ToastUtils.showToast("收益详情加载失败");
				}
			}
		};
		new AsyncAction(loadTask, loadCallback).execute();
	}
	
	private void setupAdapter() {
		adapter = new SkuTransactionInfoAdapter(this, transactions);
		transactionListView.setAdapter(adapter);
		titleBar.setTitle("销售收入详情");
	}
	
	private void findViews() {
		transactionListView = (ListView) findViewById(R.id.lv_sku_salues_income_detail);
		titleBar = (TitleBarView) findViewById(R.id.sku_titlebar);
		dateView = (TextView) findViewById(R.id.tv_sku_sales_income_detail_date);
		moneyView = (TextView) findViewById(R.id.tv_sku_sales_income_detail_money);
	}
}
