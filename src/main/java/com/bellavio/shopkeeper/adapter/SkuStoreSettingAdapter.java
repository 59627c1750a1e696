/*
 * Lets the user pick one store from a list, each row showing logo, name, a value read from
 * preferences and street, with a radio button. Tapping a button records the row in mSelectedIndex
 * and calls getStoreItemsData, which fetches the store list again, checks that the chosen store's
 * id is present with status "1", sets isSetSuccess and calls notifyDataSetChanged. The redraw then
 * runs getView, where the selected row, if accepted, is saved to the "GwSKConf" preferences and
 * set as the activity result; if rejected, the row in mLastSelectedIndex stays checked instead.
 */
package com.bellavio.shopkeeper.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.bean.SkuStoreInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.ImageUtil;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;

import java.util.List;

public class SkuStoreSettingAdapter extends BaseAdapter {

	private Activity mContext;

	List<SkuStoreInfo> mSkuStoreInfos;
	/**
	 * -1 matches no row, so until a selection has been accepted the failure check in getView
	 * restores nothing.
	 */
	private int mLastSelectedIndex = -1;
	private List<SkuStoreInfo> mNewSkuStores;
	private ResultBean mResultBean;
	/**
	 * Defaults to 0, so before any tap or changeSelectIndex call the first row is treated as the
	 * selection.
	 */
	private int mSelectedIndex;
	/**
	 * Starts true, so the initial selection is applied in getView without a server check.
	 */
	private boolean isSetSuccess = true;

	public SkuStoreSettingAdapter(Activity context,
			List<SkuStoreInfo> SkuStoreItem) {
		mContext = context;

		mSkuStoreInfos = SkuStoreItem;
	}

	@Override
	public int getCount() {
		return (mSkuStoreInfos != null && mSkuStoreInfos.size() > 0) ? mSkuStoreInfos
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final SkuStoreInfo skuStoreInfo = mSkuStoreInfos.get(position);

		View view = convertView;
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.sku_store_setting_item, null);
			holder = new ViewHolder();

			holder.imageView_sku_store_setting_item_head = (ImageView) view
					.findViewById(R.id.imageView_sku_store_setting_item_head);
			holder.textView_sku_store_setting_item_name = (TextView) view
					.findViewById(R.id.textView_sku_store_setting_item_name);
			holder.textView_sku_store_setting_item_gwnumber = (TextView) view
					.findViewById(R.id.textView_sku_store_setting_item_gwnumber);
			holder.textView_sku_store_setting_item_street = (TextView) view
					.findViewById(R.id.textView_sku_store_setting_item_street);
			holder.btn_sku_store_setting_item_checked = (RadioButton) view
					.findViewById(R.id.btn_sku_store_setting_item_checked);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ImageUtil.displayImage(skuStoreInfo.getLogo(),
				holder.imageView_sku_store_setting_item_head);
		holder.textView_sku_store_setting_item_name.setText(skuStoreInfo
				.getName().trim());
		holder.textView_sku_store_setting_item_gwnumber
				.setText(PreferenceUtils.getPrefString(mContext, "GwSKConf",
						"sku_gwnumber", ""));

