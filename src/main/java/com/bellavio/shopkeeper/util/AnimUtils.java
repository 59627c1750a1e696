/*
 * Reads the theme's activity-close animation resources and builds a horizontal shake animation in
 * code. Both close getters look up the theme's windowAnimationStyle and read the close-enter and
 * close-exit attributes from that style. They differ only in which index they return, and each
 * also stores that value in a static field.
 */
package com.bellavio.shopkeeper.util;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 动画 使用R.anim
 *
 */
public class AnimUtils {
    private static int closeEnterAnimRes = 0;
    private static int closeExitAnimRes = 0;

    public static int getActivityCloseEnterAnim(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // 0 when the theme sets no window animation style.
        int windowAnimationStyleResId = a.getResourceId(0, 0);
        // Each TypedArray is recycled before the variable is reused, which returns it to the
        // framework's pool.
        a.recycle();
        a = activity.getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        // Index 0 is activityCloseEnterAnimation in the array above; 0 means no resource was
        // found.
        closeEnterAnimRes = a.getResourceId(0, 0);
        a.recycle();
        return closeEnterAnimRes;
    }

    public static int getActivityCloseExitAnim(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = a.getResourceId(0, 0);
        a.recycle();
        a = activity.getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        // Index 1 is activityCloseExitAnimation.
        closeExitAnimRes = a.getResourceId(1, 0);
        a.recycle();
        return closeExitAnimRes;
    }

    /**
     * 左右抖动动画，在代码中构建：500ms 内水平来回摆动 5 次，幅度 10px。
     * Each call returns a new animation, so a caller may keep, start and cancel its own.
     */
    public static Animation getShakeAnim() {
        Animation shakeAnim = new TranslateAnimation(0, 10, 0, 0);
        // The cycle interpolator outputs a sine between -1 and 1, so the view swings between -10
        // and +10 px and ends back at 0.
        shakeAnim.setInterpolator(new CycleInterpolator(5));
        shakeAnim.setDuration(500);
        return shakeAnim;
    }
}
