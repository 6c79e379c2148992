/*
 * Builds the request parameters for Alipay's alipay.trade.app.pay. buildOrderParamMap fills the
 * fixed and caller-supplied fields, and buildOrderParam turns such a map into a sorted,
 * URL-encoded query string. Nothing here signs the string; sign_type only names RSA2.
 */
package com.wellerex.shoping.tool.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付宝 App 支付的订单参数组装
 */
public class OrderInfoUtil2_0 {

    /**
     * The public request parameters of alipay.trade.app.pay.
     */
    public static Map<String, String> buildOrderParamMap(String appId, String bizContent, String timestamp, String notifyUrl) {
        // The HashMap's own order does not matter, because buildOrderParam sorts the keys.
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("biz_content", bizContent);
        map.put("charset", "utf-8");
        map.put("method", "alipay.trade.app.pay");
        map.put("sign_type", "RSA2");
        map.put("timestamp", timestamp);
        map.put("version", "1.0");
        map.put("notify_url", notifyUrl);
        return map;
    }

    /**
     * key=value pairs sorted by key, values URL-encoded (UTF-8), joined by '&'.
     */
    public static String buildOrderParam(Map<String, String> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Keys sort by String.compareTo, so app_id comes before biz_content and notify_url before
        // sign_type. An empty map gives "".
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(encode(map.get(key)));
        }
        return sb.toString();
    }

    /**
     * A null value becomes "", so a missing notifyUrl still yields notify_url=. URLEncoder turns a
     * space into '+' and ':' into %3A. Every JVM supports UTF-8, so the raw-value fallback is not
     * expected to run.
     */
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
