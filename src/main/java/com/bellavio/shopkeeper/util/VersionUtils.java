/*
 * Compares dotted numeric version strings part by part and returns -1, 0 or 1; any input it cannot
 * compare gives 0.
 */
package com.bellavio.shopkeeper.util;

public class VersionUtils {

    /**
     * 功能描述：比较两个版本号< 0:version1比version2小 等于0:相等 > 0:version1比version2大
     * version1形如 2.17.2 　或者2.17
     */
    public static int compareVersions(String version1, String version2) {
        int result = 0;
        try {
            // null, empty or "null" on either side gives 0.
            if (StringUtils.isNullOrEmpty(version1) || StringUtils.isNullOrEmpty(version2)) {
                return result;
            }
            if (version1.equals(version2)) {
                return result;
            }
            // 两个版本号都必须含有小数点才进行比较
            if (!version1.contains(".") || !version2.contains(".")) {
                // So "3" against "2.9" gives 0, not 1.
                return result;
            }

            // 拆分
            String[] version1Array = version1.split("\\.");
            String[] version2Array = version2.split("\\.");

            LogUtils.logInfoWithTag("sku", "version1Array==" + version1Array.length);
            LogUtils.logInfoWithTag("sku", "version2Array==" + version2Array.length);
            // 拆分结果为空时视为相等
            if (version1Array.length == 0 || version2Array.length == 0) {
                // split returns an empty array only for text made of dots alone, such as "..".
                return 0;
            } else {
                int diff = 0;
                // 获得最少版本的索引
                int index = Math.min(version1Array.length, version2Array.length);

                // 从低索引向高索引进行遍历
                int i = 0;
                for (; i < index; i++) {
                    // Parts are compared as numbers, so 2.10 is greater than 2.9; a non-numeric or
                    // empty part throws NumberFormatException, which is caught below and gives 0.
                    diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);
                    if (diff != 0) {
                        break;
                    }
                }

                // 共同部分相同时，比较较长版本号多出的部分
                if (diff == 0) {
                    // When the common parts are equal, only extra parts above zero decide, so 2.17
                    // against 2.17.0 gives 0 and 2.17 against 2.17.2 gives -1.
                    for (int j = i; j < version1Array.length; j++) {
                        if (Integer.parseInt(version1Array[j]) > 0) {
                            return 1;
                        }
                    }
                    for (; i < version2Array.length; i++) {
                        if (Integer.parseInt(version2Array[i]) > 0) {
                            return -1;
                        }
                    }
                    return 0;

                } else {
                    diff = diff > 0 ? 1 : -1;
                    return diff;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }

    }
}
