/*
 * Mutable data holder that pairs a user amount and a pay password, both plain strings, with a list
 * of nested item beans. Each item carries a product id, format, price, phone type, group name and
 * a boolean selection flag. Every accessor only reads or writes its field, with no parsing,
 * validation or defaults, so all fields start as null except the flag, which starts false.
 */
package com.wellerex.shoping.entity;

import java.util.List;

public class FlowEntity {
    private String user_amount;
    private String pay_password;
    /**
     * The setter stores the caller's list reference itself and the getter returns that same
     * reference, so a change made through either side is seen by both; the list stays null until
     * set.
     */
    private List<DatalistBean> datalist;

    public String getUser_amount() {
        return user_amount;
    }

    public void setUser_amount(String user_amount) {
        this.user_amount = user_amount;
    }

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<DatalistBean> datalist) {
        this.datalist = datalist;
    }

    public static class DatalistBean {
        private String productId;
        private String productFormat;
        /**
         * The price is held as text, so any arithmetic needs the caller to parse it and to handle
         * null first.
         */
        private String productPrice;
        private String phoneType;
        private String groupName;
        /**
         * Because the accessors are named isSelect and setSelect, the JavaBeans property derived
         * from them is select, not isSelect.
         */
        private boolean isSelect;


        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductFormat() {
            return productFormat;
        }

        public void setProductFormat(String productFormat) {
            this.productFormat = productFormat;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getPhoneType() {
            return phoneType;
        }

        public void setPhoneType(String phoneType) {
            this.phoneType = phoneType;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }
}
