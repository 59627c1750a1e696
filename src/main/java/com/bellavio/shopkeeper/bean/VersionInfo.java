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
    private String AotuDownload = "";

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getApkName() {
        return ApkName;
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

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }

    public String getMd5() {
        return Md5;
    }

    public void setMd5(String md5) {
        Md5 = md5;
    }

    public String getContent() {
        return Content;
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
