/*
 * Each method passes its argument to the BitmapUtils method of the same name and returns that
 * result unchanged.
 */
package com.wellerex.shoping.utils;

import android.graphics.Bitmap;

/**
 * 上传图片用的工具（与 BitmapUtils 相同）
 */
public class UtilHelper {

    public static Bitmap getDiskBitmap(String path) {
        return BitmapUtils.getDiskBitmap(path);
    }

    public static String getImageBase64(Bitmap bitmap) {
        return BitmapUtils.getImageBase64(bitmap);
    }
}
