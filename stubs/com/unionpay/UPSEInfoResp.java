// Stand-in for the UnionPay SDK's UPSEInfoResp: error texts of a phone-pay (SE) query.
package com.unionpay;

public class UPSEInfoResp {
    public static final String ERROR_TIMEOUT = "timeout";
    public static final String ERROR_NO_SE_APP = "no phone pay app";
}
