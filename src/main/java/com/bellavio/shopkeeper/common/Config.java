/*
 * Static settings for the whole app: storage paths, server base URLs, mobile token header strings,
 * a test flag and public key strings. Static fields are set in text order, so a field may only use
 * fields declared above it. The path getters build their result from ROOT_SDPATH on every call.
 * title_remark reads AppInfo's resources the first time Config is touched, so
 * AppInfo.getInstance() must already give resources by then.
 */
package com.bellavio.shopkeeper.common;

import android.os.Environment;

import com.bellavio.shopkeeper.R;

public class Config {

    public static String MinePackageName = "Android";
    public static String REAL_PACKAGE_NAME = "com.bellavio.shopkeeper";
    public static String testPath = "test";
    /**
     * The path ends in "/", so each getter just appends a folder; getConfigPath, for example,
     * gives the external storage directory plus "/bellavio/shopkeeper/config/".
     */
    public static String ROOT_SDPATH = Environment.getExternalStorageDirectory()
            + "/bellavio/shopkeeper/";
    public static String APP_PrivatePATH = "/data/data/"
            + Config.REAL_PACKAGE_NAME + "/files/";

    /**
     * This is fixed when the class loads. It equals ROOT_SDPATH + "config/ShopInfo.ini" and does
     * not follow later changes to ROOT_SDPATH.
     */
    public static String ShopInfoRootSDPath = Config.getConfigPath()
            + "ShopInfo.ini";
    public static String ShopInfoAppPrivatePath = Config.APP_PrivatePATH
            + "ShopInfo.ini";

    public static String ShopKeyAppProvatePath = Config.APP_PrivatePATH
            + "Shop.ini";

    public static int BeatHeartMaxThread = 3;

    /**
     * 1 × 60 × 1000 = 60000 ms, which is one minute.
     */
    public static int BeatHeartTimerSpace = 1 * 60 * 1000;


    public static String DefaultUrl = "http://portal.example/";
    public static String SKU_Url = "http://sku.example/";
    public static String NEW_API_HEAD = "http://token.example/";
    /**
     * Host of the goods and store pictures whose replies carry only a path.
     */
    public static String ImageUrl = "http://img.example/";
    // 微信支付参数 (GET by SkuSelectPayWayActivity)
    public static String WxPayUrl = "https://wxpay.weixin.qq.com/pub_v2/app/app_pay.php?plat=android";
    public static final String MobileTokenHead = "original,gwsk,3,pay,";
    public static final String MobileTokenVersion = "3";
    public static final String MobileHead = "gwsk,3,gwr,";
    public static final String MobileCode = "original,gwsk,3,code,";
    public static final String MobileTokenKey = "YOUR_MOBILE_TOKEN_KEY";

    /**
     * While this is true, BaseActivity.initTopBar puts title_remark in front of every title.
     */
    public static boolean ISTEST = true;
    public static String title_remark = AppInfo.getInstance().getResources()
            .getString(R.string.title_remark);

    public static String Public_Key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDFdcf9rnBI5wKkCpJ8yaRviqbX\n"
            + "H9cNK/n0foh0s8VLuv+JEvjMESKbE5gYj4FGuIGeEtmTpcchHcI7Z8MTibHHI78C\n"
            + "Nvy0WsSDyIDMPm+ts/xaeOsiqqAYBYTweGyVrMWKOg6CR0xg4SbtIJ9OGIroclHB\n"
            + "jcHZTjsLGm4UHkVsbwIDAQAB\n";

    public static String SKU_Public_Key_206 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCoQLpiN5LsDl/LKXhUb+TypepS\n" +
            "EGqBI3VHxi2aulXXN8m3Pe7t8/dpMykS9+HRhOlRlr4ZCEUa/RXtXCMnAd4OP4k4\n" +
            "s/v3Qyeb1sQh8OxTVY4R+aT+5ToYvJdq9m1pvWofWLhKL0XO3C5cHtxpkd+sdyDA\n" +
            "cvlfhQE/Jjwh0NyfBwIDAQAB\n";
    public static String SKU_Public_Key_Formal = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDFdcf9rnBI5wKkCpJ8yaRviqbX\n"
            + "H9cNK/n0foh0s8VLuv+JEvjMESKbE5gYj4FGuIGeEtmTpcchHcI7Z8MTibHHI78C\n"
            + "Nvy0WsSDyIDMPm+ts/xaeOsiqqAYBYTweGyVrMWKOg6CR0xg4SbtIJ9OGIroclHB\n"
            + "jcHZTjsLGm4UHkVsbwIDAQAB\n";

    /**
     * This copies the Formal reference once at class load, so assigning SKU_Public_Key_Formal
     * later leaves SKU_Public_Key unchanged.
     */
    public static String SKU_Public_Key = SKU_Public_Key_Formal;

    public static String getAppUpdate() {
        return ROOT_SDPATH + "backup/";
    }

    public static String getConfigPath() {
        return ROOT_SDPATH + "config/";
    }

    public static String getLogPath() {
        return ROOT_SDPATH + "log/";
    }

    public static String getMediaPath() {
        return ROOT_SDPATH + "Media/";
    }

    public static String getSerializePath() {
        return ROOT_SDPATH + "ser/";
    }

    public static String getImagesPath() {
        return ROOT_SDPATH + "images/";
    }

}
