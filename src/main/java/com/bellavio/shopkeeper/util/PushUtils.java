/*
 * Manages the push service and clears the push alias with timed retries. startPushService resumes
 * a stopped push service and starts ConnectService while the stored sku_is_set_alias flag is
 * false. setAliasAsync clears the alias on a worker thread. On result 6002 it reposts itself
 * through the handler one minute later.
 */
package com.bellavio.shopkeeper.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.service.ConnectService;

import java.util.Set;

public class PushUtils {
	public static final int RESET_ALIAS = 1001;

	private static PushUtils instance;
	private int retryCount;

	private PushUtils() {

	}

	public static PushUtils getInstance() {
		if(null == instance) {
			instance = new PushUtils();
		}
		return instance;
	}

	public static boolean isAliasSet() {
		return SharedPrefs.getBoolean(AppInfo.getInstance(), "GwSKConf",
				"sku_is_set_alias", false);
	}
	public static void startPushService(Context context) {
		if (JPushInterface.isPushStopped(context)) {
			JPushInterface.resumePush(context);
		}
		if (!PushUtils.isAliasSet()) {
			Intent intent = new Intent(context, ConnectService.class);
			context.startService(intent);
		}
	}

	public void setAliasAsync() {
		new Thread(){
			@Override
			public void run() {
				super.run();
				// An empty alias clears it. Success stores sku_is_set_alias=false, so isAliasSet
				// then reports false.
				JPushInterface.setAlias(AppInfo.getInstance(), "", new TagAliasCallback(){
					@Override
					public void gotResult(int code, String alias, Set<String> tags) {
						retryCount ++;
						if (code == 0) {
							LogUtils.logInfoWithTag("j-push", "clear jpush success");
							SharedPrefs.putBoolean(AppInfo.getInstance(), "GwSKConf",
									"sku_is_set_alias", false);
						} else if(code == 6002){
							// retryCount rises on every callback. Starting from zero, the first
							// four 6002 results each schedule a retry 1000 * 60 ms later, and the
							// fifth resets the count and stops.
							if(retryCount >= 5){
								retryCount = 0;
							}else{
								Message message = handler.obtainMessage(RESET_ALIAS, alias);
								handler.sendMessageDelayed(message, 1000 * 60);
							}
						}else{
							LogUtils.logInfoWithTag("j-push", "clear jpush fail");
						}
					}
				});
			}
		}.start();
	}
	/**
	 * Created without a looper argument, so it binds to the looper of the thread that first builds
	 * the singleton; that thread must have a looper.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case RESET_ALIAS:
					LogUtils.logInfoWithTag("sku", "Set alias in handler.");
					setAliasAsync();
					break;
			}
		}
	};
}
