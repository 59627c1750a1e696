/*
 * Deletes a goods category after a long press and a confirmation dialog. The request runs as an
 * ActionRunnable with two steps: the request step stores the server response in the result field,
 * and the result step reads that field, shows a toast or the logout dialog, and tells the category
 * callback to reload. A destroy callback registered with the activity cancels a pending delete.
 */
package com.bellavio.shopkeeper.listener;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.dratetix.android.action.ActionRunnable;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.adapter.SkuCateAdapter;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuStoreGoodsCate;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.AlertDialogFactory;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.StringUtils;
import com.bellavio.shopkeeper.util.ToastUtils;

/**
 * 长按删除商品类别
 */
public class CateDeleteLongClickListener implements View.OnLongClickListener {
    private SkuBaseActivity activity;
    private SkuStoreGoodsCate cate;
    private SkuCateAdapter.OnCateChangedListener callback;
    private ActionRunnable deleteAction;

    public CateDeleteLongClickListener(SkuBaseActivity activity, SkuStoreGoodsCate cate,
            SkuCateAdapter.OnCateChangedListener callback) {
        this.activity = activity;
        this.cate = cate;
        this.callback = callback;
        // Field initializers run before the constructor body, so refreshCallback is already built
        // when it is registered here.
        activity.registerCallback(refreshCallback);
    }

    private SkuBaseActivity.ActivityCallback refreshCallback = new SkuBaseActivity.ActivityCallback() {

        @Override
        public void onDestroy() {
            if (null != deleteAction) {
                // deleteAction is set only once a delete starts, so the null check covers a screen
                // closed before any delete.
                deleteAction.cancel();
            }

        }
    };
    /**
     * The request step writes this field and the result step reads it, so the result step depends
     * on running after the request step; the field is not cleared between deletes.
     */
    private ResultBean result;


    protected void deleteCate(final String cateUId) {
        // The loading dialog opened here is dismissed at the end of the result step on every
        // branch.
        DialogManager.showAlert(activity, R.string.loading, true);
        IDataAction requestAction = new IDataAction() {
            @Override
            public Object actionExecute(Object data) {
                result = SkuApi.getInstance().deleteGoodsCategory(cateUId);
                return null;
            }
        };
        IDataAction resultAction = new IDataAction() {
            @Override
            public Object actionExecute(Object data) {
                if (result != null) {
                    // On code "1000" the callback fires even when the data is not "true"; only the
                    // success toast depends on that flag.
                    if (result.getResultCode().equals("1000")) {
                        String resultData = (String) result.getResultData();
                        if (!StringUtils.isNullOrEmpty(resultData) && resultData.equals("true")) {
                            ToastUtils.showToast(activity.getString(R.string.delete_success));
                        }
                        if (callback != null) {
                            callback.onChanged();
                        }
                    } else if (TextUtils.equals("3000", result.getResultCode())
                            || TextUtils.equals("3001", result.getResultCode())
                            || TextUtils.equals("3002", result.getResultCode())
                            || TextUtils.equals("3003", result.getResultCode())) {//登录时效
                        // Codes 3000 through 3003 show the logout dialog instead of a toast.
                        AppInfo.getInstance().showLoginOutDialog(activity);
                    } else if (TextUtils.equals("0", result.getResultCode())) {
                        // Code "0" shows the server's reason as given, while any other code uses
                        // the reason when it is present and the generic failure text otherwise.
                        ToastUtils.showToast(result.getReason());
                    } else {
                        if (result.getReason() != null) {
                            ToastUtils.showToast(result.getReason());
                        } else {
                            ToastUtils.showToast(activity.getString(R.string.loding_failure));
                        }
                    }
                } else {
                    // When there is no response at all, the generic failure text is shown.
                    ToastUtils.showToast(activity.getString(R.string.loding_failure));
                }
                DialogManager.dismissAlert();
                return null;
            }

        };
        deleteAction = new ActionRunnable(requestAction, resultAction);
        deleteAction.start();
    }

    private void confirmDelete() {
        // A null category makes the long press do nothing.
        if (cate != null) {
            AlertDialogFactory
                    .createAlertDialog(activity, activity.getString(R.string.sku_delete_cate),
                            activity.getString(R.string.sku_sure_delete_cate) + cate
                                    .getCategoryName().trim() + "？",
                            activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogUtils.logInfoWithTag("gw",
                                            "skuStoreCate.getCategoryUID()==" + cate
                                                    .getCategoryUID());
                                    // The delete is keyed by the category UID, while the
                                    // confirmation text shows the trimmed category name.
                                    deleteCate(cate.getCategoryUID());
                                    dialog.dismiss();
                                }
                            }).show();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        confirmDelete();
        // Returning false reports the long press to the view system as not consumed.
        return false;
    }
}
