/*
 * Phone-number order record used for list rows and for the order detail. Most fields are read-only
 * Strings, but status, status_str, status_color, cancel_time and time have setters, so the same
 * object can be updated in place without fetching the order again. The three status fields are
 * independent of each other. A caller that changes one must set the others itself, or the label
 * and colour will disagree with the status.
 */
package com.wellerex.shoping.entity;

/** An order for a phone number (getOrderProductVip rows, getTOrderPhoneInfo). */
public class NumberOrderEntity {
    private String id;
    private String order_no;
    private String status;
    private String status_str;
    private String status_color;
    /**
     * is_authentication is a String flag, so compare it as text; it is null when absent.
     */
    private String is_authentication;
    /**
     * A long that reads 0 when unset. It can be rewritten through setCancel_time, so a caller can
     * store a recomputed value on the same object.
     */
    private long cancel_time;
    private String realname;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    private String cover;
    private String phone_vip;
    private String phone_rule_num;
    private String brand_name;
    private String phone_city;
    private String amount;
    private String real_amount;
    private String set_meal;
    /**
     * pay_amount and paid_amount sit beside amount and real_amount, and none of them is computed
     * from another here. Each must be parsed on its own before comparing or summing.
     */
    private String pay_amount;
    private String paid_amount;
    /**
     * The four logistics fields are plain Strings that stay null until filled, so a view must
     * handle an order that has no shipping data yet.
     */
    private String logistics_company;
    private String logistics_no;
    private String logistics_remarks;
    private String logistics_url;
    private String add_time;
    private String time = "0"; // countdown text "mm:ss" the list keeps; "0" until its first tick

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getStatus_color() {
        return status_color;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }

    public String getIs_authentication() {
        return is_authentication;
    }

    public long getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(long cancel_time) {
        this.cancel_time = cancel_time;
    }

    public String getRealname() {
        return realname;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getCover() {
        return cover;
    }

    public String getPhone_vip() {
        return phone_vip;
    }

    public String getPhone_rule_num() {
        return phone_rule_num;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getPhone_city() {
        return phone_city;
    }

    public String getAmount() {
        return amount;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public String getSet_meal() {
        return set_meal;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public String getLogistics_company() {
        return logistics_company;
    }

    public String getLogistics_no() {
        return logistics_no;
    }

    public String getLogistics_remarks() {
        return logistics_remarks;
    }

    public String getLogistics_url() {
        return logistics_url;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getTime() {
        return time;
    }

    /**
     * Accepts any String and checks no format, so the writer must use the same text form that the
     * list later reads back.
     */
    public void setTime(String time) {
        this.time = time;
    }
}
