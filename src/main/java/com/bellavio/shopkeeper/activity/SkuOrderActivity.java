/*
 * Shows a shop's order list with pull-down refresh, pull-up paging and a drop-down status filter.
 * Each fetch first sets the page, the status and the isPullToRefresh and isScreening flags.
 * getSkuOrderList then hands a server query and a completion handler to CustomRunnable. The
 * handler either replaces or appends the returned orders, sorts them and updates the
 * unfinished-order badge. Filter buttons reset to page 1 and reload with a status string; an empty
 * status means all orders. Tapping an order opens the detail screen for a result, and a completion
 * or shipping result either patches the matching item in place or reloads a filter.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.android.toast.ToastHelper;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.adapter.SkuOrderAdapter;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.Constant;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;
import com.bellavio.shopkeeper.util.sort.OrderSortUtil;
import com.bellavio.shopkeeper.widget.LoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SkuOrderActivity extends SkuBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private Button button_sku_top_back;
	private Button button_sku_order_unpay;
	private Button button_sku_order_payed;
	private Button button_sku_order_prepare;
	private Button button_sku_order_delivery;
	private Button button_sku_order_complete;
	private Button button_sku_order_cancle;
	private Button button_sku_order_invalid;
	private Button button_sku_order_frozen;
	private Button button_sku_order_time;
	private PullToRefreshListView mPullRefreshListView;
	private ListView listView_sku_order_list;
	/**
	 * Backing list shared with the adapter by reference. It is changed in place and then followed
	 * by notifyDataSetChanged, so reassigning it would leave the adapter showing a stale list.
	 */
	private List<SkuOrderItem> mOrderItems = new ArrayList<SkuOrderItem>();
	private SkuOrderAdapter mSkuOrderAdapter;
	/**
	 * One-based page sent to the server. Load-more raises it before fetching, and
	 * currPageReduction lowers it again when that load comes back empty or fails.
	 */
	private int mCurrPage = 1;
	/**
	 * True when the next result should replace the list (refresh or filter change), false when it
	 * should be appended (load more).
	 */
	private boolean isPullToRefresh = true;
	/**
	 * Status filter sent with each request: empty means no filter, otherwise it holds the string
	 * form of one of the Constant order statuses.
	 */
	private String mCurrStatus = "";
	private String mShippingType = "1";
	/**
	 * Written by the query action and read by the completion handler of the same fetch.
	 */
	private ResultBean mResultBean;
	private LoadingLayout mLoadingView;
	/**
	 * Buttons that checkedScreening highlights, in the same order as the labels in mScreeningText;
	 * the prepare button is not among them.
	 */
	private Button[] mBtnScreenings = null;
	private TextView button_sku_order_screening;
	private TextView mTvRemindNum;
	private LinearLayout ll_sku_order_screening_list;
	private LinearLayout linearLayout_sku_order_screening;
	private ImageView iv_sku_order_arrow;
	private String[] mScreeningText = new String[] {"按全部", "按新订单", "按已支付", "按已发货", "按交易完成", "按交易关闭", "按订单失效", "按订单冻结"};
	/**
	 * Set only by a filter choice, so that getSkuOrderList clears the list and shows the loading
	 * view at once. Refresh and load-more reset it, so the old rows stay visible until data
	 * arrives.
	 */
	private boolean isScreening = false;
	/**
	 * Badge count, read from the last item of the sorted list.
	 */
	protected int lastUnCompleteCount;
	private static final String PAGE_SIZE = "20";
	/**
	 * Last result code returned by the detail screen; refreshOrderItem checks it to decide whether
	 * to decrement the badge.
	 */
	private int mResultCode;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sku_order);
		AppInfo.getInstance().addActivity(this);
		super.initTitleBar();
		// Views must be found and wired before initData highlights the default button and before
		// the first fetch, which uses the adapter and the loading view.
		findView();
		initView();
		initData();
		getSkuOrderList();
	}
	/**
	 * 初始化数据
	 */
	private void initData() 
	{
		// Highlights the all-orders button, which matches the empty initial mCurrStatus.
		checkedScreening(R.id.button_sku_order_time);
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		AppInfo.getInstance().removeActivity(this);
	}
	private void findView()
	{
		button_sku_order_unpay = (Button)this.findViewById(R.id.button_sku_order_unpay);
		button_sku_order_payed = (Button)this.findViewById(R.id.button_sku_order_payed);
		button_sku_order_prepare = (Button)this.findViewById(R.id.button_sku_order_prepare);
		button_sku_order_delivery = (Button)this.findViewById(R.id.button_sku_order_delivery);
		button_sku_order_complete = (Button)this.findViewById(R.id.button_sku_order_complete);
		button_sku_order_cancle = (Button)this.findViewById(R.id.button_sku_order_cancle);
		button_sku_order_invalid = (Button)this.findViewById(R.id.button_sku_order_invalid);
		button_sku_order_frozen = (Button)this.findViewById(R.id.button_sku_order_frozen);
		button_sku_order_time = (Button)this.findViewById(R.id.button_sku_order_time);
		mLoadingView = (LoadingLayout) this.findViewById(R.id.sku_loading_view);
		mTvRemindNum = (TextView) this.findViewById(R.id.textView_sku_order_remind);
		linearLayout_sku_order_screening = (LinearLayout)this.findViewById(R.id.linearLayout_sku_order_screening);
		iv_sku_order_arrow = (ImageView) this.findViewById(R.id.iv_sku_order_arrow);
	}
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Reloads page 1 with whatever status filter is current.
		pullToRefresh();
	}
	/**
	 * 执行下拉刷新
	 */
	private void pullToRefresh() 
	{
		isScreening = false;
		setCurrPage2Default();
		this.isPullToRefresh = true;
		getSkuOrderList();
	}
	/**
	 * 查询订单信息
	 */
	private void getSkuOrderList()
	{
		// Only a filter change empties the list up front. A pull-down refresh keeps the old rows
		// until the completion handler replaces them.
		if(this.isPullToRefresh && isScreening)
		{
			mOrderItems.clear();
			mSkuOrderAdapter.notifyDataSetChanged();
			mLoadingView.setVisibility(View.VISIBLE);
		}
		IDataAction action = new IDataAction()
		{
			@Override
			public Object actionExecute(Object arg) 
			{
				// Shop id read from preferences, with "1" used when none is stored.
				String sid = PreferenceUtils.getPrefString(SkuOrderActivity.this, "GwSKConf", "sku_shop_id", "1");
				// The response is kept in a field because actionExecute returns null.
				mResultBean = new VisitServerUtil().skuOrderList(sid,String.valueOf(mCurrPage), PAGE_SIZE,mCurrStatus);
				LogUtils.logInfoWithTag("status", "mStatus==" + mCurrStatus);
				return null;
			}
		};
		IDataAction completedAction = new IDataAction()
		{
			@Override
			public Object actionExecute(Object arg) 
			{
				// The loading view and the refresh indicator are cleared before any branch, so
				// they stop on success, empty data and failure alike.
				mLoadingView.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				if(mResultBean != null)
				{
					if(mResultBean.getResultCode().equals("1"))
					{
						// An empty-string payload means this page had no orders. A refresh empties
						// the list, while load-more leaves it as is and keeps the raised page
						// number.
						if(mResultBean.getResultData() instanceof String && mResultBean.getResultData().equals(""))
						{
							if(isPullToRefresh)	//执行下拉刷新
							{
								mOrderItems.clear();
								mSkuOrderAdapter.notifyDataSetChanged();
								ToastUtils.showToast("没有订单数据");
							}
							else	//执行加载更多的操作
							{
								ToastUtils.showToast("没有更多订单数据");
							}
						}
						else	//获取到了数据
						{
							@SuppressWarnings("unchecked")
							List<SkuOrderItem> orderItems = (List<SkuOrderItem>) mResultBean.getResultData();
							// A non-empty list is merged: refresh replaces the rows, load-more
							// appends them, and the whole list is then re-sorted with
							// OrderSortUtil.
							if(orderItems != null && orderItems.size() > 0)	//表示获取到数据
							{
								if(isPullToRefresh)	//执行下拉刷新
								{
									mOrderItems.clear();
								}
								mOrderItems.addAll(orderItems);
								if(mOrderItems.size() > 1)
								{
									Collections.sort(mOrderItems, new OrderSortUtil());//排序
								}
								// The badge takes its count from the last item after sorting. For
								// example, if that item reports 3 it shows "3"; if it reports 0
								// the badge is hidden.
								if(isPullToRefresh)
								{
									if(mOrderItems.size() > 0)
									{
										if(mOrderItems.get(mOrderItems.size() - 1).getUnCompleteCount() == 0)
										{
											mTvRemindNum.setVisibility(View.INVISIBLE);
											mTvRemindNum.setText("0");
										}
										else
										{
											mTvRemindNum.setVisibility(View.VISIBLE);
											lastUnCompleteCount = mOrderItems.get(mOrderItems.size() - 1).getUnCompleteCount();
											mTvRemindNum.setText(lastUnCompleteCount + "");
										}
									}
								}
								else
								{
									if(mOrderItems.size() > 0)
									{
										mTvRemindNum.setVisibility(View.VISIBLE);
										
										lastUnCompleteCount = mOrderItems.get(mOrderItems.size() - 1).getUnCompleteCount();
										if(lastUnCompleteCount == 0)
										{
											mTvRemindNum.setVisibility(View.INVISIBLE);
										}
										mTvRemindNum.setText(lastUnCompleteCount + "");
									}
								}
								mSkuOrderAdapter.notifyDataSetChanged();
							}
							else	//获取到了集合数据 但是集合没有数据
							{
								if(isPullToRefresh)	//执行下拉刷新
								{
									mOrderItems.clear();
									mSkuOrderAdapter.notifyDataSetChanged();
								}
								Toast.makeText(SkuOrderActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
								currPageReduction();
							}
						}
					}
					else if(TextUtils.equals("2002", mResultBean.getResultCode()))
					{
						AppInfo.getInstance().showLoginOutDialog(SkuOrderActivity.this);
					}
					else if(TextUtils.equals("2004", mResultBean.getResultCode()))
					{
						AppInfo.getInstance().showKickedDialog(SkuOrderActivity.this, "非法操作，没有权限");
					}
					else if(TextUtils.equals("0", mResultBean.getResultCode()))
					{
						ToastUtils.showToast(mResultBean.getReason());
					}
					else//没有获取到数据
					{
						// Any other code shows the payload as text and rolls back a load-more
						// page.
						ToastUtils.showLongToast(mResultBean.getResultData().toString());
						currPageReduction();
					}
				}
				else	//网络异常
				{
					// A null result shows the load-failure message and rolls back a load-more
					// page.
					ToastHelper.showToast(SkuOrderActivity.this, getString(R.string.loding_failure));
					currPageReduction();
				}
				return null;
			}
		};
		CustomRunnable run = new CustomRunnable(action, completedAction);
		run.startAction();
	}
	
	private void initView()
	{
		button_sku_top_back = (Button)this.findViewById(R.id.button_sku_top_back);
		button_sku_top_back.setOnClickListener(this);
		button_sku_order_screening = (TextView)this.findViewById(R.id.button_sku_order_screening);
		ll_sku_order_screening_list = (LinearLayout)this.findViewById(R.id.ll_sku_order_screening_list);
		// Drawable alpha runs from 0 to 255, so 80 leaves the panel background mostly transparent.
		ll_sku_order_screening_list.getBackground().setAlpha(80);	//设置背景透明度
		ll_sku_order_screening_list.setOnClickListener(this);
		mPullRefreshListView = (PullToRefreshListView)this.findViewById(R.id.listView_sku_order_list);
		// The adapter and the item listener go on the inner ListView; the refresh listener goes on
		// the wrapper.
		listView_sku_order_list = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setOnRefreshListener(new RefreshListener());
		mSkuOrderAdapter = new SkuOrderAdapter(this, mOrderItems);
		listView_sku_order_list.setAdapter(mSkuOrderAdapter);
		listView_sku_order_list.setOnItemClickListener(this);
		button_sku_order_unpay.setOnClickListener(this);
		button_sku_order_payed.setOnClickListener(this);
		button_sku_order_prepare.setOnClickListener(this);
		button_sku_order_delivery.setOnClickListener(this);
		button_sku_order_complete.setOnClickListener(this);
		button_sku_order_cancle.setOnClickListener(this);
		button_sku_order_invalid.setOnClickListener(this);
		button_sku_order_frozen.setOnClickListener(this);
		button_sku_order_time.setOnClickListener(this);
		linearLayout_sku_order_screening.setOnClickListener(this);
		mLoadingView.setVisibility(View.VISIBLE);
		mTvRemindNum.setVisibility(View.GONE);
		mBtnScreenings = new Button[] {
				button_sku_order_time, 
				button_sku_order_unpay, 
				button_sku_order_payed, 
				button_sku_order_delivery , 
				button_sku_order_complete, 
				button_sku_order_cancle, 
				button_sku_order_invalid, 
				button_sku_order_frozen
		};
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		case R.id.button_sku_top_back:
			finish();
			break;
		case R.id.linearLayout_sku_order_screening:
			// Toggles the filter panel and switches the header text colour and arrow to match its
			// state.
			if(ll_sku_order_screening_list.getVisibility() == View.VISIBLE)
			{
				closeScreening();
			}
			else
			{
				ll_sku_order_screening_list.setVisibility(View.VISIBLE);
				button_sku_order_screening.setTextColor(getResources().getColor(R.color.sku_btn_tomoto));
				iv_sku_order_arrow.setBackgroundResource(R.drawable.dropdown_button_checked);
			}
			break;
		// Tapping the panel's own background closes it without changing the filter.
		case R.id.ll_sku_order_screening_list:
			button_sku_order_screening.setTextColor(Color.BLACK);
			iv_sku_order_arrow.setBackgroundResource(R.drawable.dropdown_button_unchecked);
			ll_sku_order_screening_list.setVisibility(View.GONE);
			break;
		// Each filter case resets to page 1, marks a replacing load, sets the status, fetches,
		// closes the panel and updates the header label.
		case R.id.button_sku_order_time:
			isScreening = true;
			mCurrPage = 1;
			checkedScreening(v.getId());
			isPullToRefresh = true;
			mCurrStatus = "";
			getSkuOrderList();
			closeScreening();
			button_sku_order_screening.setText("按全部");
			break;
		case R.id.button_sku_order_unpay:
			isScreening = true;
			mCurrPage = 1;
			checkedScreening(v.getId());
			isPullToRefresh = true;
			mCurrStatus = String.valueOf(Constant.ORDER_STATUS_NEW);
			getSkuOrderList();
			closeScreening();
			button_sku_order_screening.setText("按新订单");
			break;
		case R.id.button_sku_order_payed:
			isScreening = true;
			mCurrPage = 1;
			checkedScreening(v.getId());
			isPullToRefresh = true;
			mCurrStatus = String.valueOf(Constant.ORDER_STATUS_PAY);
			getSkuOrderList();
			closeScreening();
			button_sku_order_screening.setText("按已支付");
			break;
		// Uses the same status as the delivery case but shipping type "1" instead of "2", and
		// leaves the header label unchanged.
		case R.id.button_sku_order_prepare:
			isScreening = true;
			mCurrPage = 1;
			checkedScreening(v.getId());
			mShippingType = "1";
			isPullToRefresh = true;
			mCurrStatus = String.valueOf(Constant.ORDER_STATUS_SEND);
			getSkuOrderList();
			closeScreening();
			break;
		case R.id.button_sku_order_delivery:
			onSelectDelivery(v);
			break;
		case R.id.button_sku_order_complete:
			onSelectComplete(v);
			break;
		case R.id.button_sku_order_cancle:
			isScreening = true;
			mCurrPage = 1;
			checkedScreening(v.getId());
			isPullToRefresh = true;
			mCurrStatus = String.valueOf(Constant.ORDER_STATUS_CANCEL);
			getSkuOrderList();
			closeScreening();
			button_sku_order_screening.setText("按交易关闭");
			break;
		case R.id.button_sku_order_invalid:
			isScreening = true;
			mCurrPage = 1;
			checkedScreening(v.getId());
			isPullToRefresh = true;
			mCurrStatus = String.valueOf(Constant.ORDER_STATUS_INVALID);
			getSkuOrderList();
			closeScreening();
			button_sku_order_screening.setText("按订单失效");
			break;
		case R.id.button_sku_order_frozen:
			isScreening = true;
			mCurrPage = 1;
			checkedScreening(v.getId());
			isPullToRefresh = true;
			mCurrStatus = String.valueOf(Constant.ORDER_STATUS_FROZEN);
			getSkuOrderList();
			closeScreening();
			button_sku_order_screening.setText("按订单冻结");
			break;
		default:
			break;
		}
	}
	/**
	 * 选择完成的订单
	 * @param v
	 */
	private void onSelectComplete(View v) {
		// Also called from onActivityResult to reload the list with the completed-order filter.
		isScreening = true;
		mCurrPage = 1;
		checkedScreening(v.getId());
		isPullToRefresh = true;
		mCurrStatus = String.valueOf(Constant.ORDER_STATUS_COMPLETE);
		getSkuOrderList();
		closeScreening();
		button_sku_order_screening.setText("按交易完成");
	}
	/**
	 * 选择配送的订单
	 * @param v
	 */
	private void onSelectDelivery(View v) {
		// Also called from onActivityResult after a shipping result.
		isScreening = true;
		mCurrPage = 1;
		checkedScreening(v.getId());
		mShippingType = "2";
		isPullToRefresh = true;
		mCurrStatus = String.valueOf(Constant.ORDER_STATUS_SEND);
		getSkuOrderList();
		closeScreening();
		button_sku_order_screening.setText("按已发货");
	}
	/**
	 * 设置当前选中的筛选项
	 * @param id 资源id
	 */
	private void checkedScreening(int id) {
		// Highlights only the button whose id matches and resets all others in mBtnScreenings to
		// white.
		for (Button btn : mBtnScreenings) {
			if(btn.getId() == id)
			{
				btn.setBackgroundResource(R.color.text_layout_pressed);
			}
			else
			{
				btn.setBackgroundResource(R.color.white);
			}
		}
	}
	/**
	 * 关闭"按订单过滤"的的操作
	 */
	private void closeScreening() {
		ll_sku_order_screening_list.setVisibility(View.GONE);
		button_sku_order_screening.setTextColor(Color.BLACK);
		iv_sku_order_arrow.setBackgroundResource(R.drawable.dropdown_button_unchecked);
	}
	/**
	 * 刷新订单item
	 * @param skuOrderItem
	 */
	private void refreshOrderItem(SkuOrderItem skuOrderItem)
	{
		// Finds the first item with the same code and copies its status and status name. The list
		// is redrawn even when no item matches.
		int index = 0;
		for(SkuOrderItem item : mOrderItems)
		{
			if(item.getCode().equals(skuOrderItem.getCode()))
			{
				item.setStatusName(skuOrderItem.getStatusName());
				item.setStatus(skuOrderItem.getStatus());
				// After a completion result the badge drops by one. For example, "3" becomes "2",
				// while "1" is hidden and its text is left unchanged.
				if(mResultCode == Constant.RESULT_CODE_ORDER_COMPLETE_SUCESS)
				{
					String unCompleNum = mTvRemindNum.getText().toString();
					if(!TextUtils.isEmpty(unCompleNum))
					{
						int num = Integer.valueOf(unCompleNum);
						if(num <= 1)
						{
							mTvRemindNum.setVisibility(View.INVISIBLE);
						}
						else
						{
							mTvRemindNum.setVisibility(View.VISIBLE);
							mTvRemindNum.setText(--num + "");
						}
					}
				}
				break;
			}
			index++;
		}
		mSkuOrderAdapter.notifyDataSetChanged();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		LogUtils.logInfoWithTag("sku", "positon==" + position);
		// List positions are one ahead of mOrderItems, so position 1 maps to index 0.
		SkuOrderItem skuOrderItem = mOrderItems.get(position - 1);
		if(skuOrderItem != null)
		{
			Intent intent = new Intent(this, SkuOrderDetailActivity.class);
			intent.putExtra("SkuOrderItem", skuOrderItem);
			// The detail screen is started with request code 0; its result code is handled in
			// onActivityResult.
			startActivityForResult(intent, 0);
		}
	}
	/**
	 * 下拉刷新listView控件的刷新、加载更多监听事件
	 *
	 */
	private class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
	{
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) 
		{
			pullToRefresh();
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) 
		{
			// Load-more appends the next page without clearing the list first.
			isScreening = false;
			isPullToRefresh = false;
			currPageAdd();
			getSkuOrderList();
		}
	}
	class LastItemVisibleListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener
	{
		@Override
		public void onLastItemVisible() 
		{
			// Like pull-up, but it leaves isScreening unchanged.
			isPullToRefresh = false;
			currPageAdd();
			getSkuOrderList();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Stored before the switch so refreshOrderItem can see which result triggered it.
		mResultCode = resultCode;
		switch (resultCode) 
		{
		case Constant.RESULT_CODE_ORDER_COMPLETE_SUCESS:
			// With no filter the returned item is patched in place. With a filter active, the list
			// is reloaded through onSelectComplete, which also switches the filter to completed
			// orders.
			if(TextUtils.isEmpty(mCurrStatus)){
				SkuOrderItem skuOrderItem = (SkuOrderItem) data.getSerializableExtra("SkuOrderItem");
				if(skuOrderItem != null)
				{
					refreshOrderItem(skuOrderItem);
				}
			}else{
				onSelectComplete(button_sku_order_complete);
			}
			break;
		case Constant.RESULT_CODE_ORDER_SHIPPING_SUCESS:
			// The same pattern for shipping results: patch in place without a filter, otherwise
			// reload through onSelectDelivery.
			if(TextUtils.isEmpty(mCurrStatus)){
				SkuOrderItem skuOrderItem = (SkuOrderItem) data.getSerializableExtra("SkuOrderItem");
				if(skuOrderItem != null)
				{
					refreshOrderItem(skuOrderItem);
				}
			}else{
				onSelectDelivery(button_sku_order_delivery);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 设置当前页为1
	 */
	private void setCurrPage2Default()
	{
		this.mCurrPage = 1;
	}
	/**
	 * 当前页加1
	 */
	private void currPageAdd()
	{
		this.mCurrPage++;
	}
	/**
	 * 当前页减1
	 */
	private void currPageReduction()
	{
		// Only a load-more advanced the page, so a failed refresh keeps page 1 instead of dropping
		// to 0.
		if(!this.isPullToRefresh)
		{
			this.mCurrPage--;
		}
	}
}
