/*
 * Reads the display metrics of the given context's resources to report the screen width and height
 * in pixels and to turn pixels into dp by dividing by the density, so getScreenWidthDp chains both
 * steps.
 */
package com.zenraria.translator.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** 屏幕尺寸工具，用于按全屏大小请求开屏广告。 */
public final class UIUtils {

    private UIUtils() {
    }

    /** 屏幕宽度（dp）。 */
    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    /** 屏幕宽度（px）。 */
    public static int getScreenWidthInPx(Context context) {
        return metrics(context).widthPixels;
    }

    /** 屏幕高度（px）。 */
    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** px 转 dp。 */
    public static float px2dip(Context context, float px) {
        // Example: 1080 px at a density of 2.75 gives about 392.7 dp.
        return px / metrics(context).density;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
