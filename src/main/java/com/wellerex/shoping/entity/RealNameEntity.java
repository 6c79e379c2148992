/*
 * Mutable record of 36 String fields describing one entry: a phone line with its amount, brand,
 * city and iccid, the holder's identity details, five numbered idcard_pic slots, and status, time,
 * amount and display fields. Each field has exactly one getter and one setter that read or write
 * it directly, with no conversion, validation or defaults, so every field is null until it is set.
 * Numbers, flags and times are all kept as text, so callers parse them and decide how to treat
 * null or malformed values.
 */
package com.wellerex.shoping.entity;

/**
 * The class declares no constructor, so only the implicit no-argument one exists and every
 * instance must be filled through its setters.
 */
public class RealNameEntity {
    private String id;
    private String user_id;
    private String phone;
    /**
     * amount, real_amount and sales_amount are three separate text fields; nothing here relates
     * them or keeps them consistent, so any rule linking them belongs to the code that sets them.
     */
    private String amount;
    private String brand_name;
    private String city;
    private String iccid;
    private String realname;
    private String birthday;
    private String idcard_address;
    private String address;
    private String link_tel;
    /**
     * idcard, birthday and the two address fields are stored and returned exactly as given, so any
     * format check must happen in the code that sets them.
     */
    private String idcard;
    /**
     * The five numbered picture fields are independent slots rather than a list; code that handles
     * a variable number of pictures must map them onto slots 1 to 5 itself, and unused slots stay
     * null.
     */
    private String idcard_pic_1;
    private String idcard_pic_2;
    private String idcard_pic_3;
    private String idcard_pic_4;
    private String idcard_pic_5;
    /**
     * status holds the raw value, while status_str and status_str_color are separate fields;
     * setting status does not update them, so whoever sets status must also set the other two to
     * keep them aligned.
     */
    private String status;
    private String add_time;
    private String update_time;
    private String output_id;
    private String real_amount;
    private String sales_amount;
    private String type;
    /**
     * is_vip and is_input are strings rather than booleans, so any check on them is a string
     * comparison that must also cope with null.
     */
    private String is_vip;
    private String is_input;
    private String order_time;
    private String get_id;
    /**
     * add_time, add_time2, add_time_str, update_time, order_time and complate_time are unrelated
     * text fields; none of them is derived from another inside this class.
     */
    private String add_time2;
    /**
     * The field and its accessors keep this spelling, so tools that map by JavaBeans property name
     * see it as complate_time and expect that exact key.
     */
    private String complate_time;
    private String add_time_str;
    private String status_str;
    private String status_str_color;
    private String remarks;
    /**
     * perssion_remarks is independent of remarks; setting one never changes the other.
     */
    private String perssion_remarks;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPerssion_remarks() {
        return perssion_remarks;
    }

    public void setPerssion_remarks(String perssion_remarks) {
        this.perssion_remarks = perssion_remarks;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdcard_address() {
        return idcard_address;
    }

    public void setIdcard_address(String idcard_address) {
        this.idcard_address = idcard_address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLink_tel() {
        return link_tel;
    }

    public void setLink_tel(String link_tel) {
        this.link_tel = link_tel;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcard_pic_1() {
        return idcard_pic_1;
    }

    public void setIdcard_pic_1(String idcard_pic_1) {
        this.idcard_pic_1 = idcard_pic_1;
    }

    public String getIdcard_pic_2() {
        return idcard_pic_2;
    }

    public void setIdcard_pic_2(String idcard_pic_2) {
        this.idcard_pic_2 = idcard_pic_2;
    }

    public String getIdcard_pic_3() {
        return idcard_pic_3;
    }

    public void setIdcard_pic_3(String idcard_pic_3) {
        this.idcard_pic_3 = idcard_pic_3;
    }

    public String getIdcard_pic_4() {
        return idcard_pic_4;
    }

    public void setIdcard_pic_4(String idcard_pic_4) {
        this.idcard_pic_4 = idcard_pic_4;
    }

    public String getIdcard_pic_5() {
        return idcard_pic_5;
    }

    public void setIdcard_pic_5(String idcard_pic_5) {
        this.idcard_pic_5 = idcard_pic_5;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getOutput_id() {
        return output_id;
    }

    public void setOutput_id(String output_id) {
        this.output_id = output_id;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public String getSales_amount() {
        return sales_amount;
    }

    public void setSales_amount(String sales_amount) {
        this.sales_amount = sales_amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getIs_input() {
        return is_input;
    }

    public void setIs_input(String is_input) {
        this.is_input = is_input;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getGet_id() {
        return get_id;
    }

    public void setGet_id(String get_id) {
        this.get_id = get_id;
    }

    public String getAdd_time2() {
        return add_time2;
    }

    public void setAdd_time2(String add_time2) {
        this.add_time2 = add_time2;
    }

    public String getComplate_time() {
        return complate_time;
    }

    public void setComplate_time(String complate_time) {
        this.complate_time = complate_time;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getStatus_str_color() {
        return status_str_color;
    }

    public void setStatus_str_color(String status_str_color) {
        this.status_str_color = status_str_color;
    }
}
