/*
 * Lists the stores the user can choose from and keeps the choice in preferences and in the
 * activity result. Tapping a row's radio button records its position in selectedIndex and calls
 * loadStores. loadStores refetches the store list through an ActionRunnable, checks that the
 * chosen store is in it with status "1", sets storeEnabled and redraws. On redraw, getView saves
 * the selected row under the GwSKConf preferences, marks it and puts it in an OK result, but only
 * when its status is "1" and storeEnabled holds; otherwise the last saved row stays checked.
 * Outside multi-user mode, tapping elsewhere on a row opens the store detail screen.
 */
package com.bellavio.shopkeeper.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratetix.android.action.ActionRunnable;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.activity.SkuStoreDetailActivity;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuStoreInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.common.Config;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.ImageLoaderUtils;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.LoginModeUtil;
import com.bellavio.shopkeeper.util.SharedPrefs;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.ToastUtils;

import java.util.List;

/**
 * 类描述：门店设置
 */
public class SkuStoreAdapter extends BaseAdapter {
	private SkuBaseActivity activity;
	List<SkuStoreInfo> stores;
	/**
	 * selectedIndex starts at 0, so on the first draw row 0 is saved and returned as the result if
	 * its status is "1", unless setSelectedPosition changed it. checkedIndex is the last row
	 * actually saved, or -1 before any.
	 */
	private int selectedIndex;
	private int checkedIndex = -1;
	/**
	 * Written by the background action and read by the result action, so this field carries the
	 * response between the two.
	 */
	private ResultBean result;
	private List<SkuStoreInfo> storeList;
	/** 选中的门店是否可用，状态1为正常**/
	private boolean storeEnabled = true;
	public SkuStoreAdapter(SkuBaseActivity activity, List<SkuStoreInfo> stores)
    {
		this.activity = activity;
		this.stores = stores;
		activity.registerCallback(baseListener);
	}
	@Override
	public int getCount() {
		if (stores != null && stores.size()>0)
        {
            return stores.size();
        }
        else
        {
            return  0;
        }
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
	public View getView(final int position, View view, ViewGroup parent) {
		final SkuStoreInfo info = stores.get(position);
		StoreViewHolder storeViewHolder = null;
		if (view == null)
        {
			view = LayoutInflater.from(activity).inflate(
					R.layout.sku_store_setting_item, null);
			storeViewHolder = new StoreViewHolder();
			storeViewHolder.logo = (ImageView) view
					.findViewById(R.id.imageView_sku_store_setting_item_head);
			storeViewHolder.name = (TextView) view
					.findViewById(R.id.textView_sku_store_setting_item_name);
			storeViewHolder.gwNumber = (TextView) view
					.findViewById(R.id.textView_sku_store_setting_item_gwnumber);
			storeViewHolder.street = (TextView) view
					.findViewById(R.id.textView_sku_store_setting_item_street);
			storeViewHolder.checkBox = (RadioButton) view.findViewById(R.id.btn_sku_store_setting_item_checked);
			view.setTag(storeViewHolder);

		}
        else
        {
			storeViewHolder = (StoreViewHolder) view.getTag();
		}
		ImageLoaderUtils.displayImage(Config.ImageUrl + info.getLogo(), storeViewHolder.logo);
		
		storeViewHolder.name.setText(info.getName().trim());
        //判断是否是多用户模式
        String gwNumber = "";
        // Every row shows the same number, read from preferences rather than from the store: key
        // sku_login_partner_gwnumber in multi-user mode and sku_gwnumber otherwise, or "" when it
        // is missing.
        if(LoginModeUtil.isMultiUserMode()){
        	gwNumber= SharedPrefs.getString(activity,"GwSKConf", "sku_login_partner_gwnumber", "");
        	storeViewHolder.gwNumber.setText(gwNumber);
        }else{
        	storeViewHolder.gwNumber.setText(SharedPrefs.getString(activity,"GwSKConf", "sku_gwnumber", ""));
        }
		String street = info.getStreet().trim();
		// The district name is prefixed only when the street contains none of the district,
		// province or city words: "12 Main St" becomes the district name plus "12 Main St", while
		// a street already naming its city is kept as is.
		if (!street.contains(activity.getString(R.string.sku_district))
				&& !street.contains(activity.getString(R.string.sku_province))
				&& !street.contains(activity.getString(R.string.sku_city)))
        {
			street = info.getDistrictName().trim() + street;
		}
		storeViewHolder.street.setText(street);
		storeViewHolder.checkBox
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only records the tap; the row is marked and saved in a later getView,
						// after loadStores calls notifyDataSetChanged.
						selectedIndex = position;
						loadStores();
					}
				});
		if (selectedIndex == position)
        {

			 // getStatus must be non-null. Saving and setResult happen during binding, so every
			 // redraw of a valid selected row writes the preferences and the result again.
			 if (info.getStatus().equals("1") && storeEnabled) {
		            saveStoreInfo(info);
					info.setSelected(true);
					storeViewHolder.checkBox.setChecked(true);
					Intent intent = new Intent();
					intent.putExtra("SkuStoreInfo", info);
					activity.setResult(Activity.RESULT_OK, intent);
					checkedIndex = selectedIndex;
				}
            else
            {
                storeViewHolder.checkBox.setChecked(false);
				info.setSelected(false);
			}
		}
        else
        {
			info.setSelected(false);
			storeViewHolder.checkBox.setChecked(false);
		}
		// After a refusal (storeEnabled false), the tapped row was left unchecked above and the
		// last saved row is checked again here; while checkedIndex is -1 no row matches.
		if (position == checkedIndex && !storeEnabled)
        {
			storeViewHolder.checkBox.setChecked(true);
			info.setSelected(true);
		}
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 多用户模式时不能跳转到门店详情
				if(!LoginModeUtil.isMultiUserMode()){
					Intent intent =new Intent(activity, SkuStoreDetailActivity.class);
					intent.putExtra("sid",info.getSalesOutletUID());
					intent.putExtra("logo", info.getLogo());
					Log.e("log", String.valueOf(info.getLogo()));
					intent.putExtra("storeName", info.getName());
					activity.startActivity(intent);
					
				}
				
			}
		});
		return view;
	}

	private void saveSetting(String key, String value) {
        SharedPrefs.putString(activity,"GwSKConf",key, value);
	}

	
	/**
	 * Writes the store under GwSKConf keys, with the name stored under both sku_salesoutlet_name
	 * and sku_shop_name. Unlike getView, it prefixes the district whenever the street lacks the
	 * district word, even if the street names a province or city, so the saved street can differ
	 * from the one shown.
	 */
	private void saveStoreInfo(SkuStoreInfo info)
    {
		LogUtils.logInfoWithTag("gw","saveStoreInfo-id-----"+info.getSalesOutletUID());

		saveSetting("sku_salesoutlet_uid",info.getSalesOutletUID());
        saveSetting("sku_salesoutlet_name",info.getName());
        saveSetting("sku_shop_logo", info.getLogo());
        saveSetting("sku_shop_name", info.getName());
        saveSetting("sku_shop_mobile", info.getMobile());
        
        String street = info.getStreet().trim();
		if (!street.contains(activity.getString(R.string.sku_district)))
        {
			street = info.getDistrictName().trim() + street;
		}
        saveSetting("sku_shop_street", street);
        saveSetting("sku_shop_status", info.getStatus());
	}

	/**
	 * Only sets the index; the choice takes effect on the next redraw, since saving happens in
	 * getView.
	 */
	public void setSelectedPosition(int position)
    {
		selectedIndex = position;
	}

	private ActionRunnable asyncAction;
	SkuBaseActivity.ActivityCallback baseListener = new SkuBaseActivity.ActivityCallback() {
		
		@Override
		public void onCancel() {
			if (asyncAction != null)
            {
				asyncAction.cancel();
			}
		}
	};
	private void loadStores() {
		DialogManager.showAlert(activity, R.string.loading, true);
		IDataAction updateAction = new IDataAction() {
			
			@Override
			public Object actionExecute(Object data) {
				// Stores the response in the result field and returns null, so resultAction reads
				// the field rather than its data argument.
				result=SkuApi.getInstance().getStoreList(1, 50,LoginModeUtil.isMultiUserMode());
				
				return null;
			}
		} ;
		IDataAction resultAction = new IDataAction() {
			
			@Override
			public Object actionExecute(Object data) {
				if (result!=null)
                {
					if (result.getResultCode().equals("1000"))
                    {
						if (result.getResultData() instanceof List<?>)
                        {
							
							storeList = (List<SkuStoreInfo>) result.getResultData();
							if (storeList!=null && storeList.size() > 0)
                            {
								boolean sidMatched = false;
								for (int i = 0; i < storeList.size(); i++)
                                {
									SkuStoreInfo info = storeList.get(i);
									// The chosen store is matched by SalesOutletUID in the fresh
									// list. Status "1" keeps storeEnabled true and logs an
									// analytics event; any other status, or no match, sets it
									// false and shows a toast.
									if (info.getSalesOutletUID().equals(stores.get(selectedIndex).getSalesOutletUID()))
                                    {
										sidMatched = true;
										if (info.getStatus().equals("1"))
                                        {
											storeEnabled = true;
											com.umeng.analytics.MobclickAgent.onEvent(activity, "click_storeSet_eff");
										}
                                        else
                                        {
											ToastUtils.showToast(R.string.sku_current_shop_disable_please_contact_seller_handle);
											storeEnabled = false;
										}
										break;
									}
								}
								if (!sidMatched)
                                {
									ToastUtils.showToast(R.string.sku_current_shop_disable_please_contact_seller_handle);
									storeEnabled = false;
								}
							}
                            else
                            {
								
								// An empty list counts as a refusal, as does data that is not a
								// List.
								storeEnabled = false;
								ToastUtils.showToast(R.string.sku_get_shop_list_no_shop_item);
							}
						}
                        else
                        {
							ToastUtils.showToast(R.string.sku_current_shop_disable_please_contact_seller_handle);
							storeEnabled = false;
						}
					}
                    else if(TextUtils.equals("3000", result.getResultCode())||
					TextUtils.equals("3001", result.getResultCode())||
					TextUtils.equals("3002", result.getResultCode())||
					TextUtils.equals("3003", result.getResultCode())){
						// Codes 3000 to 3003 show the logout dialog and leave storeEnabled
						// unchanged.
						AppInfo.getInstance().showLoginOutDialog(activity);
					}else if (TextUtils.equals("0", result.getResultCode())) {
                        storeEnabled = false;
                        ToastUtils.showToast(result.getReason());
                    }
                    else
                    {
						storeEnabled = false;
						if (result.getReason()!=null)
                        {
							ToastUtils.showToast(result.getReason());
						}
                        else
                        {
							ToastUtils.showToast(activity.getString(R.string.loding_failure));
						}
					}
				}
                else
                {
					storeEnabled = false;
					ToastUtils.showToast(activity.getString(R.string.loding_failure));
				}
				// The redraw runs on every outcome, so getView applies the new storeEnabled to the
				// selected row.
				notifyDataSetChanged();
				DialogManager.dismissAlert();
				return null;
			}
		};
		asyncAction = new ActionRunnable(updateAction, resultAction);
		asyncAction.start();
	}
	
	
	public static class StoreViewHolder
    {
		// 商家头像
		public ImageView logo;
		// 商家名称
		public TextView name;
		// 商家GW号
		public TextView gwNumber;
		// 商家街道
		public TextView street;
		// 是否选中该商户
		public RadioButton checkBox;
	}
}
