/*
 * Holds checkout data: a delivery address, the cart lines, totals, freight, balance and
 * payment-password value, all read-only strings filled by reflection. The address and line list
 * are nested beans and are null when the source omits them.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** Checkout info for cart items (getProPayInfo). */
public class SettlementEntity {
    /**
     * Null when absent, so read getAddress() and test it before reading its fields.
     */
    private AddressBean address;
    private String coupon_id;
    /**
     * Totals and freight are separate strings; nothing here adds freight to total_amount, so a
     * payable figure such as 100.00 + 8.00 = 108.00 must be worked out by the caller after
     * parsing.
     */
    private String total_amount;
    private String total_num;
    private String freight;
    private String user_amount;
    private String pay_password;
    private String tips;
    private List<DatalistBean> datalist;

    public AddressBean getAddress() {
        return address;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getFreight() {
        return freight;
    }

    public String getUser_amount() {
        return user_amount;
    }

    public String getPay_password() {
        return pay_password;
    }

    public String getTips() {
        return tips;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class AddressBean {
        private String id;
        private String realname;
        private String phone;
        private String address;

        public String getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * A checkout line; amount and count are strings, so a line total such as 3 × 9.90 = 29.70
     * needs both parsed.
     */
    public static class DatalistBean {
        private String product_title;
        private String product_cover;
        private String attribute;
        private String amount;
        private String count;

        public String getProduct_title() {
            return product_title;
        }

        public String getProduct_cover() {
            return product_cover;
        }

        public String getAttribute() {
            return attribute;
        }

        public String getAmount() {
            return amount;
        }

        public String getCount() {
            return count;
        }
    }
}
