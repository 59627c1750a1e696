/*
 * Turns a server ResultBean into UI feedback for a SkuBaseActivity and tells the caller whether
 * the response succeeded. handleResult is handleResultWithRetry with no retry hook.
 * handleResultWithRetry branches on the result code string: it dismisses any DialogManager alert,
 * shows a toast or the logout dialog, and hides the activity's LoadingLayout through hideLoading.
 * Only code "1000" returns true; every other path returns false, including a null activity or a
 * null bean.
 */
package com.bellavio.shopkeeper.util;

import android.text.TextUtils;
import android.view.View;

import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.view.LoadingLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ResultHandler {
    public interface RetryCallback {
        void onRetry();
    }

    public static boolean handleResult(ResultBean resultBean, SkuBaseActivity skuBaseActivity) {
        return handleResultWithRetry(resultBean, skuBaseActivity, null);
    }

    public static boolean handleResultWithRetry(ResultBean resultBean, SkuBaseActivity skuBaseActivity, final RetryCallback retryCallback) {
        if (null == skuBaseActivity) {
            return false;
        }
        // The layout may be null; every branch below checks it or goes through hideLoading, which
        // does.
        LoadingLayout loadingLayout = skuBaseActivity.getLoadingLayout();
        if (null == resultBean) {
            DialogManager.dismissAlert();
            ToastUtils.showToast(skuBaseActivity.getString(R.string.loding_failure));
            hideLoading(loadingLayout);
        } else {
            if (resultBean.getResultCode().equals("1000")) {
                // Success hides the loading layout but leaves any alert dialog open, unlike most
                // error branches.
                hideLoading(loadingLayout);
                return true;
            } else if (TextUtils.equals("3000", resultBean.getResultCode())
                    || TextUtils.equals("3001", resultBean.getResultCode())
                    || TextUtils.equals("3002", resultBean.getResultCode())
                    || TextUtils.equals("3003", resultBean.getResultCode())) {
                DialogManager.dismissAlert();
                AppInfo.getInstance().showLoginOutDialog(skuBaseActivity);
                hideLoading(loadingLayout);
            } else if (TextUtils.equals("3102", resultBean.getResultCode())) {
                DialogManager.dismissAlert();
                ToastUtils.showToast(skuBaseActivity
                        .getString(R.string.sku_illegal_operation_no_authority));
                hideLoading(loadingLayout);
            } else if (TextUtils.equals("9001", resultBean.getResultCode())) {
                // Prefers the string form of resultData when it is non-empty, otherwise the
                // reason. Like success, this branch does not dismiss the alert.
                ToastUtils.showToast(resultBean.getResultData() != null && !TextUtils.isEmpty(resultBean.getResultData().toString())
                        ? resultBean.getResultData().toString() : resultBean.getReason());
                hideLoading(loadingLayout);
            } else if (TextUtils.equals("0", resultBean.getResultCode())) {
                DialogManager.dismissAlert();
                if (loadingLayout != null) {
                    loadingLayout.setViewType(1002, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The trace enter and exit calls bracket the retry, so the click is
                            // recorded around it.
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (retryCallback != null) {
                                retryCallback.onRetry();
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    String resultDesc = resultBean.getReason();
                    ToastUtils.showToast(resultDesc);
                }
            } else {
                DialogManager.dismissAlert();
                // For any other code, the reason is shown only if it is non-empty, so an empty
                // reason ends with no message.
                String resultDesc = resultBean.getReason();
                if (!TextUtils.isEmpty(resultDesc)) {
                    ToastUtils.showToast(resultDesc);
                }
                hideLoading(loadingLayout);
            }
        }
        return false;
    }

    /**
     * Tolerates a null layout, which handleResultWithRetry passes on unchecked from
     * getLoadingLayout.
     */
    private static void hideLoading(LoadingLayout loadingLayout) {
        if (loadingLayout != null) {
            loadingLayout.setViewGone();
        }
    }

}
