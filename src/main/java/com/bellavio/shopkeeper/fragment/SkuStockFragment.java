/*
 * Shows one category's store goods in a pull-to-refresh grid and fetches them from the server page
 * by page. newInstance puts the category id in the arguments. onCreateView reads it back and wires
 * the grid, its refresh listener and an adapter over mGoodsItems, and onActivityCreated starts the
 * first fetch. Every fetch goes through getGoodsList: its action stores the server reply in
 * resultBean, and its completion action reads that field and then either replaces the shared list
 * or appends to it, depending on isPullDownRefresh. The refresh callbacks set isPullDownRefresh,
 * mCurrPage and isShowMoreTag before each fetch, and the completion handler relies on those
 * values.
 */
package com.bellavio.shopkeeper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.adapter.SkuStockAdapter;
import com.bellavio.shopkeeper.bean.SkuGoodsItem;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;
import com.bellavio.shopkeeper.widget.LoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class SkuStockFragment extends Fragment {
	private static final String CATE_ID = "CATE_ID";
	
	private Activity mActivity;
	private PullToRefreshGridView mPullRefreshGridView;// 下拉刷新
	private GridView gridView_sku_stock_content;
	private LoadingLayout mLoadingView;
	private SkuStockAdapter mSkuStockAdapter;
	private ResultBean resultBean;
	/**
	 * True means the next result replaces the list from page 1; false means it is appended as a
	 * further page.
	 */
	private boolean isPullDownRefresh = true;// 是否是下拉
	/**
	 * The same list object backs the adapter and is returned by getGoodsItems, so it is changed in
	 * place and never reassigned.
	 */
	private LinkedList<SkuGoodsItem> mGoodsItems = new LinkedList<SkuGoodsItem>();
	/**
	 * Stays -1 until onCreateView reads the argument, so the onAttach and onCreate log lines on a
	 * fresh instance print -1.
	 */
	private int mCateId = -1;
	/**
	 * One-based page number sent with each request. Pull-up raises it before fetching, and the
	 * empty and failure branches step it back.
	 */
	private int mCurrPage = 1;
	private View view;
	/**
	 * Maps each barcode to its grid position and is filled after each successful load; for a
	 * duplicate barcode the later position wins.
	 */
	private Map<String, Integer> mGvItemIndexs = new HashMap<String, Integer>();
	private OnSelectedLisenter mOnSelectedLisenter;
	private static final int PAGE_SIZE = 8; //PageSize
	/**
	 * Cleared by the first getGoodsList call, so the loading view and initData's fetch happen only
	 * once per instance.
	 */
	private boolean isFirstEnter = true;
	/**
	 * When true, an empty page shows the no-more-data toast. Pull-down clears it so that an empty
	 * refresh stays silent.
	 */
	private boolean isShowMoreTag = false;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
		LogUtils.logInfoWithTag("fragment", "onAttach" + mCateId);
	}
	/** 返回店里商品列表 */
	public LinkedList<SkuGoodsItem> getGoodsItems(){
		return mGoodsItems;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.logInfoWithTag("fragment", "onCreateView" + mCateId);
		// Reads the value written by newInstance, or -1 if it is absent.
		mCateId = getArguments().getInt(CATE_ID, -1);
		view = inflater.inflate(R.layout.fragment_sku_stock, null, false);
		// findView must run first because initView uses the grid that findView looks up.
		findView();
		initView();
		return view;
	}

	private void initView() {
		gridView_sku_stock_content = mPullRefreshGridView.getRefreshableView();
		mPullRefreshGridView.setOnRefreshListener(new RefreshListener());
		initStoreAdapter();
	}

	/**
	 * @Description 查找View
	 */
	private void findView() {
		mPullRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.gridView_sku_stock_content);
		mLoadingView = (LoadingLayout) view.findViewById(R.id.sku_loading_view);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtils.logInfoWithTag("fragment", "onActivityCreated" + mCateId);
		initData();
	}
	/**
	 * @Description 加载获取数据
	 */
	private void initData() {
		if(isFirstEnter){
			isShowMoreTag =true;
			getGoodsList();
		}
	}

	/**
	 * @Description 初始化fragment
	 */
	public static SkuStockFragment newInstance(int cateId) {
		LogUtils.logInfoWithTag("stock", "newInstance cateId===="+cateId);
		SkuStockFragment fragment = new SkuStockFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(CATE_ID, cateId);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * @Description 初始化数据适配器
	 */
	private void initStoreAdapter() {
		// The adapter holds mGoodsItems itself, so after editing the list the completion handler
		// only needs notifyDataSetChanged.
		mSkuStockAdapter = new SkuStockAdapter(mActivity, mGoodsItems);
		gridView_sku_stock_content.setAdapter(mSkuStockAdapter);
	}

	private ViewGroup initLoadingLayout() {
		LoadingLayout emLayout = new LoadingLayout(getActivity());
		return emLayout;
	}

	/**
	 * @Description 初始页码为第一页
	 */
	private void setCurrPage2Default() {
		mCurrPage = 1;
	}

	private void getGoodsList() {
		
		if(isFirstEnter){
			mLoadingView.setVisibility(View.VISIBLE);
			isFirstEnter =false;
		}
		IDataAction action = new IDataAction() {
			@Override
			public Object actionExecute(Object arg) {
				resultBean = null;
				// The shop id comes from preferences and falls back to "1" when none is stored.
				String sid = PreferenceUtils.getPrefString(mActivity,
						"GwSKConf", "sku_shop_id", "1");
				LogUtils.logInfoWithTag("stock","mCateId=="+mCateId);
				// Category, page and page size are all sent as strings; for example, page 3 sends
				// "3" and "8".
				resultBean = VisitServerUtil.newInstance().storeGoodsList(sid,
						String.valueOf(mCateId), String.valueOf(mCurrPage),
						String.valueOf(PAGE_SIZE));

				return null;
			}
		};

		IDataAction completedAction = new IDataAction() {
			@Override
			public Object actionExecute(Object arg) {
				// Stops the pull indicator first, whatever the outcome.
				mPullRefreshGridView.onRefreshComplete();
				if (resultBean != null) {
					if (resultBean.getResultCode().equals("1")) {
						// For result code "1", the result data is cast to the goods list without a
						// check.
						@SuppressWarnings("unchecked")
						LinkedList<SkuGoodsItem> goodsItems = (LinkedList<SkuGoodsItem>) resultBean
								.getResultData();
						if (goodsItems != null && goodsItems.size() > 0) {
							if (isPullDownRefresh) {
								mGoodsItems.clear();
							}
							mGoodsItems.addAll(goodsItems);
							mSkuStockAdapter.notifyDataSetChanged();
							setGvItemIndexs();
						}else{
							// An empty pull-down or refreshData result empties the list too.
							if (isPullDownRefresh) {
								mGoodsItems.clear();
								mSkuStockAdapter.notifyDataSetChanged();
							}
							if(isShowMoreTag){
								showToast("没有更多数据了");
							}	
							if(!isPullDownRefresh){
								// Undoes the pull-up increment. For example, with page 3 shown,
								// pull-up asks for page 4; an empty reply puts the counter back to
								// 3, so the next pull-up asks for 4 again.
								mCurrPage = mCurrPage -1;
							}
						}
					}  else if (TextUtils.equals("2002",
							resultBean.getResultCode())) {
						// Result code "2002" opens the logged-out dialog. This branch and the "0"
						// branch leave mCurrPage unchanged.
						AppInfo.getInstance().showLoginOutDialog(mActivity);
					}  else if (TextUtils.equals("0",
							resultBean.getResultCode())) {
						ToastUtils.showToast(resultBean.getReason());
					}else {
						showToast("没有数据了");
						if(!isPullDownRefresh){
							mCurrPage = mCurrPage -1;
						}
					}
				} else {
					// A null result is treated like an empty page: a failure toast, and the page
					// is rolled back on pull-up.
					showToast(R.string.loding_failure);
					if(!isPullDownRefresh){
						mCurrPage = mCurrPage -1;
					}
				}
				// Hides the loading view on every branch, including after the first load.
				mLoadingView.setVisibility(View.GONE);
				return null;
			}
		};

		CustomRunnable run = new CustomRunnable(action, completedAction);
		run.startAction();
	}

	/**
	 * 记录每个条码在列表中的位置
	 */
	private void setGvItemIndexs() {
		for (int i = 0; i < mGoodsItems.size(); i++) {
			mGvItemIndexs.put(mGoodsItems.get(i).getBarcode(), i);
		}
	}

	public int getCateId() {
		return mCateId;
	}

	/**
	 * Public, unlike the string overload; it uses the activity captured in onAttach.
	 */
	public void showToast(int resId) {
		Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
	}

	private void showToast(String msg) {
		Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * @Description: 即将添加的商品列表回调
	 */
	public static interface OnSelectedLisenter {
		void onSelected(LinkedList<SkuGoodsItem> goodsItems);
	}

	public void setOnSelectedLisenter(OnSelectedLisenter onSelectedLisenter) {
		mOnSelectedLisenter = onSelectedLisenter;
	}

	private class RefreshListener implements
			PullToRefreshBase.OnRefreshListener2<GridView> {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<GridView> refreshView) {
			// Pull-down restarts from page 1 and replaces the list, and an empty reply shows no
			// toast.
			isPullDownRefresh = true;
			setCurrPage2Default();
			isShowMoreTag = false;
			getGoodsList();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			// Pull-up appends the next page and shows a toast when there is none.
			isPullDownRefresh = false;
			mCurrPage++;
			isShowMoreTag = true;
			getGoodsList();
		}
	}

	/**
	 * Loads the next page like a pull-up, but clears isShowMoreTag so an empty page shows no
	 * toast.
	 */
	class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			isShowMoreTag = false;
			isPullDownRefresh = false;
			mCurrPage++;
			LogUtils.logInfoWithTag("gx", "最后一项自动加载数据 mCateId=" + mCateId
					+ " mCurrPage=" + mCurrPage);
			getGoodsList();
		}

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.logInfoWithTag("fragment", "onCreate" + mCateId);

	}
	
	/**
	 * Reloads page 1 and replaces the list. isShowMoreTag keeps its last value, so whether an
	 * empty reply shows a toast depends on the previous refresh action.
	 */
	public void refreshData(){
		isPullDownRefresh = true;
		setCurrPage2Default();
		getGoodsList();
	}
}
