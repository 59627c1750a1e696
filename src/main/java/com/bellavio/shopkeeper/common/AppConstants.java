/*
 * Shared static settings: storage paths under the external-storage root and the app's internal
 * files directory, retry and timeout values, the server addresses and two public keys fetched
 * through NdkJniUtils. Path fields are built by string concatenation when the class loads, so they
 * rely on sdcardRoot and dataDir being set before them. apiHost starts at getDefaultApiHost() and
 * can be swapped at run time with setApiHost.
 */
package com.bellavio.shopkeeper.common;

import android.os.Environment;

import com.bellavio.shopkeeper.util.NdkJniUtils;

/**
 * 应用常量
 */
public class AppConstants {

    public static String packageName = "com.bellavio.shopkeeper";

    /**
     * sdcard根目录
     */
    public static String sdcardRoot = Environment.getExternalStorageDirectory() + "/bellavio/shopkeeper/";

    /**
     * Internal files path built from the package name, e.g.
     * "/data/data/com.bellavio.shopkeeper/files/".
     */
    public static String dataDir = "/data/data/" + AppConstants.packageName + "/files/";

    /**
     * getConfigDir() reads sdcardRoot, and static fields initialize in declaration order, so
     * sdcardRoot must stay declared above this line or the path would begin with "null".
     */
    public static String shopInfoConfigPath = getConfigDir() + "ShopInfo.ini";
    public static String shopInfoFilePath = AppConstants.dataDir + "ShopInfo.ini";


    public static String shopFilePath= AppConstants.dataDir + "Shop.ini";


    public static int retryCount =3;
    public static int timeout = 60 * 1000;

    // http请求相关
    public static String baseUrl = "http://portal.example/";

    // API请求地址
    public static String apiHost = getDefaultApiHost();

    public static String  empty = "";
    /**
     * 公钥
     */
    public final static String publicKey = NdkJniUtils.getPublicKey();
    public final static String publicKey206 = NdkJniUtils.getPublicKey206();

    /**
     * 备份数据完整路径
     */
    public static String getBackupDir() {
        return sdcardRoot + "backup/";
    }

    /**
     * 配置文件目录
     */
    public static String getConfigDir() {
        return sdcardRoot + "config/";
    }

    /**
     * 日志文件目录
     */
    public static String getLogDir() {
        return sdcardRoot + "log/";
    }

    /**
     * 图片缓存目录
     */
    public static String getImagesDir() {
        return sdcardRoot + "images/";
    }

    public static void setApiHost(String host) {
        apiHost = host;
    }

    public static String getDefaultApiHost() {
        return "https://api.example/";
    }

}
