package com.wellerex.shoping.entity;

/** A coupon: amount off, minimum spend (value) and expiry. */
public class DiscountEntity {
    private String id;
    private String amount;
    private String value;
    private String expire_time;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getValue() {
        return value;
    }

    public String getExpire_time() {
        return expire_time;
    }
}
