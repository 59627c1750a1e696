/*
 * Reads a whole text asset into one string through the AssetManager of the shared AppInfo
 * instance, trimming leading and trailing whitespace.
 */
package com.bellavio.shopkeeper.util;

import android.content.res.AssetManager;

import com.bellavio.shopkeeper.common.AppInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetUtils {

    public static String readAssetFile(String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = AppInfo.getInstance().getAssets();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    am.open(fileName)));
            String line = "";
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks and none are added back, so lines "a" and "b" join
                // into "ab".
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Partly read text is discarded, so a failed read returns an empty string rather than
            // null.
            sb.delete(0, sb.length());
        }
        return sb.toString().trim();
    }
}
