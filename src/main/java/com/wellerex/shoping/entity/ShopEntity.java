/*
 * Holds one store's details as read-only strings: name, status, contact, address parts with their
 * ids, coordinates, and licence and identity pictures. A reply that fills only id leaves every
 * other getter returning null.
 */
package com.wellerex.shoping.entity;

/** A store (getTShopList rows, getTShopByID, store map); also the reply of addTShoppingcart (id). */
public class ShopEntity {
    private String id;
    private String status;
    private String shop_name;
    private String cover;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Coordinates are strings; building a map position needs Double.parseDouble on both, which
     * throws on null or blank, so test them first.
     */
    private String lat;
    private String lng;
    private String pic_url;
    private String business_license;
    private String business_license_pic;
    private String realname;
    private String idcard;
    /**
     * The three identity picture slots are separate fields rather than a list, so each must be
     * read through its own getter.
     */
    private String idcard_pic_1;
    private String idcard_pic_2;
    private String idcard_pic_3;
    /**
     * Region ids sit beside the province, city and area names; nothing here keeps the two sets
     * consistent, so code that sends one should send the matching other.
     */
    private String province_id;
    private String city_id;
    private String area_id;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getCover() {
        return cover;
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

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public String getBusiness_license_pic() {
        return business_license_pic;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIdcard_pic_1() {
        return idcard_pic_1;
    }

    public String getIdcard_pic_2() {
        return idcard_pic_2;
    }

    public String getIdcard_pic_3() {
        return idcard_pic_3;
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
}
