/*
 * Reads the display size in pixels from the current configuration, so width and height swap when
 * the screen rotates.
 */
package com.webxh.common.tool;

import android.content.Context;

/**
 * 屏幕尺寸（px）
 */
public class ScreenSizeUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
