/*
 * Shows the shop's transaction history in an AutoListView, page by page. The first load and
 * pull-to-refresh go through refresh, which resets paging and clears the adapter's list before
 * fetching page 1; load-more fetches the next page. Each fetch sends PageCount, PageNow, Sort and
 * the last transaction ID seen, then appends the reply to the adapter. Afterwards it posts a
 * message to handler, which ends the list's refresh or load state and reports the page size.
 */
package com.bellavio.shopkeeper.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.android.toast.ToastHelper;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.adapter.PayDetailedAdapter;
import com.bellavio.shopkeeper.base.BaseActivity;
import com.bellavio.shopkeeper.bean.ShopInfo;
import com.bellavio.shopkeeper.bean.Transaction;
import com.bellavio.shopkeeper.bean.TransactionInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.refreshView.widget.AutoListView;
import com.bellavio.shopkeeper.util.VisitServerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付明细界面
 * 
 */
public class PayDetailedActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private AutoListView lstv;
	private PayDetailedAdapter mPayDetailedAdapter;
	/**
	 * Transactions of the most recent successful page; its size tells the list whether more may
	 * follow.
	 */
	private List<Transaction> resultlist = new ArrayList<Transaction>();
	private ResultBean resultBean = null;
	private ShopInfo shopInfo = null;
	/**
	 * Backing list handed to the adapter; refresh clears it before page 1 is fetched again.
	 */
	private List<Transaction> list = new ArrayList<Transaction>();
	private int PageCount = 10;
	/**
	 * Next page to request; starts at 1, is reset by refresh and advances only after a successful
	 * reply.
	 */
	private int PageNow = 1;
	private String Sort = "0";
	/**
	 * ID of the last transaction received, sent with the next request; null is sent on the first
	 * page.
	 */
	private String LastTransactionID = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shopInfo = AppInfo.getInstance().getShopInfo();
		setContentView(R.layout.activity_pay_detailed);
		super.initTopBar(null, getString(R.string.title_pay_detailed));
		lstv = (AutoListView) findViewById(R.id.lstv);
		mPayDetailedAdapter = new PayDetailedAdapter(PayDetailedActivity.this,
				list);
		lstv.setAdapter(mPayDetailedAdapter);
		lstv.setOnRefreshListener(this);
		lstv.setOnLoadListener(this);
		initData();
	}

	private void initData() {
		loadData(0);
	}

	private void loadData(int what) {
		// 0 means refresh from the first page and 1 means load the next page; the same number
		// later selects which completion call handler makes.
		if (what == 0) {
			refresh(what);
		} else if (what == 1) {
			getOrderList(what);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void refresh(int what) {
		LastTransactionID = null;
		PageNow = 1;
		list.clear();
		getOrderList(what);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Ends whichever state the list is in, then reports the size of the last page, e.g. 4
			// when a page of 10 returned only 4; after a failed request resultlist still holds the
			// previous page.
			switch (msg.what) {
			case 0:
			case 1:
				if (msg.what == 0) {
					lstv.onRefreshComplete();
				} else if (msg.what == 1) {
					lstv.onLoadComplete();
				}
				break;
			}
			// 判断是否还有数据供加载
			lstv.setResultSize(resultlist.size());
			mPayDetailedAdapter.notifyDataSetChanged();
		}
	};


	private void getOrderList(final int what) {
		IDataAction action = new IDataAction() {
			@Override
			public Object actionExecute(Object arg) {
				resultBean = new VisitServerUtil().OrderList(
						shopInfo.getShopID(), shopInfo.getMachineID(), PageCount
								+ "", PageNow + "", Sort, LastTransactionID);
				return null;
			}

		};
		IDataAction completedAction = new IDataAction() {

			@Override
			public Object actionExecute(Object arg) {
				if (resultBean != null) {
					if (resultBean.getResultCode().equals("1")) {
						TransactionInfo transactionInfo = (TransactionInfo) resultBean
								.getResultData();
						// A null list becomes empty so the size check and addItem get a list;
						// LastTransactionID moves only when items arrived.
						resultlist = transactionInfo.getTransactionList() != null ? transactionInfo.getTransactionList() : new ArrayList<Transaction>();
						if (resultlist != null && !resultlist.isEmpty()) {
							LastTransactionID = resultlist.get(resultlist.size()-1).getTransactionID();
						}
						mPayDetailedAdapter.addItem(resultlist);
						mPayDetailedAdapter.notifyDataSetChanged();
						// PageNow advances only on success, so a failed load asks for the same
						// page again.
						PageNow++;
					} else {
						ToastHelper.showToast(PayDetailedActivity.this,
								resultBean.getReason());
					}
				} else {
					ToastHelper.showToast(PayDetailedActivity.this,
							getString(R.string.loding_failure));
				}
				// The message is sent on every outcome so the list always leaves its refreshing or
				// loading state.
				Message msg = handler.obtainMessage();
				msg.what = what;
				handler.sendMessage(msg);
				return null;
			}
		};
		CustomRunnable run = new CustomRunnable(action, completedAction);
		run.startAction();
	}

	@Override
	public void onLoad() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		loadData(0);
	}
}
