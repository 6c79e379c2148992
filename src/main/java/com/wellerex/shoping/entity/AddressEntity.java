/*
 * Mostly read-only delivery address. Every field except is_default has only a getter, so those
 * values cannot be changed through this class and read null if they were never filled. The region
 * appears twice, once as display names and once as ids.
 */
package com.wellerex.shoping.entity;

/** One delivery address of the user. */
public class AddressEntity {
    private String id;
    private String realname;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    private String province_id;
    private String city_id;
    private String area_id;
    /**
     * is_default is the one writable field, so the default flag can be changed in place. It is a
     * String, so callers compare text rather than test a boolean.
     */
    private String is_default;

    public String getId() {
        return id;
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

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
