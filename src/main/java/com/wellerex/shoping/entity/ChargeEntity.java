/*
 * Read-only top-up order record whose fields are all Strings with getters only. The amount, time
 * and status arrive as text, so any numeric or date handling falls to the caller.
 */
package com.wellerex.shoping.entity;

/** A phone or data top-up order. */
public class ChargeEntity {
    private String id;
    private String operator;
    private String title;
    private String phone;
    private String add_time;
    private String status_str;
    /**
     * status_color is a String kept beside status_str. Turning it into a display colour, and
     * handling null or malformed text, is up to the reader.
     */
    private String status_color;
    private String pay_type_str;
    private String amount;

    public String getId() {
        return id;
    }

    public String getOperator() {
        return operator;
    }

    public String getTitle() {
        return title;
    }

    public String getPhone() {
        return phone;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getStatus_color() {
        return status_color;
    }

    public String getPay_type_str() {
        return pay_type_str;
    }

    public String getAmount() {
        return amount;
    }
}
