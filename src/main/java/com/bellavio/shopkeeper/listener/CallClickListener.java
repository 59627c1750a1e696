/*
 * Offers a call dialog for an order, listing the buyer's number and the customer service number,
 * or only the service number when built with serviceOnly. The constructor picks the buyer number
 * from the order and reads a shop number from shared preferences. A click builds the option list,
 * and choosing an option dials the text after the full-width colon.
 */
package com.bellavio.shopkeeper.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.activity.SkuOrderDetailActivity;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.util.SharedPrefs;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

/**
 * 拨打电话
 */
public class CallClickListener implements View.OnClickListener {

    private SkuOrderItem orderItem;
    private String[] options = null;
    private SkuBaseActivity activity;
    private String servicePhone = "";
    private String shopPhone = "";
    private String customerPhone = "";
    private boolean serviceOnly;

    public CallClickListener(SkuBaseActivity activity, SkuOrderItem orderItem,
                             boolean serviceOnly) {
        this.activity = activity;
        this.orderItem = orderItem;
        this.serviceOnly = serviceOnly;
        // The service number is set only when an order is present, so with a null order both
        // numbers stay empty and the dialog reaches its no-number toast.
        if (orderItem != null) {
            servicePhone = "4000000000";
            // Orders of type "11" use the buyer's account mobile, and every other type uses the
            // logistics contact number; getSalesOrderType must not return null, since equals is
            // called on it.
            if (orderItem.getSalesOrderType().equals("11")) {
                customerPhone = orderItem.getUserMobile();
            } else {
                customerPhone = orderItem.getLogisticsContactMobieNo();
            }
        }
        shopPhone = SharedPrefs.getString(activity, "GwSKConf", "sku_shop_mobile", "");
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        showCallDialog();
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showCallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.call));
        // With serviceOnly set, the buyer's number is skipped and only the service option is
        // offered.
        if (!serviceOnly) {
            if (!TextUtils.isEmpty(customerPhone) && !TextUtils.isEmpty(servicePhone)) {
                options = new String[]{"买家电话：" + customerPhone,
                        activity.getString(R.string.official_customer_service_m) + servicePhone};
            } else if (!TextUtils.isEmpty(customerPhone) && TextUtils.isEmpty(servicePhone)) {
                options = new String[]{"买家电话：" + customerPhone};
            } else if (TextUtils.isEmpty(customerPhone) && !TextUtils.isEmpty(servicePhone)) {
                options = new String[]{
                        activity.getString(R.string.official_customer_service_m) + servicePhone};
            } else {
                ToastUtils.showToast(activity.getString(R.string.no_call_telephone));
            }
        } else {
            options = new String[]{
                    activity.getString(R.string.official_customer_service_m) + servicePhone};
        }

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Each option is a label, a full-width colon and a number, so split index 1 is
                    // the number: "买家电话：123" gives "tel:123". An option without that colon shows
                    // the number-error toast instead of dialing.
                    if (!TextUtils.isEmpty(options[which]) && options[which].contains("：")) {
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + options[which].split("：")[1]));
                        activity.startActivity(intent);
                        ToastUtils.showToast(
                                activity.getString(R.string.call) + options[which]);
                        // The analytics event is sent only when the dialog was opened from the
                        // order detail screen.
                        if (activity instanceof SkuOrderDetailActivity) {
                            MobclickAgent.onEvent(activity, "click_orderDetail_phone_eff");
                        }
                    } else {
                        ToastUtils.showToast(activity.getString(R.string.call_number_error));
                    }
                } catch (Exception e) {
                    // Any failure while parsing or starting the call ends in the format-error
                    // toast. For example, "买家电话：" splits into one element, so index 1 throws and
                    // is caught here.
                    e.printStackTrace();
                    ToastUtils.showToast(activity.getString(R.string.call_number_format_error));
                }
            }
        });
        builder.show();
    }
}
