/*
 * Parses the map returned by an Alipay auth call into its three raw fields, then pulls result_code
 * and auth_code out of the result string. The getters only return what the constructor set.
 */
package com.wellerex.shoping.tool.alipay;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus、memo 和 result；result 形如
 * success="true"&result_code="200"&auth_code="xxx"，从中取出 result_code 与 auth_code
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * A null map, or a map without "result", leaves the remaining fields null, so any getter may
     * return null.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result == null) {
            return;
        }
        // Each pair is split at its first '='. Pairs without '=' and keys other than the two are
        // skipped, and a repeated key keeps its last value.
        for (String pair : result.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) {
                continue;
            }
            String value = pair.substring(i + 1);
            // For result_code="200", removeBrackets gives 200 and false keeps "200" with quotes.
            // The length check leaves a lone quote as it is.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, i);
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
