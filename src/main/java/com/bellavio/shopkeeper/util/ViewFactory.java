/*
 * Builds small vertical node widgets. Each is a new LinearLayout with a 1×15 dp line, a 20×20 dp
 * icon and, in two of the three builders, a second 1×15 dp line, stacked top to bottom and
 * centered. Because the container is vertical, the lines the docs call left and right render above
 * and below the icon. Sizes go through DimenUtil.dpToPx. Color arguments are color resource ids
 * resolved with getResources().getColor, not ARGB values. Each call returns a layout with no
 * parent, which the caller must add somewhere.
 */
package com.bellavio.shopkeeper.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellavio.shopkeeper.R;

public class ViewFactory {

    /**
     * 生成带左右间隔线的节点图标
     *
     * @param context    上下文
     * @param icon_res   节点图标资源id
     * @param color_right 右间隔线颜色资源id
     */
    public static LinearLayout createIconWithDividers(Context context, int icon_res, int color_right) {
        // The top line is always white here and only the bottom line's color is a parameter;
        // createIconWithDividerColors lets both vary.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        //添加左间隔线
        View leftStrokeView = new View(context);
        // Width 1 dp and height 15 dp, so in this vertical stack it is a short vertical segment
        // above the icon.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, 1), DimenUtil.dpToPx(context, 15));
        leftStrokeView.setLayoutParams(layoutParams);
        leftStrokeView.setBackgroundColor(context.getResources().getColor(R.color.white));
        linearLayout.addView(leftStrokeView);

        //添加结点icon
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(icon_res);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, 20), DimenUtil.dpToPx(context, 20));
        // The icon gets explicit 20×20 dp params through addView, while the lines carry their
        // params on the view itself; LinearLayout uses either.
        linearLayout.addView(imageView, imageViewParams);

        //添加右间隔线
        View rightStrokeView = new View(context);
        // This second line is added last, so it sits below the icon.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, 1), DimenUtil.dpToPx(context, 15));
        rightStrokeView.setLayoutParams(layoutParams2);
        rightStrokeView.setBackgroundColor(context.getResources().getColor(color_right));
        linearLayout.addView(rightStrokeView);

        return linearLayout;
    }

    /**
     * 生成带两边不同颜色间隔线的节点图标
     *
     * @param context    上下文
     * @param icon_res   节点图标资源id
     * @param color_left 左间隔线颜色资源id
     * @param color_right 右间隔线颜色资源id
     */
    public static LinearLayout createIconWithDividerColors(Context context, int icon_res, int color_left, int color_right) {
        // Same structure as createIconWithDividers, except that both line colors come from the
        // arguments.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        //添加左间隔线
        View leftStrokeView = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, 1), DimenUtil.dpToPx(context, 15));
        leftStrokeView.setLayoutParams(layoutParams);
        leftStrokeView.setBackgroundColor(context.getResources().getColor(color_left));
        linearLayout.addView(leftStrokeView);

        //添加结点icon
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(icon_res);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, 20), DimenUtil.dpToPx(context, 20));
        linearLayout.addView(imageView, imageViewParams);

        //添加右间隔线
        View rightStrokeView = new View(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, 1), DimenUtil.dpToPx(context, 15));
        rightStrokeView.setLayoutParams(layoutParams2);
        rightStrokeView.setBackgroundColor(context.getResources().getColor(color_right));
        linearLayout.addView(rightStrokeView);

        return linearLayout;
    }

    /**
     * 生成带左间隔线的节点图标
     *
     * @param context  上下文
     * @param res      结点图标id
     * @param color_left 间隔线颜色id
     */

    public static LinearLayout createIconWithLeftDivider(Context context, int res, int color_left) {

        // Only the top line and the icon are added, so nothing sits below the icon.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);//垂直线性
        linearLayout.setGravity(Gravity.CENTER);//居中显示

        View view = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, 1), DimenUtil.dpToPx(context, 15));
        view.setLayoutParams(layoutParams);//分割线大小尺寸
        view.setBackgroundColor(context.getResources().getColor(color_left));//左分界线
        linearLayout.addView(view);//添加左分界线

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(res);//设置节点图标
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, 20), DimenUtil.dpToPx(context, 20));//图标大小尺寸
        linearLayout.addView(imageView, imageViewParams);//添加节点图标

        return linearLayout;
    }

}
