/*
 * Rejects a click on the same key that comes within the given interval of the last accepted click,
 * which is tracked in static fields shared by all callers.
 */
package com.bellavio.shopkeeper.util;

import android.util.Log;

/**
 * 类描述：连续快速点击处理<p>
 */
public class FastClickUtils {
    private static long lastClickTime = 0;
    private static long minIntervalMillis = 1000L;
    private static int lastClickKey = -1;

    /**
     * 快速多次点击判断
     *
     * @param key 按钮标识
     * @param intervalMillis 两次按钮点击大于此间隔时间才合法
     * @return 合法返回false，否则true
     */
    public static boolean isFastDoubleClick(int key, long intervalMillis) {
        long currentTime = System.currentTimeMillis();
        long dis = currentTime - lastClickTime;
        // A rejected click leaves lastClickTime unchanged, so repeated fast taps are measured from
        // the first accepted one; a different key is always accepted.
        if (lastClickKey == key && lastClickTime > 0 && dis < intervalMillis) {
            Log.v("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        }
        lastClickTime = currentTime;
        lastClickKey = key;
        return false;
    }
}
