package com.wellerex.shoping.utils;

/**
 * 防止按钮连续点击
 */
public class ButtonUtils {
    private static final int MIN_DELAY = 500;
    private static long lastClickTime;

    /**
     * true when at least 500 ms passed since the last accepted click.
     */
    public static boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_DELAY) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
