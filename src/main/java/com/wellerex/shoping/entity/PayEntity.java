/*
 * One response shape shared by several pay calls. The wallet fields, the order number and the
 * fields for each pay channel sit side by side with getters only. A response fills the part it
 * needs, and any field left unset reads null, so callers should read only the fields of the
 * channel they use.
 */
package com.wellerex.shoping.entity;

/** Pay info and payment order data (Alipay, WeChat, UnionPay tn) of the order and pay calls. */
public class PayEntity {
    /**
     * user_amount and amount are text, so checking the balance against the amount means parsing
     * both and handling null.
     */
    private String user_amount;
    private String pay_password;
    private String amount;
    private String tips;
    private String orderNo;
    /**
     * app_id through tn are kept as the raw Strings they arrive as. Nothing here builds, checks or
     * combines them, so assembling them into a pay request is left to the caller.
     */
    private String app_id;
    private String pay_sign;
    private String privateKey;
    private String biz_content;
    private String timestamp;
    private String notifyurl;
    private String ali_sign;
    private String partner;
    private String prepay_id;
    private String nonce_str;
    private String sign;
    private String tn;

    public String getUser_amount() {
        return user_amount;
    }

    public String getPay_password() {
        return pay_password;
    }

    public String getAmount() {
        return amount;
    }

    public String getTips() {
        return tips;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getPay_sign() {
        return pay_sign;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getBiz_content() {
        return biz_content;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public String getAli_sign() {
        return ali_sign;
    }

    public String getPartner() {
        return partner;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getSign() {
        return sign;
    }

    public String getTn() {
        return tn;
    }
}
