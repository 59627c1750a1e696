/*
 * Fetches the store list from the server, shows it in a pull-to-refresh list, and picks one store
 * as the current one, saving its fields to the "GwSKConf" preferences. onCreate builds the views
 * and starts the first load, and each pull-down runs the same load again. getStoreItemsData gives
 * CustomRunnable a fetch step and a completion step. The fetch step only stores the response in
 * mResultBean. The completion step reads it, refills mSkuStoreInfos, restores the saved store or
 * falls back to the first enabled one, and saves the choice through saveStoreInfo.
 */
package com.bellavio.shopkeeper.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.adapter.SkuStoreSettingAdapter;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuStoreInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;
import com.bellavio.shopkeeper.widget.LoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SkuStoreSettingActivity extends SkuBaseActivity implements View.OnClickListener {

    private PullToRefreshListView mPullRefreshListView;
    private SkuStoreSettingAdapter mAdapter;
    /**
     * Passed to the adapter once in initView; every reload clears and refills this same list
     * instead of assigning a new one.
     */
    private List<SkuStoreInfo> mSkuStoreInfos = new ArrayList<SkuStoreInfo>();
    private LoadingLayout mLoadingView;
    /**
     * The only link from the fetch step to the completion step of getStoreItemsData; null means
     * the request gave no result.
     */
    private ResultBean mResultBean;
    private Button button_sku_top_back;
    /**
     * Reset to false at the start of each non-empty load and set true once a store is chosen, so
     * it always reflects only the latest load.
     */
    private boolean hasSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_store_setting);
        // Registered with AppInfo here and removed in onDestroy; the two calls must stay paired.
        AppInfo.getInstance().addActivity(this);
        initView();
        // initView must run first, because it shows the loading view that only the completion of
        // this load hides.
        getStoreItemsData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppInfo.getInstance().removeActivity(this);
    }

    private void initView() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_sku_store_setting);
        mAdapter = new SkuStoreSettingAdapter(this, mSkuStoreInfos);
        mPullRefreshListView.setAdapter(mAdapter);

        mPullRefreshListView.setOnRefreshListener(new RefreshListener());
        mLoadingView = (LoadingLayout) findViewById(R.id.sku_loading_view);
        mLoadingView.setVisibility(View.VISIBLE);
        button_sku_top_back = (Button) findViewById(R.id.button_sku_top_back);
        button_sku_top_back.setOnClickListener(this);
    }

    /**
     * Each pull-down reruns the whole load, and the results replace the list rather than add to
     * it.
     */
    class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            getStoreItemsData();
        }
    }

    private void getStoreItemsData() {
        IDataAction action = new IDataAction() {

            @Override
            public Object actionExecute(Object arg0) {
                mResultBean = VisitServerUtil.newInstance().storeList();
                return null;
            }
        };

        IDataAction completedAction = new IDataAction() {

            @Override
            public Object actionExecute(Object arg0) {
                // Runs before the result is checked, so the refresh spinner and loading overlay
                // are dismissed on every outcome, including a null result.
                mPullRefreshListView.onRefreshComplete();
                mLoadingView.setVisibility(View.GONE);
                List<SkuStoreInfo> skuStoreInfos;
                if (mResultBean != null) {
                    // Only code "1" refreshes the list; "2002", "0" and any other code each get
                    // their own handling below.
                    if (mResultBean.getResultCode().equals("1")) {
                        if (mResultBean.getResultData() instanceof List) {
                            skuStoreInfos = (List<SkuStoreInfo>) mResultBean.getResultData();
                            if (skuStoreInfos != null && skuStoreInfos.size() > 0) {
                                mSkuStoreInfos.clear();// 清空，防止刷新造成重复数据
                                mSkuStoreInfos.addAll(skuStoreInfos);
                                hasSelected = false;
                                // Defaults to "-1" when no store has been saved, so unless some
                                // store id is literally "-1", no row matches and control reaches
                                // the enabled-store fallback.
                                String shopID = PreferenceUtils.getPrefString(
                                        SkuStoreSettingActivity.this, "GwSKConf",
                                        "sku_shop_id", "-1");
                                // Looks for the saved id in the new list. On a match it saves that
                                // store again, which refreshes its stored logo, name, address and
                                // status, and marks its index as selected. Each row passed over
                                // before the match is set unselected, and the adapter index is
                                // reset to 0.
                                for (int i = 0; i < mSkuStoreInfos.size(); i++) {
                                    SkuStoreInfo skuStoreItem = skuStoreInfos.get(i);
                                    if (skuStoreItem.getId().equals(shopID)) {
                                        saveStoreInfo(skuStoreItem);
                                        hasSelected = true;
                                        skuStoreItem.setSelected(true);
                                        mAdapter.changeSelectIndex(i);
                                        break;
                                    }
                                    mAdapter.changeSelectIndex(0);
                                    skuStoreItem.setSelected(false);
                                }

                                // 未找到已保存的店铺时，默认选中第一个启用的店铺
                                if (!hasSelected) {
                                    // Example: with statuses "0", "1", "1" and no saved match,
                                    // index 1 is selected and saved. Null rows are skipped.
                                    for (int i = 0; i < skuStoreInfos.size(); i++) {
                                        SkuStoreInfo skuStoreItem = skuStoreInfos.get(i);
                                        if (skuStoreItem != null
                                                && skuStoreItem.getStatus().equals("1")) {
                                            skuStoreItem.setSelected(true);
                                            saveStoreInfo(skuStoreItem);
                                            mAdapter.changeSelectIndex(i);
                                            hasSelected = true;
                                            break;
                                        }
                                    }
                                }

                                // Reached when no saved match exists and no row has status "1";
                                // nothing is saved in that case.
                                if (!hasSelected) {
                                    ToastUtils.showToast("没有启用的店铺！请联系商家后台处理");
                                }
                            } else {
                                mSkuStoreInfos.clear();
                                ToastUtils.showToast(R.string.sku_no_start_store_tips);
                            }
                        } else {
                            mSkuStoreInfos.clear();
                            ToastUtils.showToast(R.string.sku_no_start_store_tips);
                        }
                    } else if (TextUtils.equals("2002", mResultBean.getResultCode())) {
                        AppInfo.getInstance().showLoginOutDialog(SkuStoreSettingActivity.this);
                    } else if (TextUtils.equals("0", mResultBean.getResultCode())) {
                        ToastUtils.showToast(mResultBean.getReason());
                    } else {
                        ToastUtils.showToast(mResultBean.getResultData().toString());
                    }
                } else {
                    // A null response leaves the list unchanged and shows only the loading-failure
                    // message.
                    ToastUtils.showToast(getString(R.string.loding_failure));
                }
                // Runs on every branch so the view always matches mSkuStoreInfos.
                mAdapter.notifyDataSetChanged();
                return null;
            }
        };

        // The fetch step is passed first and the completion step second; mResultBean carries the
        // response between them.
        CustomRunnable run = new CustomRunnable(action, completedAction);
        run.startAction();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_sku_top_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Writes to the same "GwSKConf" preference file from which getStoreItemsData reads the saved
     * id.
     */
    private void saveStoreInfo(String key, String value) {
        PreferenceUtils.setPrefString(SkuStoreSettingActivity.this,
                "GwSKConf", key, value);
    }

    private void saveStoreInfo(SkuStoreInfo skuStoreItem) {
        // The store id is written under both "sku_shop_id" and "sku_store_uid".
        saveStoreInfo("sku_shop_id", skuStoreItem.getId());
        saveStoreInfo("sku_shop_logo", skuStoreItem.getLogo());
        saveStoreInfo("sku_shop_name", skuStoreItem.getName());
        saveStoreInfo("sku_store_uid", skuStoreItem.getId());
        saveStoreInfo("sku_shop_mobile", skuStoreItem.getMobile());

        // Example: a street without the district character, with district name "Xihu", is saved as
        // "Xihu" followed by the street; a street that already contains the character is kept
        // unchanged. Both getStreet and getDistrictName must be non-null, since trim is called on
        // each.
        String street = skuStoreItem.getStreet().trim();
        if (!street.contains("区")) {
            street = skuStoreItem.getDistrictName().trim() + street;
        }
        LogUtils.logInfoWithTag("gw", "street==" + street);
        saveStoreInfo("sku_shop_street", street);// 兼容不包含区域名称的街道
        saveStoreInfo("sku_shop_status", skuStoreItem.getStatus());
    }
}
