package com.bellavio.shopkeeper.util;

public class UrlUtils {

    public static boolean useHttps = false;

    public static String toHttps(String normalUrl) {
        if(useHttps) {
            normalUrl = normalUrl.replaceFirst("^http:", "https:");
        }
        return normalUrl;
    }
}
