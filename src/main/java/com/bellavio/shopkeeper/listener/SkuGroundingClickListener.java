/*
 * Switches a goods item between its two listing states from a status button. The starting state is
 * read from the button's text. A click sends the enable or disable request through an
 * ActionRunnable, and on a "true" success the state flips and the button's text and background are
 * redrawn, so the next click sends the opposite request. Both request kinds share one result
 * field, and a destroy callback registered with the activity cancels whichever is pending.
 */
package com.bellavio.shopkeeper.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratetix.android.action.ActionRunnable;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 商品上下架
 */
public class SkuGroundingClickListener implements View.OnClickListener {
    private SkuBaseActivity activity;
    private TextView statusView;
    /**
     * True while the button shows the sku_grounding text; this flag decides which request a click
     * sends.
     */
    private boolean grounded = true;
    private String skuId = "";
    /**
     * Shared by both request kinds: the request step writes it, and the result step reads it and
     * then sets it back to null.
     */
    private ResultBean result;

    /**
     * The constructor reads statusView's text, so the view must already show its label when the
     * listener is made.
     */
    public SkuGroundingClickListener(SkuBaseActivity activity, TextView statusView, String skuId) {
        this.activity = activity;
        this.statusView = statusView;
        this.skuId = skuId;
        activity.registerCallback(refreshCallback);
        String statusText = this.statusView.getText().toString();
        // Only an exact match with the sku_grounding string counts as grounded; empty or any other
        // text starts as not grounded.
        if (!TextUtils.isEmpty(statusText) && statusText.equals(activity.getString(R.string.sku_grounding))) {
            grounded = true;
        } else {
            grounded = false;
        }
    }

    /**
     * Registered in the constructor; field initializers run before the constructor body, so it is
     * not null there. The action fields it reads are set only once a request starts, which is why
     * each is null-checked.
     */
    private SkuBaseActivity.ActivityCallback refreshCallback = new SkuBaseActivity.ActivityCallback() {

        @Override
        public void onDestroy() {
            if (null != enableAction) {
                enableAction.cancel();
            }
            if (null != disableAction) {
                disableAction.cancel();
            }

        }
    };
    private ActionRunnable enableAction;
    private ActionRunnable disableAction;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Trace: with the button showing sku_grounding, grounded is true, so enableSku runs. After
        // a "true" success, grounded becomes false and the button shows sku_undercarriage on the
        // light blue background, so the next click runs disableSku.
        if (grounded) {
            enableSku();
        } else {
            disableSku();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void disableSku() {
        DialogManager.showAlert(activity, R.string.loading, true);
        IDataAction requestAction = new IDataAction() {
            @Override
            public Object actionExecute(Object data) {
                LogUtils.logInfoWithTag("gw", "integralGoodsDisable id===" + skuId);
                result = SkuApi.getInstance().disableIntegralGoods(skuId);
                return null;
            }
        };
        IDataAction resultAction = new IDataAction() {
            @Override
            public Object actionExecute(Object data) {
                if (result != null) {
                    if (result.getResultCode().equals("1000")) {
                        // The state flips only when the data reads "true"; a "1000" code with
                        // other data leaves the button unchanged and shows no toast.
                        if (result.getResultData() != null && result.getResultData().toString()
                                .equals("true")) {
                            ToastUtils.showToast(activity.getString(R.string.set_success));
                            grounded = !grounded;
                            if (grounded) {
                                statusView.setText(activity.getString(R.string.sku_grounding));
                                statusView.setBackgroundResource(R.drawable.btn_bg_gray);
                            } else {
                                statusView.setText(activity.getString(R.string.sku_undercarriage));
                                statusView.setBackgroundResource(R.drawable.btn_bg_blue_light);
                            }
                        }
                    } else if (TextUtils.equals("3000", result.getResultCode())
                            || TextUtils.equals("3001", result.getResultCode())
                            || TextUtils.equals("3002", result.getResultCode())
                            || TextUtils.equals("3003", result.getResultCode())) {//登录时效
                        // The loading dialog is dismissed before the logout dialog is shown, and
                        // the shared dismiss at the end of this step runs again afterwards.
                        DialogManager.dismissAlert();
                        AppInfo.getInstance().showLoginOutDialog(activity);
                    } else if (TextUtils.equals("0", result.getResultCode())) {
                        ToastUtils.showToast(result.getReason());
                    } else {
                        if (result.getReason() != null) {
                            ToastUtils.showToast(result.getReason());
                        } else {
                            ToastUtils.showToast(activity.getString(R.string.loding_failure));
                        }
                    }
                } else {
                    ToastUtils.showToast(activity.getString(R.string.loding_failure));
                }
                // Clearing the shared field leaves it empty for whichever request runs next.
                result=null;
                DialogManager.dismissAlert();
                return null;
            }
        };
        disableAction = new ActionRunnable(requestAction, resultAction);
        disableAction.start();
    }

    /**
     * Handled the same way as disableSku except that it calls enableIntegralGoods; the button
     * update after success is identical and is driven by the flipped flag.
     */
    private void enableSku() {
        DialogManager.showAlert(activity, R.string.loading, true);
        IDataAction requestAction = new IDataAction() {
            @Override
            public Object actionExecute(Object data) {
                LogUtils.logInfoWithTag("gw", "integralGoodsEnable id===16842960");
                result = SkuApi.getInstance().enableIntegralGoods(skuId);
                return null;
            }
        };
        IDataAction resultAction = new IDataAction() {
            @Override
            public Object actionExecute(Object data) {
                if (result != null) {
                    if (result.getResultCode().equals("1000")) {
                        if (result.getResultData() != null && result.getResultData().toString()
                                .equals("true")) {
                            ToastUtils.showToast(activity.getString(R.string.set_success));
                            grounded = !grounded;
                            if (grounded) {
                                statusView.setText(activity.getString(R.string.sku_grounding));
                                statusView.setBackgroundResource(R.drawable.btn_bg_gray);
                            } else {
                                statusView.setText(activity.getString(R.string.sku_undercarriage));
                                statusView.setBackgroundResource(R.drawable.btn_bg_blue_light);
                            }
                        }
                    } else if (TextUtils.equals("3000", result.getResultCode())
                            || TextUtils.equals("3001", result.getResultCode())
                            || TextUtils.equals("3002", result.getResultCode())
                            || TextUtils.equals("3003", result.getResultCode())) {//登录时效
                        DialogManager.dismissAlert();
                        AppInfo.getInstance().showLoginOutDialog(activity);
                    } else if (TextUtils.equals("0", result.getResultCode())) {
                        ToastUtils.showToast(result.getReason());
                    } else {
                        if (result.getReason() != null) {
                            ToastUtils.showToast(result.getReason());
                        } else {
                            ToastUtils.showToast(activity.getString(R.string.loding_failure));
                        }
                    }
                } else {
                    ToastUtils.showToast(activity.getString(R.string.loding_failure));
                }
                DialogManager.dismissAlert();
                result=null;
                return null;
            }

        };
        enableAction = new ActionRunnable(requestAction, resultAction);
        enableAction.start();
    }
}
