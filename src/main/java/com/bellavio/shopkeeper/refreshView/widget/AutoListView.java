package com.bellavio.shopkeeper.refreshView.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView that refreshes when pulled down from its top and loads the next page when scrolled to
 * its end. Pulling the header out and letting go calls onRefresh(), coming to rest with the footer
 * in view calls onLoad(); both are public, so code can start a refresh or a load too. The owner
 * calls onRefreshComplete() / onLoadComplete() when its data has come, and setResultSize(n) with
 * the number of rows the last page brought: fewer than a page (10) means everything is loaded and
 * no more loads start. Header and footer are built in code.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	// 下拉状态
	private static final int NONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	/** How far beyond the header height the pull must go before letting go refreshes. */
	private static final int RELEASE_SPACE_DP = 20;

	/** Rows the owner asks for per page. */
	private static final int PAGE_SIZE = 10;

	private LinearLayout header;
	private TextView headerTip;
	private ProgressBar headerProgress;
	private int headerHeight;
	private TextView footerTip;
	private ProgressBar footerProgress;

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;

	private int state = NONE;
	private boolean isRecorded;
	private float startY;
	private int firstVisibleItem;
	private boolean isLoading;
	private boolean isLoadFull;
	private float density;

	public AutoListView(Context context) {
		super(context);
		initView(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		headerHeight = dp(50);

		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		LinearLayout headerRow = createRow(context);
		headerProgress = (ProgressBar) headerRow.getChildAt(0);
		headerTip = (TextView) headerRow.getChildAt(1);
		header.addView(headerRow, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
		addHeaderView(header, null, false);

		LinearLayout footer = createRow(context);
		footer.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
		footerProgress = (ProgressBar) footer.getChildAt(0);
		footerTip = (TextView) footer.getChildAt(1);
		footerTip.setText("正在加载...");
		addFooterView(footer, null, false);

		refreshHeaderView();
		setOnScrollListener(this);
	}

	private LinearLayout createRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		row.addView(progress, new LinearLayout.LayoutParams(dp(20), dp(20)));
		TextView tip = new TextView(context);
		tip.setTextColor(Color.GRAY);
		tip.setTextSize(14);
		tip.setPadding(dp(8), 0, 0, 0);
		row.addView(tip, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return row;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	/**
	 * Shows the header as refreshing and tells the OnRefreshListener.
	 */
	public void onRefresh() {
		state = REFRESHING;
		refreshHeaderView();
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		state = NONE;
		refreshHeaderView();
	}

	/**
	 * Shows the footer as loading and tells the OnLoadListener.
	 */
	public void onLoad() {
		isLoading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerTip.setText("正在加载...");
		if (onLoadListener != null) {
			onLoadListener.onLoad();
		}
	}

	public void onLoadComplete() {
		isLoading = false;
	}

	/**
	 * The number of rows the last page brought; a short page ends the loading.
	 */
	public void setResultSize(int resultSize) {
		isLoadFull = resultSize < PAGE_SIZE;
		if (isLoadFull) {
			footerProgress.setVisibility(View.GONE);
			ListAdapter adapter = getAdapter();
			int rows = adapter == null ? 0
					: adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
			footerTip.setText(rows > 0 ? "已加载全部" : "暂无数据");
		} else {
			footerProgress.setVisibility(View.VISIBLE);
			footerTip.setText("正在加载...");
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page once the list comes to rest with the footer in view.
		if (scrollState == SCROLL_STATE_IDLE && !isLoading && !isLoadFull && state != REFRESHING
				&& onLoadListener != null && getLastVisiblePosition() == getCount() - 1) {
			onLoad();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (firstVisibleItem == 0) {
				isRecorded = true;
				startY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			whenMove(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == PULL) {
				state = NONE;
				refreshHeaderView();
			} else if (state == RELEASE) {
				onRefresh();
			}
			isRecorded = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void whenMove(MotionEvent ev) {
		if (onRefreshListener == null || state == REFRESHING) {
			return;
		}
		if (!isRecorded) {
			// The list reached its top during this drag: pulling starts from here.
			if (firstVisibleItem == 0) {
				isRecorded = true;
				startY = ev.getY();
			}
			return;
		}
		// Half the finger's travel, so the header follows with some resistance.
		float space = (ev.getY() - startY) / 2;
		int topPadding = (int) (space - headerHeight);
		int releaseSpace = headerHeight + dp(RELEASE_SPACE_DP);
		switch (state) {
		case NONE:
			if (space > 0) {
				state = PULL;
				refreshHeaderView();
			}
			break;
		case PULL:
			header.setPadding(0, topPadding, 0, 0);
			if (space > releaseSpace) {
				state = RELEASE;
				refreshHeaderView();
			} else if (space <= 0) {
				state = NONE;
				refreshHeaderView();
			}
			break;
		case RELEASE:
			header.setPadding(0, topPadding, 0, 0);
			if (space > 0 && space <= releaseSpace) {
				state = PULL;
				refreshHeaderView();
			} else if (space <= 0) {
				state = NONE;
				refreshHeaderView();
			}
			break;
		}
	}

	private void refreshHeaderView() {
		switch (state) {
		case NONE:
			header.setPadding(0, -headerHeight, 0, 0);
			headerProgress.setVisibility(View.GONE);
			headerTip.setText("下拉刷新");
			break;
		case PULL:
			headerProgress.setVisibility(View.GONE);
			headerTip.setText("下拉刷新");
			break;
		case RELEASE:
			headerProgress.setVisibility(View.GONE);
			headerTip.setText("松开刷新");
			break;
		case REFRESHING:
			header.setPadding(0, 0, 0, 0);
			headerProgress.setVisibility(View.VISIBLE);
			headerTip.setText("正在刷新...");
			break;
		}
	}

	private int dp(float value) {
		return (int) (value * density + 0.5f);
	}
}
