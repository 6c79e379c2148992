/*
 * Read-only pay summary for a number order. amount and user_amount are Strings, so comparing the
 * balance with the price needs parsing, and pay_password is also held as text.
 */
package com.wellerex.shoping.entity;

/** Pay info for ordering a phone number (getPayInfo). */
public class NumberPayEntity {
    private String phone;
    private String amount;
    private String user_amount;
    private String pay_password;

    public String getPhone() {
        return phone;
    }

    public String getAmount() {
        return amount;
    }

    public String getUser_amount() {
        return user_amount;
    }

    public String getPay_password() {
        return pay_password;
    }
}
