/*
 * Static helpers for checking connectivity, hashing text with MD5 and converting dp to pixels.
 */
package com.webxh.common.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.MessageDigest;

public class UtilHelper {

    /**
     * 是否有网络连接
     */
    public static boolean IsHaveInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and this counts as
        // offline.
        return info != null && info.isConnected();
    }

    /**
     * 32位小写MD5
     */
    public static String getMD5Str(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0 to 255, so -1 prints as ff; two
                // digits per byte give 32 characters for the 16-byte digest.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // Any failure, including a null input, yields an empty string.
            return "";
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Rounds like DPIUtil.dip2px: 10 dp at density 2.75 gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
