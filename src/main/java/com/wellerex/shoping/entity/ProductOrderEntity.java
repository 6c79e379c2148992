/*
 * Holds one order: its number and status, three money figures, the delivery address in parts,
 * logistics details, an optional video and the list of ordered lines. Every field is a string or a
 * list of string beans with getters only, so the object is filled by reflection, as a JSON parser
 * does, and is read-only to the rest of the code. Each line item carries its own status and
 * comment flag, separate from the order's status.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** A product order (product order list rows, getTProductOrderByID). */
public class ProductOrderEntity {
    private String id;
    private String order_no;
    /**
     * The status arrives as three separate strings; none is converted here, so a colour value must
     * be parsed by the caller before use.
     */
    private String status;
    private String status_str;
    private String status_color;
    private String product_num;
    private String order_num;
    /**
     * The three amount strings are independent; nothing here checks that they agree, so any
     * difference or total must be computed by the caller after parsing.
     */
    private String order_amount;
    private String pay_amount;
    private String paid_amount;
    private String realname;
    private String phone;
    /**
     * The address is kept in four parts; joining them for display needs a null check on each,
     * since string concatenation would print the word null for a missing part.
     */
    private String province;
    private String city;
    private String area;
    private String address;
    private String logistics_company;
    private String logistics_no;
    private String logistics_remarks;
    private String logistics_url;
    private String video_url;
    private String video_pic_url;
    private String add_time;
    /**
     * Null when the source sends no lines, so check before iterating.
     */
    private List<ProductListBean> product_list;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getStatus_color() {
        return status_color;
    }

    public String getProduct_num() {
        return product_num;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getPaid_amount() {
        return paid_amount;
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

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_pic_url() {
        return video_pic_url;
    }

    public String getAdd_time() {
        return add_time;
    }

    public List<ProductListBean> getProduct_list() {
        return product_list;
    }

    /**
     * One ordered line; product_count and product_amount are text, so a line total such as 2 ×
     * 15.50 = 31.00 requires parsing both first.
     */
    public static class ProductListBean {
        private String id;
        private String product_id;
        private String product_title;
        private String product_cover;
        private String attribute;
        private String product_amount;
        private String product_count;
        /**
         * The line's own status and is_comment flag are independent of the order-level status
         * field.
         */
        private String status;
        private String is_comment;

        public String getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_title() {
            return product_title;
        }

        public String getProduct_cover() {
            return product_cover;
        }

        public String getAttribute() {
            return attribute;
        }

        public String getProduct_amount() {
            return product_amount;
        }

        public String getProduct_count() {
            return product_count;
        }

        public String getStatus() {
            return status;
        }

        public String getIs_comment() {
            return is_comment;
        }
    }
}
