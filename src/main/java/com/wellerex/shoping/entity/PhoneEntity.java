/*
 * Top-up choices together with the wallet balance and pay_password, both as text. Each
 * DatalistBean is one choice with id, num and amount, plus an isSelect flag that can be changed
 * through setSelect.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** Phone top-up choices with balance and pay-password flag (getTRechargeList). */
public class PhoneEntity {
    private String user_amount;
    private String pay_password;
    private List<DatalistBean> datalist;

    public String getUser_amount() {
        return user_amount;
    }

    public String getPay_password() {
        return pay_password;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean {
        private String id;
        private String num;
        private String amount;
        /**
         * isSelect starts false for every choice. setSelect does not clear the other rows, so
         * keeping a single choice selected is up to the caller.
         */
        private boolean isSelect;

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public String getAmount() {
            return amount;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            this.isSelect = select;
        }
    }
}