		String street = skuStoreInfo.getStreet().trim();
		// The district name is prefixed unless the street already has any of 区, 省 or 市, e.g.
		// street "Lane 5" with district "A区" shows "A区Lane 5".
		if (!street.contains("区") && !street.contains("省") && !street.contains("市")) {
			street = skuStoreInfo.getDistrictName().trim() + street;
		}
		holder.textView_sku_store_setting_item_street.setText(street);
		// The listener is set on every bind because a recycled button may belong to another
		// position; the anonymous class captures this row's final position.
		holder.btn_sku_store_setting_item_checked
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mSelectedIndex = position;
						getStoreItemsData();
					}
				});

		if (mSelectedIndex == position) {
			// This branch runs whenever the selected row is bound, such as on scrolling, so the
			// preferences and activity result are rewritten each time.
			if (skuStoreInfo.getStatus().equals("1") && isSetSuccess == true) {
				saveStoreInfo(skuStoreInfo);
				skuStoreInfo.setSelected(true);
				holder.btn_sku_store_setting_item_checked.setChecked(true);

				Intent data = new Intent();
				data.putExtra("SkuStoreInfo", skuStoreInfo);
				mContext.setResult(Activity.RESULT_OK, data);

				// Remembering the accepted row lets a later failed check restore it.
				mLastSelectedIndex = mSelectedIndex;
			} else {
				holder.btn_sku_store_setting_item_checked.setChecked(false);
				skuStoreInfo.setSelected(false);
			}

		} else {
			skuStoreInfo.setSelected(false);
			holder.btn_sku_store_setting_item_checked.setChecked(false);
		}

		// Keep the previously chosen store checked when the new choice failed
		if (position == mLastSelectedIndex && isSetSuccess == false) {
			// Placed after the branches above so it overrides the unchecked state they set for
			// this row.
			holder.btn_sku_store_setting_item_checked.setChecked(true);
			skuStoreInfo.setSelected(true);
		}

		return view;
	}

	private void saveStoreInfo(String key, String value) {

		PreferenceUtils.setPrefString(mContext, "GwSKConf", key,
				value);
	}

	private void saveStoreInfo(SkuStoreInfo skuStoreItem) {
		// Both sku_shop_id and sku_store_uid receive getId().
		saveStoreInfo("sku_shop_id", skuStoreItem.getId());
		saveStoreInfo("sku_shop_logo", skuStoreItem.getLogo());
		saveStoreInfo("sku_shop_name", skuStoreItem.getName());
		saveStoreInfo("sku_store_uid", skuStoreItem.getId());
		saveStoreInfo("sku_shop_mobile", skuStoreItem.getMobile());
		String street = skuStoreItem.getStreet().trim();
		// Only 区 is checked here, unlike getView, so a street containing 省 or 市 but not 区 is saved
		// with the district prefix yet shown without it.
		if (!street.contains("区")) {
			street = skuStoreItem.getDistrictName().trim() + street;
		}
		saveStoreInfo("sku_shop_street", street);
		saveStoreInfo("sku_shop_status", skuStoreItem.getStatus());
	}

	public static class ViewHolder {
		public ImageView imageView_sku_store_setting_item_head;
		public TextView textView_sku_store_setting_item_name;
		public TextView textView_sku_store_setting_item_gwnumber;
		public TextView textView_sku_store_setting_item_street;
		public RadioButton btn_sku_store_setting_item_checked;
	}

	/**
	 * Sets the selection without a server check or redraw; it takes effect on the next getView
	 * pass, and only if isSetSuccess is true and the store status is "1".
	 */
	public void changeSelectIndex(int index) {
		this.mSelectedIndex = index;
	}

	// Reloads the store list and checks that the selected store is still enabled
	private void getStoreItemsData() {
		// The loading dialog is dismissed at the end of completedAction on every branch.
		DialogManager.showAlert(mContext, "加载中...", true);

		IDataAction action = new IDataAction() {

			@Override
			public Object actionExecute(Object param) {
				// The fetched result reaches completedAction only through the mResultBean field.
				mResultBean = VisitServerUtil.newInstance().storeList();
				return null;
			}
		};

		IDataAction completedAction = new IDataAction() {

			@Override
			public Object actionExecute(Object param) {
				if (mResultBean != null) {
					if (mResultBean.getResultCode().equals("1")) {
						if (mResultBean.getResultData() instanceof List<?>) {
							mNewSkuStores = (List<SkuStoreInfo>) mResultBean.getResultData();
							if(mNewSkuStores != null && mNewSkuStores.size() > 0){
								
								boolean contains = false;
								for (int i = 0; i < mNewSkuStores.size(); i++) {
									SkuStoreInfo skuStoreItem = mNewSkuStores.get(i);
	
									// Compares by id with the store at mSelectedIndex in the
									// displayed list; mNewSkuStores is used only for this check
									// and does not replace the displayed list.
									if (skuStoreItem.getId().equals(mSkuStoreInfos.get(mSelectedIndex).getId())) {
										contains = true;
										
										if (skuStoreItem.getStatus().equals("1")) {
											isSetSuccess = true;
										} else {
											ToastUtils.showToast("当前门店状态为禁用或者未审核，请联系后台处理");
											isSetSuccess = false;
										}
										break;
									}
								}
								
								// An id missing from the new list is rejected like a disabled
								// store.
								if (!contains) {
									ToastUtils.showToast("当前门店状态为禁用或者未审核，请联系后台处理");
									isSetSuccess = false;
								}
							}else{
								isSetSuccess = false;
								ToastUtils.showToast("获取店铺列表无店铺项");
							}
						} else {
							ToastUtils.showToast("当前门店状态为禁用或者未审核，请联系后台处理");
							isSetSuccess = false;
						}
					} else if (TextUtils.equals("2002", mResultBean.getResultCode())) {
						// Code 2002 starts a new login and leaves isSetSuccess as it was, unlike
						// any other code.
						AppInfo.getInstance().showLoginOutDialog(mContext);
					} else if (TextUtils.equals("0", mResultBean.getResultCode())) {
						isSetSuccess = false;
						ToastUtils.showToast(mResultBean.getReason());
					} else {
						isSetSuccess = false;
						ToastUtils.showToast(mResultBean.getReason());
					}
				} else {
					isSetSuccess = false;
					ToastUtils.showToast(mContext
							.getString(R.string.loding_failure));
				}
				// Redrawing runs getView, which applies or rejects the selection using the
				// isSetSuccess value just set.
				notifyDataSetChanged();
				DialogManager.dismissAlert();
				return null;
			}
		};
		CustomRunnable run = new CustomRunnable(action, completedAction);
		run.startAction();
	}
}
