/*
 * Application object that holds process-wide session state. onCreate stores the instance for
 * getInstance(), reads the device serial, and sets up image loading, push and the shared OkHttp
 * client. Screens register in activityStack through addActivity and removeActivity, which lets
 * getCurrentActivity pick the newest one and finishAllActivities close them all. logout() and
 * showKickedDialog() end a session the same way: they clear the sku_token preference, reset the
 * push alias, set sku_is_show_update, finish every registered activity and start SkuLoginActivity
 * in a new task.
 */
package com.bellavio.shopkeeper.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.dratetix.android.action.ActionRunnable;
import com.dratetix.android.util.DeviceInfoUtil;
import com.dratetix.common.IDataAction;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.activity.SkuLoginActivity;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.base.SkuBaseFragActivity;
import com.bellavio.shopkeeper.bean.ShopInfo;
import com.bellavio.shopkeeper.bean.constant.Constant;
import com.bellavio.shopkeeper.bean.SkuApkInfo;
import com.bellavio.shopkeeper.tools.AlertDialogFactory;
import com.bellavio.shopkeeper.util.ImageLoaderUtils;
import com.bellavio.shopkeeper.util.LockPatternUtils;
import com.bellavio.shopkeeper.util.PushUtils;
import com.bellavio.shopkeeper.util.SharedPrefs;
import com.bellavio.shopkeeper.util.SkuApi;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 應用信息
 */
public class AppInfo extends MultiDexApplication {
    /**
     * 设备
     */
    private String deviceId = "";
    /**
     * token
     */
    private String token = "";

    private String channelCode = "" ;

    private String channel = "jt";

    /**
     * Set in onCreate; getInstance() returns null before that.
     */
    private static AppInfo instance = null;
    /**
     * Registered activities in the order they were added, so the last entry is the newest; entries
     * leave only through removeActivity.
     */
    private List<Activity> activityStack = new LinkedList<Activity>();
    private SkuApkInfo apkInfo;

    private String extra = "";

    /**
     * The activated shop of the pay terminal, its key, and whether the gesture lock was passed in
     * this run.
     */
    private ShopInfo shopInfo;
    private String shopKey = "";
    private boolean isLock = false;
    private LockPatternUtils lockPatternUtils;
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance() already returns this object while the rest of onCreate
        // runs.
        instance = this;
        // deviceId stays "" when the serial is null or reading it throws.
        try {
            String serialNumber = DeviceInfoUtil.getSerialNumber();
            if (serialNumber != null) {
                deviceId = serialNumber;
            }
        } catch (Exception e) {
        }

        // 初始化图片加载
        ImageLoaderUtils.initImageLoader(this);

        // 初始化_Push
        JPushInterface.setDebugMode(false);// 关闭调试
        JPushInterface.init(this);
        PushUtils.startPushService(this);

