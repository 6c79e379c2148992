/*
 * Mutable record of String fields for one entry, covering return and order identifiers, return
 * logistics company and number, the reason and remarks, times, status values, three product
 * amounts, a picture URL, and the product title, cover, count and size. Each field has one plain
 * getter and one setter with no conversion, so all values start as null and stay text. The
 * order-detail status getter is the exception in type, returning Object while storing a String.
 * The status values and their display text and colour live in separate fields that callers must
 * keep in step.
 */
package com.wellerex.shoping.entity;

/**
 * The class declares no constructor, so instances come from the implicit no-argument constructor
 * and are filled through setters.
 */
public class SaleReturnEntity {
    private String id;
    private String user_id;
    private String order_id;
    private String sales_return_no;
    /**
     * The two logistics fields are spelled differently from each other, and any mapping by name
     * must use return_ogistics_company and return_ogistice_no exactly as written.
     */
    private String return_ogistics_company;
    private String return_ogistice_no;
    private String remarks;
    private String return_reason;
    private String add_time;
    private String update_time;
    private String order_detail_id;
    private String status;
    private String service_user_id;
    private String order_no;
    /**
     * product_amount, product_all_amount and product_return_amount are independent text values;
     * nothing here computes one from the others, so a caller that needs a total or a refund figure
     * parses them itself and handles null.
     */
    private String product_amount;
    private String product_all_amount;
    private String product_return_amount;
    private String return_picUrl;
    private String order_detail_status;  // 售后商品状态

    /**
     * This accessor pair sits above the field it reads; Java resolves fields across the whole
     * class body, so the placement has no effect on behaviour.
     */
    public String getOrder_detail_str() {
        return order_detail_str;
    }

    public void setOrder_detail_str(String order_detail_str) {
        this.order_detail_str = order_detail_str;
    }

    private String order_detail_str; // 售后商品状态
    private String order_detail_status_color; // 售后商品状态颜色
    private String status_str; // 售后商品状态


    private String product_title;
    private String product_cover;
    private String product_count;
    private String size;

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

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getSales_return_no() {
        return sales_return_no;
    }

    public void setSales_return_no(String sales_return_no) {
        this.sales_return_no = sales_return_no;
    }

    public String getReturn_ogistics_company() {
        return return_ogistics_company;
    }

    public void setReturn_ogistics_company(String return_ogistics_company) {
        this.return_ogistics_company = return_ogistics_company;
    }

    public String getReturn_ogistice_no() {
        return return_ogistice_no;
    }

    public void setReturn_ogistice_no(String return_ogistice_no) {
        this.return_ogistice_no = return_ogistice_no;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getReturn_reason() {
        return return_reason;
    }

    public void setReturn_reason(String return_reason) {
        this.return_reason = return_reason;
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

    public String getOrder_detail_id() {
        return order_detail_id;
    }

    public void setOrder_detail_id(String order_detail_id) {
        this.order_detail_id = order_detail_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getService_user_id() {
        return service_user_id;
    }

    public void setService_user_id(String service_user_id) {
        this.service_user_id = service_user_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getProduct_amount() {
        return product_amount;
    }

    public void setProduct_amount(String product_amount) {
        this.product_amount = product_amount;
    }

    public String getProduct_all_amount() {
        return product_all_amount;
    }

    public void setProduct_all_amount(String product_all_amount) {
        this.product_all_amount = product_all_amount;
    }

    public String getProduct_return_amount() {
        return product_return_amount;
    }

    public void setProduct_return_amount(String product_return_amount) {
        this.product_return_amount = product_return_amount;
    }

    public String getReturn_picUrl() {
        return return_picUrl;
    }

    public void setReturn_picUrl(String return_picUrl) {
        this.return_picUrl = return_picUrl;
    }

    /**
     * The declared return type is Object even though the field and the setter use String, so
     * callers get an Object and must cast it or call toString to use it as text, and a null field
     * still comes back as null.
     */
    public Object getOrder_detail_status() {
        return order_detail_status;
    }

    public void setOrder_detail_status(String order_detail_status) {
        this.order_detail_status = order_detail_status;
    }

    /**
     * The colour is stored apart from the status it goes with; setting order_detail_status or
     * order_detail_str leaves it untouched.
     */
    public String getOrder_detail_status_color() {
        return order_detail_status_color;
    }

    public void setOrder_detail_status_color(String order_detail_status_color) {
        this.order_detail_status_color = order_detail_status_color;
    }

    /**
     * status_str is not derived from status; the two are set separately and can disagree if only
     * one of them is updated.
     */
    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getProduct_cover() {
        return product_cover;
    }

    public void setProduct_cover(String product_cover) {
        this.product_cover = product_cover;
    }

    /**
     * The count is text like the amounts, so arithmetic or numeric comparison needs parsing first,
     * with null handled by the caller.
     */
    public String getProduct_count() {
        return product_count;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    /**
     * size is a plain String property set by the caller and has nothing to do with the length of
     * any collection.
     */
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
