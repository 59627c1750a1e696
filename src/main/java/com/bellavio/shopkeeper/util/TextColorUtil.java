/*
 * Applies a color state list from an XML resource to a TextView, and falls back to a plain color
 * resource if that fails. Resources come from the AppInfo singleton, not from the view's own
 * context.
 */
package com.bellavio.shopkeeper.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.widget.TextView;

import com.bellavio.shopkeeper.common.AppInfo;

/**
 * setTextColor颜色选择器
 */
public class TextColorUtil {

    /**
     * 颜色设置安全处理方法
     *
     * @param color 颜色标识符
     */
    public static void setTextColorSafe(TextView holder, int color, int defaultColor) {
        // The view is made clickable on both paths, whether the selector or the fallback color
        // ends up applied.
        holder.setClickable(true);
        Resources resources = AppInfo.getInstance().getResources();
        ColorStateList csl;
        try {
            XmlResourceParser xrp = resources.getXml(color);
            csl = ColorStateList.createFromXml(resources, xrp);
            holder.setTextColor(csl);
        } catch (Exception e) {
            e.printStackTrace();
            holder.setTextColor(resources.getColor(defaultColor));
        }
    }
}
