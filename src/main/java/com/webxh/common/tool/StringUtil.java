package com.webxh.common.tool;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null or the JSON text "null" becomes "".
     */
    public static String getString(String s) {
        if (s == null || s.equals("null")) {
            return "";
        }
        return s;
    }
}
