/*
 * Builds request parameter maps and reads stored identifiers, all from the "GwSKConf" preferences
 * through SharedPrefs, with "" for any missing value. getUserParams starts from getBaseParams, so
 * both carry clientID and clientType "4", and then adds tempID and userToken. Each call rereads
 * the preferences and returns a fresh HashMap that the caller may change.
 */
package com.bellavio.shopkeeper.util;

import android.support.annotation.NonNull;

import com.bellavio.shopkeeper.common.AppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: RequestParamProvider.java<br>
 */
public class RequestParamProvider {

    /**
    * <p>Title: getBaseParams</p>
    * <p>Description: 获取请求的基础参数</p>
    * @return
    */
    @NonNull
    public Map<String,String> getBaseParams() {
        String clientID = SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf",
                "sku_deviceid", "");
        Map<String, String> value = new HashMap<String, String>();
        value.put("clientID", clientID);
        // clientType is the fixed string "4"; it is not read from preferences.
        value.put("clientType", "4");
        LogUtils.logInfoWithTag("sku", "clientID:" + clientID); // 记录账号
        // '4' is a char, so string concatenation logs clientType:4, the same text as the value put
        // above.
        LogUtils.logInfoWithTag("sku", "clientType:" + '4');
        return value;
    }

    /**
     * <p>Title: getUserParams</p>
     * <p>Description: 获得请求参数中含有tempID和userToken</p>
     * @return
     */
    public Map<String, String> getUserParams() {
        Map<String, String> value = getBaseParams();
        value.put("tempID",
            SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf", "sku_temp_id",
                ""));
        value.put("userToken",
            SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf", "sku_token",
                ""));
        // tempID is read a second time just for this log line, while the token below is logged
        // only as ***.
        LogUtils.logInfoWithTag("sku", "tempID:" + SharedPrefs.getString(AppInfo.getInstance(),
                "GwSKConf", "sku_temp_id", ""));
        // 不记录token的值
        LogUtils.logInfoWithTag("sku", "userToken:***");
        return value;
    }

    /**
     * <p>Title: getUid</p>
     * <p>Description: 获得用户ID</p>
     * @return
     */
    public String getUid() {
        return SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf", "uid", "");
    }

    /**
     * <p>Title: getStoreUid</p>
     * <p>Description: 获得门店的ID</p>
     * @return
     */
    public String getStoreUid() {
        return SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf",
            "sku_store_uid", "");
    }

    /**
     * <p>Title: getGwNumber</p>
     * <p>Description: 获得GW号</p>
     * @return
     */
    public String getGwNumber() {
        return SharedPrefs.getString(AppInfo.getInstance(), "GwSKConf",
            "sku_gwnumber", "");
    }
}
