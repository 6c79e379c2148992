/*
 * Holds the signed-in user's profile, region, balance, sales contact, share text and flags, all as
 * read-only strings. With no setters, the object cannot be edited, so showing changed data means
 * parsing a new instance and replacing the stored one.
 */
package com.wellerex.shoping.entity;

/** The signed-in user (login, getTUserByID, getBindUser); stored as JSON by App.saveAsPerson. */
public class UserEntity {
    private String user_id;
    private String phone;
    private String nickname;
    private String head_portrait;
    private String sex;
    private String birthday;
    private String job;
    private String user_type;
    /**
     * Region ids and names are stored side by side with no link checked here.
     */
    private String province_id;
    private String city_id;
    private String area_id;
    private String province;
    private String city;
    private String area;
    private String address;
    private String invite_phone;
    /**
     * The balance is a string; checking that it covers a price, for example 50.00 against 49.90,
     * needs both parsed, and BigDecimal avoids the rounding of double.
     */
    private String amount;
    /**
     * Kept as a plain string; nothing here tests whether a payment password is set, so callers
     * decide from the value itself.
     */
    private String pay_password;
    private String service_phone;
    private String sales_nickname;
    private String sales_area;
    private String sales_phone;
    private String qrcode;
    /**
     * is_register and other flags are text, so test them by calling equals on a constant, which
     * copes with null.
     */
    private String is_register;
    private String tips;
    private String share_title;
    private String share_url;
    private String share_content;
    private String share_img;

    public String getUser_id() {
        return user_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getJob() {
        return job;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea_id() {
        return area_id;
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

    public String getInvite_phone() {
        return invite_phone;
    }

    public String getAmount() {
        return amount;
    }

    public String getPay_password() {
        return pay_password;
    }

    public String getService_phone() {
        return service_phone;
    }

    public String getSales_nickname() {
        return sales_nickname;
    }

    public String getSales_area() {
        return sales_area;
    }

    public String getSales_phone() {
        return sales_phone;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getIs_register() {
        return is_register;
    }

    public String getTips() {
        return tips;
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