        // 30 * 1000L ms gives 30-second connect and read timeouts for the client that OkHttpUtils
        // uses; AppConstants.timeout plays no part here.
        initHttpClient();
    }

    /**
     * Returns the most recently added activity, or null when none is registered.
     */
    public Activity getCurrentActivity() {
        if (activityStack.size() > 0) {
            return activityStack.get(activityStack.size() - 1);
        } else {
            return null;
        }

    }

    public void initHttpClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(client);
    }

    public SkuApkInfo getApkInfo() {
        return apkInfo;
    }

    public void setApkInfo(SkuApkInfo apkInfo) {
        this.apkInfo = apkInfo;
    }

    public String getDeviceID() {
        return deviceId;
    }

    /**
     * The request language code of the device's language.
     */
    public String getLanguage() {
        // Language zh with country CN maps to LANGUAGE_CN. Any other Chinese locale, for example
        // zh_TW, zh_HK or bare zh with an empty country, maps to LANGUAGE_TW, and every
        // non-Chinese language maps to LANGUAGE_US.
        Locale locale = getResources().getConfiguration().locale;
        if (Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
            return Locale.SIMPLIFIED_CHINESE.getCountry().equals(locale.getCountry())
                    ? Constant.LANGUAGE_CN : Constant.LANGUAGE_TW;
        }
        return Constant.LANGUAGE_US;
    }

    /**
     * The app's version name, sent as AppVersion.
     */
    public String getVersionFlag() {
        // Any lookup failure yields "" instead of an exception.
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setShopKey(String shopKey) {
        this.shopKey = shopKey;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public LockPatternUtils getLockPatternUtils() {
        if (lockPatternUtils == null) {
            lockPatternUtils = new LockPatternUtils(this);
        }
        return lockPatternUtils;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * List.remove(Object) matches by equals, so passing the activity itself removes its entry; a
     * context that is not in the list leaves it unchanged.
     */
    public void removeActivity(Context activity) {
        activityStack.remove(activity);
    }

    /**
     * Only calls finish() on each entry; the list itself is not emptied here.
     */
    public void finishAllActivities() {
        if (activityStack != null && activityStack.size() > 0) {
            for (Activity activity : activityStack) {
                activity.finish();
            }
        }
    }

    /**
     * 退出登录: ends the login on the server, then does what OK does in showKickedDialog: clears
     * the token, resets the push alias, closes every screen and opens login. Call on the UI thread.
     */
    public void logout() {
        IDataAction logoutAction = new IDataAction() {
            @Override
            public Object actionExecute(Object obj) {
                SkuApi.getInstance().logout();
                return null;
            }
        };
        IDataAction loginAction = new IDataAction() {
            @Override
            public Object actionExecute(Object obj) {
                SharedPrefs.putString(AppInfo.this, "GwSKConf", "sku_token", "");
                PushUtils.getInstance().setAliasAsync();
                SharedPrefs.putBoolean(AppInfo.this, "GwSKConf", "sku_is_show_update", true);
                finishAllActivities();
                Intent startIntent = new Intent(AppInfo.this, SkuLoginActivity.class);
                // Needed because startActivity is called on the Application context, which has no
                // task of its own.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startIntent);
                return null;
            }
        };
        new ActionRunnable(logoutAction, loginAction).start();
    }

    public synchronized static AppInfo getInstance() {
        return instance;
    }



    /**
     * Same as showKickedDialog with no message, so the default other-places-login text is shown.
     */
    public void showLoginOutDialog(final Activity activity) {
        showKickedDialog(activity, null);
    }

    /**
     * 登陆过期
     */
    public void showKickedDialog(final Activity activity,String msg) {
        // Nothing happens, not even clearing the token, when there is no activity or it is
        // finishing.
        if (null == activity) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }
        // The token is cleared as soon as the dialog is built, not when OK is tapped.
        SharedPrefs.putString(activity, "GwSKConf", "sku_token", "");
        Dialog ad = AlertDialogFactory.createAlertDialog(activity,  TextUtils.isEmpty(msg)?
                getString(R.string.sku_other_places_to_login_tips):msg,
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PushUtils.getInstance().setAliasAsync();
                        SharedPrefs.putBoolean(AppInfo.this, "GwSKConf", "sku_is_show_update", true);
                        AppInfo.getInstance().finishAllActivities();
                        Intent startIntent = new Intent(AppInfo.this,SkuLoginActivity.class);
                        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppInfo.this.startActivity(startIntent);
                    }
                });

        // With back and outside taps disabled, OK is the only way to close the dialog, and it
        // always leads to the login screen.
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);

        if (activity instanceof SkuBaseActivity) {
            ((SkuBaseActivity) activity).addDialog(ad);
        }else if(activity instanceof SkuBaseFragActivity){
            ((SkuBaseFragActivity) activity).addDialog(ad);
        }
        // Checked again just before show(), which must not run on a finishing activity.
        if (activity != null && !activity.isFinishing()) {
            ad.show();
        }

    }
}
