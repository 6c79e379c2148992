// Stand-in for the muzhi CameraSDK's ScreenUtils: the screen size in pixels, from the DisplayMetrics.
package com.muzhi.camerasdk.library.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
