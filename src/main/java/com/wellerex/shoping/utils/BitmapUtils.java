/*
 * Loads a local image file, and turns a bitmap into single-line Base64 JPEG text. UtilHelper
 * forwards to both methods.
 */
package com.wellerex.shoping.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片读取与 Base64 编码（上传用）
 */
public class BitmapUtils {

    /**
     * 读取本地图片，读不到时返回 null
     */
    public static Bitmap getDiskBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * JPEG 压缩后的 Base64 文本（无换行），null 图片返回 ""
     */
    public static String getImageBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 of 100 cannot hold transparency, so any alpha in the bitmap is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
