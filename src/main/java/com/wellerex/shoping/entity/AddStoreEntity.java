/*
 * Mutable form holder for the first step of adding a store. Every field is a String with a plain
 * getter and setter, so a new object starts with all fields null and is filled piece by piece
 * through the setters. No setter checks, trims or converts its argument, so null or empty values
 * pass through unchanged and any validation has to happen before or after.
 */
package com.wellerex.shoping.entity;

/** A new store's first-step form, passed as JSON from AddStore1Activity to AddStore2Activity. */
public class AddStoreEntity {
    private String shop_name;
    private String phone;
    private String address;
    /**
     * The region is held as three separate id strings, not as names, and nothing here keeps them
     * consistent. A caller that changes province_id must reset city_id and area_id itself.
     */
    private String province_id;
    private String city_id;
    private String area_id;
    /**
     * Coordinates are kept as text. Parsing them to numbers, and handling null or malformed
     * values, is left to whoever reads them.
     */
    private String lat;
    private String lng;
    /**
     * pic_url and business_license_pic hold picture references as plain strings, in whatever form
     * the setter was given.
     */
    private String pic_url;
    private String business_license;
    private String business_license_pic;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public String getBusiness_license_pic() {
        return business_license_pic;
    }

    public void setBusiness_license_pic(String business_license_pic) {
        this.business_license_pic = business_license_pic;
    }
}
