/*
 * Shows a shop's stock by goods category. It reads shop details from the GwSKConf preferences,
 * asks the server for the category list, then builds one radio tab and one SkuStockFragment page
 * per category, with mCateIdMaps tying each page position to its category id string. Tabs and the
 * ViewPager drive each other: a tab click moves the pager, and onPageSelected checks the matching
 * tab, scrolls the tab strip and points mCurrGoodsItems at the new page's goods. The confirm
 * button turns mCurrGoodsItems into a JSON update and sends it, and leaving a page with unsent
 * edits prompts and moves back. Server calls go through CustomRunnable, and each pair of actions
 * shares the resultBean field.
 */
package com.bellavio.shopkeeper.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.android.toast.ToastHelper;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.adapter.SkuStockPagerAdapter;
import com.bellavio.shopkeeper.bean.SkuGoodsCate;
import com.bellavio.shopkeeper.bean.SkuGoodsItem;
import com.bellavio.shopkeeper.bean.constant.Constant;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.fragment.SkuStockFragment;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.DimenUtil;
import com.bellavio.shopkeeper.util.ImageUtil;
import com.bellavio.shopkeeper.util.Java2JsonAdapter;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;
import com.bellavio.shopkeeper.widget.LoadingLayout;
import com.bellavio.shopkeeper.view.PromptDialog;
import com.gardevia.android.Gardevia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;

/**
 * Handles the back, shelf and confirm buttons itself, while tab buttons and pager pages get their
 * own listeners.
 */
public class SkuStockActivity extends FragmentActivity implements View.OnClickListener {

	private RadioGroup radioGroup_sku_stock_type;

	private TextView textView_sku_top_shop_info, textView_sku_top_shop_gwnumber, textView_sku_top_shop_street;
	private ImageView imageView_sku_top_head;
	private Button button_sku_top_back, button_sku_stock_grounding, mBtnConfirm;
	private HorizontalScrollView sku_stock_scrollview;
	private ArrayList<SkuGoodsCate> mGoodCates;
	private LoadingLayout mLoadingView;
	private LinearLayout ll_sku_fragment_stock_bottom;

	private ViewPager mViewPager;
	/**
	 * Category id of the page in view. It stays -1 until categories are loaded, and updateStocks
	 * refuses to submit while it is -1.
	 */
	private int mCurrCateId = -1;
	/**
	 * Maps pager position to category id string, filled in server order by getType. For example,
	 * ids "12" and "7" give {0:"12", 1:"7"}. Tab clicks, page changes and initFragment all
	 * translate through it, parsing the id with Integer.valueOf.
	 */
	private Map<Integer, String> mCateIdMaps = new HashMap<Integer, String>();
	/**
	 * The same list is handed to SkuStockPagerAdapter in initView, so adding fragments here and
	 * calling notifyDataSetChanged is what fills the pager.
	 */
	private ArrayList<SkuStockFragment> mStockFragments = new ArrayList<SkuStockFragment>();
	private SkuStockPagerAdapter mPagerAdapter;
	private SkuStockFragment mCurrSkuStockFragment;
	/**
	 * Goods of the page in view, taken from its fragment. It is the source of both the update JSON
	 * and the count of changed items.
	 */
	private LinkedList<SkuGoodsItem> mCurrGoodsItems = new LinkedList<SkuGoodsItem>();

	/**
	 * mSelectIndex is the page in view. mLastSelectIndex is the page before the latest switch,
	 * which the unsaved-changes path returns to.
	 */
	private int mSelectIndex = 0;
	private int mLastSelectIndex = 0;

	/**
	 * Written by each background action and read by its completion action, for both the category
	 * request and the stock update.
	 */
	private ResultBean resultBean;
	private Handler mMainHandler = new Handler(Looper.getMainLooper());

	private boolean isFirstEnter = true;
	/**
	 * Time of the last unsaved-changes prompt, used to allow at most one prompt per second.
	 */
	private long mLastUpdateTime = 0;

