package com.cyralin.newsapisdk.sdk.common.convert;

import android.content.Context;

/**
 * dp、sp 转换 px 的工具类
 * 说明： java 中 px 到 dp 的算法：dpi/160 = px/dp
 * 1dp = dpi(屏幕像素密度)/160 * 1px
 * 1sp = dpi/160 * 1px
 * 1px = 160/dpi * 1dp
 */

public class DensityUtils {

    /**
     * 将 px 值转换为 dp（sp） 值，保证尺寸大小不变
     *
     * @param context  上下文
     * @param pixels 像素值
     */
    public static float px2dip(Context context, int pixels) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up for positive values, then returns a whole number as a float. For example,
        // 100px at density 3 gives 33.83, which becomes 33.0.
        return (int) (pixels / scale + 0.5);
    }

    /**
     * 将 dp 值转换为 px 值，保证尺寸大小不变
     *
     * @param context  上下文
     * @param dp  dp 值
     * @return  px 值
     */
    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up for positive dp values. For example, 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28px.
        return (int) (scale * dp + 0.5);
    }
}
