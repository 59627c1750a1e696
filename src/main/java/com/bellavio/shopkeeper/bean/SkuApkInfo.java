/*
 * Mutable holder for one update check's result: download link, version text and change log start
 * as "", so a reply missing a key leaves "" rather than null.
 */
package com.bellavio.shopkeeper.bean;

/**
 * App update info, from token/checkversion (JsonDataAdapter) or sku/app/getUpdateInfo
 * (SkuResponseParser). isAutoDownload 1 means the download is forced.
 */
public class SkuApkInfo {

    private String downloadUrl = "";
    private String apkVersion = "";
    private String apkLog = "";
    /**
     * Starts at 0, so an update is not forced unless a reply sets it to 1.
     */
    private int isAutoDownload = 0;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getApkLog() {
        return apkLog;
    }

    public void setApkLog(String apkLog) {
        this.apkLog = apkLog;
    }

    public int getIsAutoDownload() {
        return isAutoDownload;
    }

    public void setIsAutoDownload(int isAutoDownload) {
        this.isAutoDownload = isAutoDownload;
    }
}
