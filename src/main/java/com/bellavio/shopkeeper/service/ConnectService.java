/*
 * Sets this device's JPush alias to its JPush UDID whenever the service handles an intent, and
 * records the outcome under "sku_is_set_alias" in the "GwSKConf" preferences. A timeout result
 * (6002) makes the callback post message 1001 to the handler after 60 seconds, and the handler
 * calls setAlias again. Success stores true, while any other error, or running out of retries,
 * stores false.
 */
package com.bellavio.shopkeeper.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.SharedPrefs;

import java.util.Set;

/**
 * Sets the jpush alias of this device, retrying on timeout.
 */
public class ConnectService extends IntentService {

    /**
     * Counts every callback, not only timeouts. Callbacks 1 to 4 that time out schedule a retry,
     * and a fifth timeout stores false, so there are at most five attempts in all.
     */
    private int retryCount = 0; // set the alias of jpush timeout retry count
    TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int errorCode, String alias, Set<String> tags) {
            retryCount++;

            switch (errorCode) {
                case 0:
                    LogUtils.logInfoWithTag("sku", "Set tag success");
                    SharedPrefs.putBoolean(getApplicationContext(), "GwSKConf", "sku_is_set_alias", true);
                    break;
                case 6002:// 60 seconds still not set alias success, retry
                    LogUtils.logInfoWithTag("sku", "Failed to set alias due to timeout. Try again after 60s.");
                    if (retryCount <= 4) {//max 5 try
                        // The alias travels as msg.obj, but the handler ignores it and setAlias
                        // reads the UDID again.
                        handler.sendMessageDelayed(handler.obtainMessage(1001, alias), 1000 * 60);
                    } else {
                        SharedPrefs.putBoolean(getApplicationContext(), "GwSKConf", "sku_is_set_alias", false);
                    }
                    break;
                default:
                    LogUtils.logInfoWithTag("sku", "Failed with errorCode = " + errorCode);
                    SharedPrefs.putBoolean(getApplicationContext(), "GwSKConf", "sku_is_set_alias", false);
            }
        }
    };

    // Handle the retry msg enqueue
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The no-argument Handler is bound to the looper of the thread that constructs the
            // service, so retries run there rather than on the IntentService worker thread.
            switch (msg.what) {
                case 1001:
                    LogUtils.logInfoWithTag("sku", "Set alias in handler.");
                    setAlias();
                    break;
                default:
                    LogUtils.logInfoWithTag("sku", "Unhandled msg - " + msg.what);
            }
        }
    };

    public ConnectService() {
        super("ConnectService");
    }

    // Main method to set alias
    private void setAlias() {
        // The callback is shared, so the retry count accumulates across calls made by this service
        // instance.
        JPushInterface.setAlias(this, JPushInterface.getUdid(this), aliasCallback);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        setAlias();
    }
}
