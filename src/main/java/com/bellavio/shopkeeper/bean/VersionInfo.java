/*
 * Holds the update reply's version, download link and package details as text that starts as "".
 * Only Version, Url and AotuDownload can be read back; the other fields are only set.
 */
package com.bellavio.shopkeeper.bean;

/**
 * Version reply of phone/update.
 */
public class VersionInfo {

    private String Version = "";
    private String ApkName = "";
    private String Url = "";
    private String FileSize = "";
    private String Md5 = "";
    private String Content = "";
    /**
     * Kept as text, so any flag value must be compared as a string, not as a boolean.
     */
    private String AotuDownload = "";

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public void setApkName(String apkName) {
        ApkName = apkName;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }

    public void setMd5(String md5) {
        Md5 = md5;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAotuDownload() {
        return AotuDownload;
    }

    public void setAotuDownload(String aotuDownload) {
        AotuDownload = aotuDownload;
    }
}
