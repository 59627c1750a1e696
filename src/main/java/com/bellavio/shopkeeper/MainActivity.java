/*
 * Shows the welcome layout for three seconds, then opens SkuLoginActivity and closes itself. Each
 * time the activity resumes with network access, it asks the server for the latest package info.
 * It stores that info in AppInfo only when the server's version number is above the installed
 * version code. The timer and the version check run independently, so the check may still be in
 * flight when the timer moves on.
 */
package com.bellavio.shopkeeper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.android.util.NetworkUtil;
import com.dratetix.android.toast.ToastHelper;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.dratetix.util.tools.SerializeManager;
import com.bellavio.shopkeeper.activity.ActivationActivity;
import com.bellavio.shopkeeper.activity.GestureUnLockActivty;
import com.bellavio.shopkeeper.activity.PayActivity;
import com.bellavio.shopkeeper.activity.SkuLoginActivity;
import com.bellavio.shopkeeper.base.BaseActivity;
import com.bellavio.shopkeeper.bean.ShopInfo;
import com.bellavio.shopkeeper.bean.SkuApkInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.common.Config;
import com.bellavio.shopkeeper.tools.ErrorLogger;
import com.bellavio.shopkeeper.util.CommonUtils;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.StringUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;

import java.io.File;

/**
 * App入口(显示)
 */
public class MainActivity extends BaseActivity {

    /**
     * Set to the current instance in onCreate; MyCount.onFinish builds its intent from it, so it
     * must be assigned before the timer is started.
     */
    public static Context context = null;
    /**
     * Created and started in onCreate and cancelled in onDestroy, so onDestroy relies on onCreate
     * having run first.
     */
    private MyCount mc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        context = this;
        // 3000 ms in total with a 1000 ms interval: onTick fires about once a second and onFinish
        // runs after three seconds.
        mc = new MyCount(3000, 1000);
        mc.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this cancel, a user who leaves after one second would still have the login
        // screen started two seconds later by the pending timer.
        mc.cancel();
    }

    /**
     * 通过本地获取商家基本信息判断是否激活
     */
    private void initActivationView() {
        boolean isShopInfoFile = false;
        try {
            Object object = SerializeManager.loadFile(Config.ShopInfoAppPrivatePath);
            File file = new File(Config.ShopInfoAppPrivatePath);
            if (file.exists()) {
                isShopInfoFile = true;
            }
            if (object != null) {
                ShopInfo shopInfo = (ShopInfo) object;
                AppInfo.getInstance().setShopInfo(shopInfo);
                AppInfo.getInstance().setShopKey(StringUtils.readKey());// 设置后台密码
                if (shopInfo != null) {
                    if (!AppInfo.getInstance().isLock()) {// 检查是否开启手势锁
                        Intent i = new Intent(context, GestureUnLockActivty.class);
                        startActivity(i);
                        finish();
                    } else {
                        Intent i = new Intent(context, PayActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            } else {
                if (isShopInfoFile) {
                    ToastHelper.showToast(context, getString(R.string.tips_wjsh));
                    Intent intent = new Intent(context, ActivationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    Intent intent = new Intent(context, ActivationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        } catch (Exception e) {
            if (isShopInfoFile) {
                ToastHelper.showToast(context, e.getMessage());
            }
            ErrorLogger.appendLog("MainActivity-initActivationView:" + e.getMessage());
        }
    }

    /**
     * Declared as an inner class so that onFinish can call the enclosing activity's startActivity
     * and finish directly.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Intent i = new Intent(context, SkuLoginActivity.class);
            startActivity(i);
            // Finishing removes the welcome screen from the back stack, so pressing back on the
            // login screen does not return here.
            finish();
        }

        /**
         * Left empty, so only onFinish has an effect.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 如想每秒计时一次,如显示多少秒,可在此做提示转变
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the query is repeated whenever the screen
        // returns to the foreground.
        checkVersion();
    }

    private void checkVersion() {
        // With no connection no request is made and AppInfo keeps whatever package info it already
        // had.
        if (NetworkUtil.hasInternet(this)) {// 联网
            getNewVersion();
        }
    }

    /**
     * Sku是否有新的版本号
     */
    @SuppressWarnings("rawtypes")
    private void getNewVersion() {
        // The value returned by run's actionExecute is what CustomRunnable passes to callBack as
        // its result argument.
        IDataAction run = new IDataAction() {
            @Override
            public Object actionExecute(Object o) {

                // The bean may come back null; callBack checks for that before reading it.
                ResultBean bean = VisitServerUtil.newInstance().skuUpdate("1");
                return bean;
            }
        };

        IDataAction callBack = new IDataAction() {

            @Override
            public Object actionExecute(Object result) {
                if (result == null) {
                    return null;
                } else {
                    ResultBean resultBean = (ResultBean) result;
                    // Code "1" is treated as success, and its data is cast to SkuApkInfo.
                    if (resultBean.getResultCode().equals("1")) {
                        SkuApkInfo skuApkInfo = (SkuApkInfo) resultBean.getResultData();
                        if (skuApkInfo != null) {
                            // For example, a server version "12" against a local code of 11 is
                            // stored, while "11" against 11 is not.
                            int versionCode = CommonUtils.getVersionCode(MainActivity.this);
                            // Only a server version numerically above the local version code is
                            // stored in AppInfo; nothing here starts the update.
                            if (StringUtils.toInt(skuApkInfo.getApkVersion()) > versionCode) {
                                AppInfo.getInstance().setApkInfo(skuApkInfo);
                            }
                        }
                    } else if (TextUtils.equals("0", resultBean.getResultCode())) {
                        LogUtils.logInfoWithTag("gg", "result.getReason()===" + resultBean.getReason());
                    }
                    // The callback returns null on every branch, so its return value carries
                    // nothing.
                    return null;
                }
            }

        };
        CustomRunnable cr = new CustomRunnable(run, callBack);
        cr.startAction();
    }
}
