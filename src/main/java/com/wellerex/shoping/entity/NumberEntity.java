/*
 * Read-only phone number on sale, shared by list rows and the detail view. It offers two prices,
 * text flags, share data and a single numeric field, cancel_time. Apart from cancel_time every
 * value is a String that reads null when not filled, so callers parse or compare text themselves.
 */
package com.wellerex.shoping.entity;

/** A phone number on sale (getTVipNumberList rows, getTVipNumberInfo). */
public class NumberEntity {
    private String id;
    private String phone;
    private String phone_rule_num;
    private String amount;
    /**
     * amount and real_amount are separate prices, and nothing here derives one from the other. Any
     * difference shown to the user must be computed by the caller after parsing both.
     */
    private String real_amount;
    private String brand_name;
    private String city;
    private String cover;
    private String add_time;
    private String set_meal;
    private String kindly_reminder;
    /**
     * follow and is_order are text flags. Compare them as strings and expect null when absent.
     */
    private String follow;
    private String is_order;
    /**
     * cancel_time is a long and reads 0 when unset, so a zero cannot be told apart from a missing
     * value.
     */
    private long cancel_time;
    private String share_title;
    private String share_url;
    private String share_content;
    private String share_img;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_rule_num() {
        return phone_rule_num;
    }

    public String getAmount() {
        return amount;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getCity() {
        return city;
    }

    public String getCover() {
        return cover;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getSet_meal() {
        return set_meal;
    }

    public String getKindly_reminder() {
        return kindly_reminder;
    }

    public String getFollow() {
        return follow;
    }

    public String getIs_order() {
        return is_order;
    }

    public long getCancel_time() {
        return cancel_time;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_img() {
        return share_img;
    }
}
