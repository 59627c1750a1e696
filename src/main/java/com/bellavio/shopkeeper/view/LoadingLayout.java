/*
 * Shows one state at a time in place of content: a centred progress bar, a tap-to-retry view, or
 * an empty-state tip made of an icon and a message from a shared tip layout. Every state method
 * first calls setViewGone, which removes all children and hides the layout, then adds one new
 * child and makes the layout visible again, so only the latest state remains. Callers pick a state
 * by passing an int code to setViewType, and a code the switch does not list changes nothing. The
 * progress bar is built once and reused on later loading calls.
 */
package com.bellavio.shopkeeper.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.util.DimenUtil;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 功能描述：加载数据页面的各种状态
 */
public class LoadingLayout extends RelativeLayout {
	
	/**
	 * Constructor context, used to build the progress bar and to convert dp sizes.
	 */
	private Context context;
	/**
	 * Built on the first showLoading and kept, so later calls re-add the same bar after
	 * removeAllViews has detached it.
	 */
	private MaterialProgressBar progressBar;
	
	public LoadingLayout(Context context) {
		this(context, null);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Starts empty and hidden until a state is chosen.
		init();
	}

	private void init() {
		setViewGone();
	}
	
	/**
	 * The shorter overloads pass null for the missing message or listener; showNoData then uses
	 * its default text and showRetry receives a null listener.
	 */
	public void setViewType(int viewType){
		setViewType(viewType, null, null);
	}
	
	public void setViewType(int viewType,OnClickListener retryClickListener){
		setViewType(viewType, null, retryClickListener);
	}
	
	public void setViewType(int viewType, String ndMsg){
		setViewType(viewType, ndMsg,null);
	}
	
	/**
	 * Codes map as follows: 1001 loading, 1002 retry, 1003 no stock, 1004 no data, 1005 no order
	 * and 1006 no store. ndMsg is read only for 1004 and retryClickListener only for 1002.
	 */
	public void setViewType(int viewType, String ndMsg,OnClickListener retryClickListener){
		switch (viewType) {
		case 1001:
			showLoading();
			break;
		case 1002:
			showRetry(retryClickListener);
			break;
		case 1003:
			showNoStock();
			break;
		case 1004:
			showNoData(ndMsg);
			break;
		case 1005:
			showNoOrder();
			break;
		case 1006:
			showNoStore();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Same steps as the other tips: clear, inflate the shared tip layout, set the icon and the
	 * message, add it filling this layout, then show.
	 */
	private void showNoStore() {
		setViewGone();
		View noStoreView = View.inflate(getContext(), R.layout.sku_emty_data_tips, null);
		ImageView ndIcon = (ImageView)noStoreView.findViewById(R.id.iv_sku_emty_data_tips);
		TextView ndMsg = (TextView)noStoreView.findViewById(R.id.tv_sku_emty_data_tips);
		ndIcon.setBackgroundResource(R.drawable.no_store);
		ndMsg.setText(getContext().getString(R.string.temp_unable_store));
		addView(noStoreView,getCenterParams());
		setVisibility(View.VISIBLE);
	}

	private void showNoData(String ndMsgStr) {
		setViewGone();
		View emtyView = View.inflate(getContext(), R.layout.sku_emty_data_tips, null);
		ImageView ndIcon = (ImageView)emtyView.findViewById(R.id.iv_sku_emty_data_tips);
		TextView ndMsg = (TextView)emtyView.findViewById(R.id.tv_sku_emty_data_tips);
		ndIcon.setBackgroundResource(R.drawable.no_data);
		// Both null and "" fall back to the default string resource.
		if (TextUtils.isEmpty(ndMsgStr)) {
			ndMsg.setText(getContext().getString(R.string.no_data));
		} else {
			ndMsg.setText(ndMsgStr);
		}
		addView(emtyView,getCenterParams());
		setVisibility(View.VISIBLE);
	}

	private void showNoStock() {
		setViewGone();
		View noStockView = View.inflate(getContext(), R.layout.sku_emty_data_tips, null);
		ImageView ndIcon = (ImageView)noStockView.findViewById(R.id.iv_sku_emty_data_tips);
		TextView ndMsg = (TextView)noStockView.findViewById(R.id.tv_sku_emty_data_tips);
		ndIcon.setBackgroundResource(R.drawable.no_stocks);
		ndMsg.setText(getContext().getString(R.string.no_data_please_grounding_goods));
		addView(noStockView,getCenterParams());
		setVisibility(View.VISIBLE);
	}
	
	private void showNoOrder() {
		setViewGone();
		View noOrderView = View.inflate(getContext(), R.layout.sku_emty_data_tips, null);
		ImageView ndIcon = (ImageView)noOrderView.findViewById(R.id.iv_sku_emty_data_tips);
		TextView ndMsg = (TextView)noOrderView.findViewById(R.id.tv_sku_emty_data_tips);
		ndIcon.setBackgroundResource(R.drawable.no_order);
		ndMsg.setText(getContext().getString(R.string.this_selected_no_order));
		addView(noOrderView,getCenterParams());
		setVisibility(View.VISIBLE);
	}

	/**
	 * 显示 loading状态
	 */
	public void showLoading() {
		setViewGone();
		// Makes this layout fill its parent while loading; nothing resets these params when
		// another state is shown.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		if (progressBar == null) {
			progressBar = new MaterialProgressBar(context);
		}
		progressBar.setVisibility(VISIBLE);
		// The bar is a 48dp square centred in the layout.
		addView(progressBar, getPbarCenterParams());
		setVisibility(VISIBLE);
	}
	
	
	/**
	 * 清除所有子View并隐藏
	 */
	public void setViewGone() {
		// Clearing children before hiding means the next state starts from an empty layout;
		// without it, each call would stack another view.
		removeAllViews();
		setVisibility(GONE);
	}
	
	/**
	 * 显示 重试的状态
	 */
	private void showRetry(OnClickListener retryListener) {
		setViewGone();
		View retryView = View.inflate(getContext(), R.layout.sku_emty_data_tips, null);
		// The whole inflated tip view is the tap target for retry.
		retryView.setOnClickListener(retryListener);
		addView(retryView,getCenterParams());
		setVisibility(VISIBLE);
	}
	
	
	/**
	 * 进度条居中参数
	 */
	public RelativeLayout.LayoutParams getPbarCenterParams() {
		// Each side is 48dp converted to pixels for the current context, and a new params object
		// is made on each call.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DimenUtil.dpToPx(context, 48.0F),
				DimenUtil.dpToPx(context, 48.0F));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		return params;
	}

	/**
	 * 居中对齐
	 */
	public RelativeLayout.LayoutParams getCenterParams() {
		// The tip view fills the whole layout; the centre rule is added as well.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		return params;
	}

}
