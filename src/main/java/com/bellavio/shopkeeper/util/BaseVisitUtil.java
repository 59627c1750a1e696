package com.bellavio.shopkeeper.util;

import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.common.Config;
import com.bellavio.shopkeeper.tools.RSACoder;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseVisitUtil {
    /**
     * Sent as VShopkeeper with every base request.
     */
    private static final String VSHOPKEEPER = "1";

    /**
     * Appends the common request fields in a fixed order. Only DeviceID and ShopID are
     * RSA-encrypted with the public key; the rest are sent as plain text.
     */
    void setParamBaseValue(List<NameValuePair> params, String shopID) {
        params.add(new BasicNameValuePair("DeviceID",
                StringUtil.EncryptRSA(AppInfo.getInstance().getDeviceID(), RSACoder.Public_Key)));
        params.add(new BasicNameValuePair("VShopkeeper", VSHOPKEEPER));
        params.add(new BasicNameValuePair("AppName", Config.MinePackageName));
        params.add(new BasicNameValuePair("AppVersion", AppInfo.getInstance().getVersionFlag()));
        params.add(new BasicNameValuePair("Language", AppInfo.getInstance().getLanguage()));
        params.add(new BasicNameValuePair("ShopID", StringUtil.EncryptRSA(shopID, RSACoder.Public_Key)));
    }

    /**
     * Appends Key, MobileToken and Value. All three go through the one-argument EncryptRSA rather
     * than the public-key variant.
     */
    void setMobileKeyValue(List<NameValuePair> params,String keyCode, String keyValue) {
        params.add(new BasicNameValuePair("Key",
                StringUtil.EncryptRSA("YOUR_MOBILE_KEY")));
        params.add(new BasicNameValuePair("MobileToken",
                StringUtil.EncryptRSA(keyCode)));
        params.add(new BasicNameValuePair("Value",
                StringUtil.EncryptRSA(keyValue)));
    }
}