	private int mScreenWidth;
	/**
	 * Right edge of the target tab measured after layout, kept in a field so the delayed scroll
	 * can read it.
	 */
	private int mOverRight;
	/**
	 * Category id of the goods item passed in the intent, or empty. It picks the opening page and
	 * is cleared after its first tab scroll.
	 */
	private String mCallbackCateId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_stock);
		// Screen width is the reference both for deciding whether a tab lies off-screen and for
		// centering it.
		mScreenWidth = DimenUtil.getScreenWidth(this);

		AppInfo.getInstance().addActivity(this);
		// findView must run first, because initView and every later step use the views it looks
		// up.
		findView();
		initView();
		initData();
		// Starts the category request. Tabs and pages are built only in its completion action,
		// after initData has set mCallbackCateId.
		getType();
	}

	/**
	 * 初始化数据，读取传入商品所属的分类ID
	 */
	private void initData() {
		SkuGoodsItem skuGoodsItem = (SkuGoodsItem) getIntent().getSerializableExtra("SkuGoodsItem");
		if (skuGoodsItem != null) {
			mCallbackCateId = skuGoodsItem.getCateId();
		} else {
			// Empty rather than null, so the TextUtils.isEmpty check in initFragment sends the
			// screen to the first category.
			mCallbackCateId = "";
		}
	}

	/**
	 * Forwards pause and resume events to Gardevia.
	 */
	protected void onPause() {
		super.onPause();
		Gardevia.onPause(SkuStockActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Gardevia.onResume(SkuStockActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the addActivity registration made in onCreate.
		AppInfo.getInstance().removeActivity(this);
	}

	private void findView() {
		radioGroup_sku_stock_type = (RadioGroup) findViewById(R.id.radioGroup_sku_stock_type);

		textView_sku_top_shop_info = (TextView) findViewById(R.id.textView_sku_top_shop_info);
		textView_sku_top_shop_gwnumber = (TextView) findViewById(R.id.textView_sku_top_shop_gwnumber);
		textView_sku_top_shop_street = (TextView) findViewById(R.id.textView_sku_top_shop_street);
		imageView_sku_top_head = (ImageView) findViewById(R.id.imageView_sku_top_head);
		button_sku_top_back = (Button) findViewById(R.id.button_sku_top_back);
		button_sku_stock_grounding = (Button) findViewById(R.id.button_sku_stock_grounding);
		mBtnConfirm = (Button) findViewById(R.id.btn_sku_stock_confirm);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_sku_fragment_stock);
		sku_stock_scrollview = (HorizontalScrollView) findViewById(R.id.sku_stock_scrollview);
		ll_sku_fragment_stock_bottom = (LinearLayout) findViewById(R.id.ll_sku_fragment_stock_bottom);

		mLoadingView = (LoadingLayout) findViewById(R.id.sku_loading_view);
	}

	private void initView() {
		// Header fields come from the GwSKConf preferences, each defaulting to an empty string
		// when unset.
		String logoUri = PreferenceUtils.getPrefString(this, "GwSKConf", "sku_shop_logo", "");

		ImageUtil.displayImage(logoUri, imageView_sku_top_head, ImageUtil.getIconOptions());
		String name = PreferenceUtils.getPrefString(this, "GwSKConf", "sku_shop_name", "");

		textView_sku_top_shop_info.setText(name);
		String street = PreferenceUtils.getPrefString(this, "GwSKConf", "sku_shop_street", "");
		textView_sku_top_shop_street.setText(street);
		textView_sku_top_shop_gwnumber.setText(PreferenceUtils.getPrefString(this, "GwSKConf", "sku_gwnumber", ""));
		button_sku_top_back.setOnClickListener(this);

		// The adapter starts on the still-empty fragment list; pages appear once initFragment
		// fills it.
		mPagerAdapter = new SkuStockPagerAdapter(getSupportFragmentManager(), mStockFragments);
		mViewPager.setAdapter(mPagerAdapter);

		mViewPager.setOnPageChangeListener(new MyPageChangeLisenter());

		button_sku_stock_grounding.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);

		// The spinner stays up and the tab strip hidden until the category request completes;
		// getType's completion hides the spinner on every path.
		mLoadingView.setVisibility(View.VISIBLE);
		sku_stock_scrollview.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_sku_top_back:
			finish();
			break;
		case R.id.button_sku_stock_grounding:
			// Request code 0; onActivityResult looks only at the result code.
			startActivityForResult(new Intent(this, SkuGroundingActivity.class), 0);
			break;
		case R.id.btn_sku_stock_confirm:
			// No break follows, so control falls into default, which only breaks.
			updateStocks();
		default:
			break;
		}

	}

	/**
	 * Nothing is sent while no category is loaded, or when the JSON built from the current page's
	 * goods is empty or "[]". A JSONException is only printed.
	 */
	private void updateStocks() {
		if (mCurrCateId == -1) {
			showToast("没有数据不能确认");
		} else {
			try {
				String stocks = Java2JsonAdapter.getUpdateStocksJsonStr(mCurrGoodsItems);

				if (TextUtils.isEmpty(stocks) || stocks.equals("[]")) {
					showToast(R.string.sku_no_goods_update);
				} else {
					startUpdateStocks(stocks);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void startUpdateStocks(final String stocks) {
		// This loading alert is dismissed at the end of the completion action, whatever the
		// result.
		DialogManager.showAlert(this, getResources().getString(R.string.loading), false);
		IDataAction action = new IDataAction() {
			@Override
			public Object actionExecute(Object param) {

				// Shop id from preferences, "1" when unset.
				String sid = PreferenceUtils.getPrefString(SkuStockActivity.this, "GwSKConf", "sku_shop_id", "1");
				resultBean = VisitServerUtil.newInstance().updateStocks(sid, stocks);

				return null;
			}
		};
		IDataAction completedAction = new IDataAction() {
			@Override
			public Object actionExecute(Object param) {
				// Result codes: "1" is success, "2002" shows the login-out dialog, "0" toasts the
				// server's reason, and anything else toasts the result data as text. A null bean
				// means the request failed.
				if (resultBean != null) {
					if (resultBean.getResultCode().equals("1")) {
						String resultData = (String) resultBean.getResultData();
						// The count comes from countUpdateNum before the page refreshes. For
						// example, two edited items give "2样商品库存" followed by the server text.
						showUpdateStatusDialog(countUpdateNum() + "样商品库存" + resultData);
						// Refreshes the page at mSelectIndex, the category whose goods were just
						// sent.
						SkuStockFragment fragment = mStockFragments.get(mSelectIndex);
						fragment.refreshData();
					} else if (TextUtils.equals("2002", resultBean.getResultCode())) {
						AppInfo.getInstance().showLoginOutDialog(SkuStockActivity.this);
					} else if (TextUtils.equals("0", resultBean.getResultCode())) {
						ToastUtils.showToast(resultBean.getReason());
					} else {
						showToast(resultBean.getResultData().toString());
					}
				} else {
					showToast(getString(R.string.loding_failure));
				}
				DialogManager.dismissAlert();
				return null;
			}
		};
		CustomRunnable run = new CustomRunnable(action, completedAction);
		run.startAction();
	}

	/**
	 * Counts items whose new stock differs from the stock string parsed with Integer.valueOf,
	 * skipping null items. Stocks "5","3" with new stocks 5,4 give 1. A non-numeric stock throws
	 * NumberFormatException.
	 */
	private int countUpdateNum() {
		int count = 0;
		if (mCurrGoodsItems != null && mCurrGoodsItems.size() > 0) {
			for (int i = 0; i < mCurrGoodsItems.size(); i++) {
				SkuGoodsItem skuGoodsItem = mCurrGoodsItems.get(i);
				if (skuGoodsItem != null) {
					if (skuGoodsItem.getNewStock() != Integer.valueOf(skuGoodsItem.getStock())) {
						count++;
					}
				}
			}
		}
		return count;
	}

	/**
	 * Single-button prompt whose button only dismisses it.
	 */
	protected void showUpdateStatusDialog(String statusInfo) {
		new PromptDialog.Builder(this).setTitle("提示").setViewStyle(1).setMessage(statusInfo).setButton1("确定", new PromptDialog.OnClickListener() {

			@Override
			public void onClick(Dialog dialog, int button) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Adds one tab per category that has both an id and a name, then checks the first category and
	 * makes it current. initFragment may later move to the intent's category.
	 */
	private void initCateView() {
		RadioButton radBtn = null;
		if (mGoodCates != null && mGoodCates.size() > 0) {
			radioGroup_sku_stock_type.setGravity(Gravity.LEFT);
			for (int i = 0; i < mGoodCates.size(); i++) {
				if (!TextUtils.isEmpty(mGoodCates.get(i).getId()) && !TextUtils.isEmpty(mGoodCates.get(i).getName())) {
					radBtn = new RadioButton(this);
					// The tab's view id is the numeric category id, which is how the click
					// handler, getCurrGoodsItems and onPageSelected match tabs to pages. A
					// non-numeric id throws NumberFormatException.
					radBtn.setId(Integer.valueOf(mGoodCates.get(i).getId()));
					radBtn.setText(mGoodCates.get(i).getName());
					radBtn.setTextColor(getResources().getColor(R.color.sku_category_btn_txt_selector));
					radBtn.setBackgroundResource(R.drawable.radio_check);
					// The transparent button drawable hides the radio circle, so only the
					// background selector shows the checked state.
					radBtn.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
					radBtn.setMinWidth(DimenUtil.dpToPx(this, 50));
					radBtn.setGravity(Gravity.CENTER);
					RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
					lp.setMargins(DimenUtil.dpToPx(this, 10), 0, DimenUtil.dpToPx(this, 10), 0);
					radioGroup_sku_stock_type.addView(radBtn, i, lp);

					radBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Remembers the current page before switching, so an unsaved-changes
							// prompt can return to it.
							mLastSelectIndex = mSelectIndex;
							// Finds the position whose id string equals this tab's id.
							// setCurrentItem then fires onPageSelected, which does the rest of the
							// switch.
							for (int j = 0; j < mCateIdMaps.size(); j++) {
								if (mCateIdMaps.get(j).equals(String.valueOf(v.getId()))) {
									mViewPager.setCurrentItem(j);
								}
							}
						}
					});
				}
			}
			radioGroup_sku_stock_type.check(Integer.valueOf(mGoodCates.get(0).getId()));
			mCurrCateId = Integer.valueOf(mGoodCates.get(0).getId());
		}
	}

	/**
	 * 请求店铺的商品分类列表
	 */
	private void getType() {
		IDataAction action = new IDataAction() {
			@Override
			public Object actionExecute(Object param) {

				// Shop id from preferences, "1" when unset.
				String sid = PreferenceUtils.getPrefString(SkuStockActivity.this, "GwSKConf", "sku_shop_id", "1");
				resultBean = new VisitServerUtil().storeGoodsCateList(sid);

				return null;
			}
		};
		IDataAction completedAction = new IDataAction() {
			@Override
			public Object actionExecute(Object param) {
				// "1" with a String payload is a server message: it is shown, the map is cleared
				// and no tabs are built. "1" with a list builds tabs and pages. "2002" shows
				// login-out, "2004" the kicked dialog, "0" the network dialog that closes the
				// screen, and other codes toast the data.
				if (resultBean != null) {
					if (resultBean.getResultCode().equals("1")) {
						if (resultBean.getResultData() instanceof String) {
							ToastUtils.showLongToast(resultBean.getResultData().toString());
							mCateIdMaps.clear();
							mLoadingView.setVisibility(View.GONE);
							return null;
						}

						// The payload is cast unchecked to a category list. A null or empty list
						// only shows the no-stock tip, leaving mCurrCateId at -1.
						mGoodCates = (ArrayList<SkuGoodsCate>) resultBean.getResultData();
						if (mGoodCates != null && mGoodCates.size() > 0) {
							// Rebuilt from scratch in list order, so position i maps to category
							// i.
							mCateIdMaps.clear();
							for (int i = 0; i < mGoodCates.size(); i++) {
								mCateIdMaps.put(i, mGoodCates.get(i).getId());
							}

							sku_stock_scrollview.setVisibility(View.VISIBLE);
							// Tabs are built before pages, since selecting a page checks its tab
							// and reads the tab's position for scrolling.
							initCateView();
							initFragment();
						} else {
							Toast.makeText(SkuStockActivity.this, R.string.sku_no_stock_tips, Toast.LENGTH_SHORT).show();
						}
					} else if (TextUtils.equals("2002", resultBean.getResultCode())) {
						AppInfo.getInstance().showLoginOutDialog(SkuStockActivity.this);
					} else if (TextUtils.equals("2004", resultBean.getResultCode())) {
						AppInfo.getInstance().showKickedDialog(SkuStockActivity.this, "非法操作，没有权限！");
					} else if (TextUtils.equals("0", resultBean.getResultCode())) {
						showNoNetDialog();
					} else {
						ToastUtils.showLongToast(resultBean.getResultData().toString());
					}
				} else {
					ToastHelper.showToast(SkuStockActivity.this, getString(R.string.loding_failure));
				}
				// Reached on every path except the early return above, which hides the spinner
				// itself.
				mLoadingView.setVisibility(View.GONE);
				return null;
			}
		};
		CustomRunnable run = new CustomRunnable(action, completedAction);
		run.startAction();
	}

	/**
	 * Finds checkedId's position in mCateIdMaps, moves the pager there and takes that fragment's
	 * goods as mCurrGoodsItems. With {0:"12",1:"7"}, checkedId 7 selects position 1. If nothing
	 * matches, only mCurrCateId changes, and the pager move is skipped while no fragments exist.
	 */
	public void getCurrGoodsItems(int checkedId) {
		mCurrCateId = checkedId;
		for (int i = 0; i < mCateIdMaps.size(); i++) {
			if (checkedId == Integer.valueOf(mCateIdMaps.get(i))) {
				mSelectIndex = i;
				if (mStockFragments.size() > 0) {
					mViewPager.setCurrentItem(i);
					mCurrSkuStockFragment = mStockFragments.get(i);
					mCurrGoodsItems = mCurrSkuStockFragment.getGoodsItems();
				}
				LogUtils.logInfoWithTag("stock", "mSelectIndex==" + mSelectIndex);
				break;
			}
		}
	}

	/**
	 * Builds one fragment per map entry in position order. It then opens the intent's category
	 * when that id is non-empty and among the map's values, otherwise the first category.
	 */
	private void initFragment() {
		for (int i = 0; i < mCateIdMaps.size(); i++) {
			SkuStockFragment skuStockFragment = SkuStockFragment.newInstance(Integer.valueOf(mCateIdMaps.get(i)));
			LogUtils.logInfoWithTag("stock", "Integer.valueOf(mCateIdMaps.get(i))==" + Integer.valueOf(mCateIdMaps.get(i)));
			mStockFragments.add(skuStockFragment);
		}
		mPagerAdapter.notifyDataSetChanged();
		if (TextUtils.isEmpty(mCallbackCateId) || !mCateIdMaps.containsValue(mCallbackCateId)) {
			getCurrGoodsItems(Integer.valueOf(mCateIdMaps.get(0)));
		} else {
			LogUtils.logInfoWithTag("gw", "undercarriageCateId===" + mCallbackCateId);
			mCurrCateId = Integer.valueOf(mCallbackCateId);
			getCurrGoodsItems(Integer.valueOf(mCallbackCateId));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Keyed on the result code only; a result from the shelf screens closes this one as well.
		switch (resultCode) {
		case Constant.RESULT_CODE_UNDERCARRIAGE_SUCCESS:
			LogUtils.logInfoWithTag("fragment", "activity onActivityResult" + mCurrCateId + "onActivityResult RESULT_CODE_UNDERCARRIAGE_SUCCESS");
			finish();
			break;
		case Constant.RESULT_CODE_GROUNDING_SUCCESS:
			LogUtils.logInfoWithTag("fragment", "activity onActivityResult" + mCurrCateId + "onActivityResult RESULT_CODE_GROUNDING_SUCCESS");
			finish();
			break;
		case Constant.RESULT_CODE_UPDATE_GOODS_SUCESS:
			// Goods edited (SkuGoodsEditActivity): the page is reloaded to show them.
			mStockFragments.get(mSelectIndex).refreshData();
			break;
		default:
			break;
		}
	}

	private void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Keeps tabs, selection state and mCurrGoodsItems in step with the pager, and blocks a page
	 * change while the page being left has unsent stock edits.
	 */
	class MyPageChangeLisenter implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			try {
				// Built from the goods of the page being left, since mCurrGoodsItems has not
				// switched yet; empty or "[]" means there is nothing to lose.
				String tipstocks = Java2JsonAdapter.getUpdateStocksJsonStr(mCurrGoodsItems);
				if (TextUtils.isEmpty(tipstocks) || tipstocks.equals("[]")) {
					LogUtils.logInfoWithTag("index", "MyPageChangeLisenter-mLastSelectIndex::" + mLastSelectIndex);
					// Runs before mSelectIndex changes, so it can compare against mLastSelectIndex
					// to tell the direction of the move.
					setRadioBtnUnderline(position);
					mSelectIndex = position;
					LogUtils.logInfoWithTag("stock", "MyPageChangeLisenter positon:" + position);
					LogUtils.logInfoWithTag("stock", "MyPageChangeLisenter cateid:" + Integer.valueOf(mCateIdMaps.get(position)));
					// Checking the tab by category id keeps the strip in step when the change came
					// from a swipe.
					radioGroup_sku_stock_type.check(Integer.valueOf(mCateIdMaps.get(position)));
					if (mStockFragments.size() > 0) {
						mCurrSkuStockFragment = mStockFragments.get(position);
						mCurrGoodsItems = mCurrSkuStockFragment.getGoodsItems();
					}
				} else {
					// Unsaved stock changes: ask first and switch back to the previous category
					if (System.currentTimeMillis() - mLastUpdateTime > 1000) {
						mLastUpdateTime = System.currentTimeMillis();

						showIfUpdateDialog();
						// The move back to mLastSelectIndex is posted with a 5 ms delay instead of
						// being run inside this callback.
						mMainHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								radioGroup_sku_stock_type.check(Integer.valueOf(mCateIdMaps.get(mLastSelectIndex)));
								mViewPager.setCurrentItem(mLastSelectIndex);
							}
						}, 5);

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// In the pending-edits branch mSelectIndex is unchanged, so mLastSelectIndex still
			// names the page being protected.
			mLastSelectIndex = mSelectIndex;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * The title names the category at mLastSelectIndex. Confirm submits through updateStocks while
	 * the pager is back on the edited page; cancel calls refreshData on that page instead.
	 */
	private void showIfUpdateDialog() {

		PromptDialog dialog = new PromptDialog.Builder(this).setTitle("更新提示").setMessage(mGoodCates.get(mLastSelectIndex).getName().trim() + "分类商品数量有修改，是否确认更新库存?").setButton1("确定",

		new PromptDialog.OnClickListener() {

			@Override
			public void onClick(Dialog dialog, int which) {
				LogUtils.logInfoWithTag("index", "mLastSelectIndex----" + mLastSelectIndex);
				updateStocks();
				dialog.dismiss();

			}
		}).setButton2("取消", new PromptDialog.OnClickListener() {

			@Override
			public void onClick(Dialog dialog, int which) {
				SkuStockFragment skuStockFragment = mStockFragments.get(mLastSelectIndex);
				skuStockFragment.refreshData();
				dialog.dismiss();
			}
		}).create();
		dialog.show();
	}

	/**
	 * Scrolls the tab strip so the newly selected tab is visible. Moving right, a tab whose right
	 * edge passes the screen width is scrolled so that edge sits at half the screen: width 1080
	 * with right edge 1500 gives scrollTo(960). Moving left, a tab whose on-screen x is negative
	 * is scrolled so its left edge sits near mid-screen. Equal positions do nothing.
	 */
	private void setRadioBtnUnderline(final int position) {
		LogUtils.logInfoWithTag("underline", "setRadioBtnUnderline:mLastSelectIndex== " + mLastSelectIndex);
		LogUtils.logInfoWithTag("underline", "setRadioBtnUnderline :position== " + position);
		if (mLastSelectIndex < position) {
			final RadioButton radioButton = (RadioButton) radioGroup_sku_stock_type.getChildAt(position);
			// With an intent category the tab may not be laid out yet, so its right edge is read
			// in a one-shot global layout listener. mCallbackCateId is then cleared so later moves
			// take the direct path.
			if (!TextUtils.isEmpty(mCallbackCateId)) {
				ViewTreeObserver viewTreeObserver = radioButton.getViewTreeObserver();
				viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					
					@Override
					public void onGlobalLayout() {
						// Removed first so the listener acts only once.
						radioButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						mOverRight = radioButton.getRight();
						LogUtils.logInfoWithTag("underline", "mOverRight=== " + mOverRight);
						if (mOverRight > mScreenWidth) {
							mMainHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									sku_stock_scrollview.scrollTo((mOverRight - mScreenWidth / 2), 0);
								}
							}, 50);
						}
					}
				});
				mCallbackCateId = "";
			} else {
				if (radioButton.getRight() > mScreenWidth) {
					mMainHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							sku_stock_scrollview.scrollTo((radioButton.getRight() - mScreenWidth / 2), 0);
						}
					}, 50);
				}
			}
		} else if (mLastSelectIndex > position) {
			final RadioButton radioButton = (RadioButton) radioGroup_sku_stock_type.getChildAt(position);
			LogUtils.logInfoWithTag("gg", "radioButton.getLeft()==" + radioButton.getLeft());
			int[] location = new int[2];
			// Screen x, not getLeft, tells whether the tab has scrolled off the left edge, because
			// getLeft is relative to the strip.
			radioButton.getLocationOnScreen(location);
			int x = location[0];
			LogUtils.logInfoWithTag("gg", "radioButton.x()==" + x);
			if (x < 0) {
				mMainHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						sku_stock_scrollview.scrollTo((radioButton.getLeft() - mScreenWidth / 2), 0);
					}
				}, 50);

			}

		}
	}

	/**
	 * 网络请求失败时提示，确认后关闭当前页面
	 */
	private void showNoNetDialog() {
		String tips = "网络请求失败，请检查网络设置，将返回首页";
		// Not cancelable, so the only way out is the button, which also closes the screen.
		PromptDialog dialog = new PromptDialog.Builder(this).setTitle("提示").setCancelable(false).setMessage(tips).setButton1("好的", new PromptDialog.OnClickListener() {

			@Override
			public void onClick(Dialog dialog, int which) {
				dialog.dismiss();
				finish();
			}
		}).create();
		dialog.show();
	}
}
