/*
 * Appends shared request fields to a caller's name/value list, passing identifying values through
 * StringUtils.EncryptRSA before adding them.
 */
package com.bellavio.shopkeeper.util;

import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.common.Config;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseVisitUtil {
    private static final String VSHOPKEEPER = "1";

    /**
     * Adds six fields in this order. DeviceID and ShopID are encrypted with Config.Public_Key,
     * while the app name, version and language go in as plain text. Values are appended, so
     * calling twice sends each field twice.
     */
    void setParamBaseValue(List<NameValuePair> params, String shopID) {
        params.add(new BasicNameValuePair("DeviceID",
                StringUtils.EncryptRSA(AppInfo.getInstance().getDeviceID(), Config.Public_Key)));
        params.add(new BasicNameValuePair("VShopkeeper", VSHOPKEEPER));
        params.add(new BasicNameValuePair("AppName", Config.MinePackageName));
        params.add(new BasicNameValuePair("AppVersion", AppInfo.getInstance().getVersionFlag()));
        params.add(new BasicNameValuePair("Language", AppInfo.getInstance().getLanguage()));
        params.add(new BasicNameValuePair("ShopID", StringUtils.EncryptRSA(shopID, Config.Public_Key)));
    }

    /**
     * All three values use the one-argument EncryptRSA, not the Config.Public_Key overload used
     * above. The Key field always carries the same encrypted constant.
     */
    void setMobileKeyValue(List<NameValuePair> params,String keyCode, String keyValue) {
        params.add(new BasicNameValuePair("Key",
                StringUtils.EncryptRSA("YOUR_MOBILE_KEY")));
        params.add(new BasicNameValuePair("MobileToken",
                StringUtils.EncryptRSA(keyCode)));
        params.add(new BasicNameValuePair("Value",
                StringUtils.EncryptRSA(keyValue)));
    }
}
