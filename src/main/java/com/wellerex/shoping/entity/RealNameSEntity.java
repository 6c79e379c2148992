/*
 * A mutable bag of real-name form fields, each with a getter and setter, so one step can fill it
 * and serialise it and the next can parse it back. Because JSON serialisation by field name uses
 * those names as keys, renaming a field changes its key and a value written under the old name is
 * not read back.
 */
package com.wellerex.shoping.entity;

/** Real-name form data carried from step 1 to step 2 as JSON. */
public class RealNameSEntity {
    private String phone;
    /**
     * is_vip and amount are strings, so a flag test should call equals on a constant rather than
     * on the getter result, which copes with null.
     */
    private String is_vip;
    private String amount;
    private String brandname;
    private String city;
    private String name;
    private String remarks;
    /**
     * The id card, ICCID and phone values are held as strings, so leading zeros and long digit
     * runs survive unchanged; storing them as numbers would lose them.
     */
    private String idcard;
    private String birthady;
    private String relation;
    private String address;
    private String link_tel;
    private String iccid;

    public String getPhone() {
        return phone;
    }

    /**
     * Setters store whatever they receive, null included; no field is validated or trimmed here,
     * so checks belong to the code that fills the form.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getBirthady() {
        return birthady;
    }

    public void setBirthady(String birthady) {
        this.birthady = birthady;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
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

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }
}
