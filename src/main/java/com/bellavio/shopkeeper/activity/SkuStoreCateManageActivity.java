/*
 * Lists the store's goods categories and lets the merchant add one. onCreate sets up the title
 * bar's add button and the adapter before the first load. AddCateClickListener opens a name dialog
 * and hands a non-blank name to updateCate, which sends it. On success onChanged reloads the list
 * and sets this screen's result so the caller learns categories changed; the adapter reports its
 * own changes through the same onChanged. Every request shows the loading alert, and both of its
 * callbacks dismiss it.
 */
package com.bellavio.shopkeeper.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.dratetix.android.action.ActionExecutor;
import com.dratetix.android.action.ErrorCallback;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.adapter.SkuCateAdapter;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.constant.Constant;
import com.bellavio.shopkeeper.dialog.UpdateTitleDialog;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.ResultHandler;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺分类管理
 */
public class SkuStoreCateManageActivity extends SkuBaseActivity implements SkuCateAdapter.OnCateChangedListener {

	private TitleBarView titleBar;
	private ListView cateListView;//分类列表
	ResultBean result;//结果
	/**
	 * SkuCateAdapter is built over this same list instance.
	 */
	List cateList = new ArrayList();//分类数据
	SkuCateAdapter cateAdapter;//分类适配器
	UpdateTitleDialog updateTitleDialog;//更新名称对话框

	/**
	 * 添加分类点击
	 */
	private View.OnClickListener rightClickListener = new AddCateClickListener(this);
	
	/**
	 * 更新分类
	 * @param cateName
	 */
	protected void updateCate(String cateName) {
		// The null check covers a call before the add dialog was ever created; otherwise the name
		// dialog closes before the request starts.
		if(updateTitleDialog != null) updateTitleDialog.dismiss();
		DialogManager.showAlert(this, R.string.loading, false);
		CateUpdateSuccess cateUpdateSuccess = new CateUpdateSuccess(this,cateName);
		CateUpdateFailure cateUpdateFailure = new CateUpdateFailure(this);
		new ActionExecutor(cateUpdateSuccess, cateUpdateFailure).execute();
	}

	/**
	 * 加载分类列表
	 */
	final void loadCates() {
		DialogManager.showAlert(this, R.string.loading, true);
		CateLoadSuccess success = new CateLoadSuccess(this);
		CateLoadFailure failure = new CateLoadFailure(this);
		new ActionExecutor(success, failure).execute();
	}

	/**
	 * 设置标题和分类列表
	 */
	private void setupTitleAndList() {
		titleBar.setTitle("店铺分类管理");
		titleBar.setRightImgBg(R.drawable.icon_add);
		titleBar.setRightClickListener(rightClickListener);
		// The adapter is given cateList itself, so loads refresh the screen by clearing and
		// refilling this list and notifying, never by replacing the reference.
		cateAdapter = new SkuCateAdapter(this, cateList);
		cateAdapter.setListener(this);
		cateListView.setAdapter(cateAdapter);
	}

	/**
	 * findviews by id
	 */
	private void findViews() {
		titleBar = (TitleBarView) findViewById(R.id.tbv_sku_store_cate_mange);
		cateListView = (ListView) findViewById(R.id.lv_sku_store_cate_manage);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_store_cate_manage);
		super.initBaseViews();
		findViews();
		setupTitleAndList();
		loadCates();
	}
	
	@Override
	public void onChanged() {
		// setResult runs on every change, and the code it sets is what the caller receives when
		// this screen finishes.
		loadCates();
		setResult(Constant.RESULT_CODE_UPDATE_GOODS_CATE_SUCESS);
	}

	/** Loads the store's categories into the list. */
	static class CateLoadSuccess implements ActionExecutor.Action {
		private SkuStoreCateManageActivity activity;

		CateLoadSuccess(SkuStoreCateManageActivity activity) {
			this.activity = activity;
		}

		@Override
		public ResultBean request() {
			return SkuApi.getInstance().getGoodsCategories();
		}

		@Override
		public void handle(ResultBean result) {
			DialogManager.dismissAlert();
			activity.result = result;
			// The list is replaced only when ResultHandler accepts the result; otherwise the
			// current categories stay shown.
			if (ResultHandler.handleResult(result, activity)) {
				activity.cateList.clear();
				// Data that is not a List leaves the list empty after the clear, so no stale
				// categories remain on screen.
				if (result.getResultData() instanceof List) {
					activity.cateList.addAll((List) result.getResultData());
				}
				activity.cateAdapter.notifyDataSetChanged();
			}
		}
	}

	static class CateLoadFailure implements ErrorCallback {
		private SkuStoreCateManageActivity activity;

		CateLoadFailure(SkuStoreCateManageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handle(Exception exception, String msg) {
			DialogManager.dismissAlert();
			ToastUtils.showToast(activity.getString(R.string.loding_failure));
		}
	}

	/** Adds a category named cateName after the present ones. */
	static class CateUpdateSuccess implements ActionExecutor.Action {
		private SkuStoreCateManageActivity activity;
		private String cateName;

		CateUpdateSuccess(SkuStoreCateManageActivity activity, String cateName) {
			this.activity = activity;
			this.cateName = cateName;
		}

		@Override
		public ResultBean request() {
			// The new category's order value is one past the present count: with 3 categories
			// loaded, "4" is sent.
			return SkuApi.getInstance().addGoodsCategory(cateName, String.valueOf(activity.cateList.size() + 1));
		}

		@Override
		public void handle(ResultBean result) {
			DialogManager.dismissAlert();
			activity.result = result;
			if (ResultHandler.handleResult(result, activity)) {
				// On success onChanged reloads the categories and marks the screen's result, as an
				// adapter change does.
				activity.onChanged();
			}
		}
	}

	static class CateUpdateFailure implements ErrorCallback {
		private SkuStoreCateManageActivity activity;

		CateUpdateFailure(SkuStoreCateManageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handle(Exception exception, String msg) {
			DialogManager.dismissAlert();
			ToastUtils.showToast(activity.getString(R.string.loding_failure));
		}
	}

	/** The title bar's add button: asks for the new category's name. */
	static class AddCateClickListener implements View.OnClickListener {
		private SkuStoreCateManageActivity activity;

		AddCateClickListener(SkuStoreCateManageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.updateTitleDialog = new UpdateTitleDialog(activity, R.style.AlertDialog);
			activity.updateTitleDialog.setRightButton(activity.getString(R.string.ok), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = activity.updateTitleDialog.getText();
					// A name of only spaces is rejected with a toast; a valid name is sent as
					// typed, untrimmed.
					if (TextUtils.isEmpty(name.trim())) {
						ToastUtils.showToast(R.string.sku_please_input_cate_name);
					} else {
						activity.updateCate(name);
					}
				}
			});
			// The dialog is kept in updateTitleDialog so updateCate can close it once a name is
			// accepted.
			activity.updateTitleDialog.show();
		}
	}
}
