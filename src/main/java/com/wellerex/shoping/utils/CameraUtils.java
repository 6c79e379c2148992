package com.wellerex.shoping.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.InputStream;

/**
 * 拍照文件的 content Uri 与读取
 */
public class CameraUtils {

    /**
     * The app's FileProvider Uri of a photo file, or null when the file does not exist.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        if (!imageFile.exists()) {
            return null;
        }
        return FileProvider.getUriForFile(context, "com.wellerex.shoping.fileprovider", imageFile);
    }

    /**
     * 从 Uri 读取图片，失败返回 null
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
