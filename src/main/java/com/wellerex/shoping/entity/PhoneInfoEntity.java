/*
 * Read-only SIM lookup result made of five String fields with getters only. amount must be parsed
 * before use, and any field that was not filled reads null.
 */
package com.wellerex.shoping.entity;

/** A SIM card looked up by phone number (getPhoneInfo). */
public class PhoneInfoEntity {
    private String phone;
    private String amount;
    private String brand_name;
    private String city;
    private String iccid;

    public String getPhone() {
        return phone;
    }

    public String getAmount() {
        return amount;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getCity() {
        return city;
    }

    public String getIccid() {
        return iccid;
    }
}
