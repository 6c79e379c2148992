package com.wellerex.shoping.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Keeps the digits of a contact's number and drops a leading 86 country code,
     * so "+86 138-0013-8000" becomes "13800138000".
     */
    public static String trimTelNum(String phone) {
        if (phone == null) {
            return "";
        }
        String num = phone.replaceAll("[^0-9]", "");
        if (num.length() == 13 && num.startsWith("86")) {
            num = num.substring(2);
        }
        return num;
    }
}
