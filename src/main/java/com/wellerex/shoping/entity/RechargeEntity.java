/*
 * Holds a total amount, one page of recharge rows with phone, amount and time, and a page block,
 * all filled by reflection since there are no setters.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** A page of card recharges with the total amount (getSalesCardList). */
public class RechargeEntity {
    /**
     * Nothing here derives the total from the rows, so it is a separate figure and must be parsed
     * before any arithmetic.
     */
    private String totalAmount;
    private List<DatalistBean> datalist;
    private PageBean page;

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public PageBean getPage() {
        return page;
    }

    public static class DatalistBean {
        private String phone;
        private String amount;
        private String add_time;

        public String getPhone() {
            return phone;
        }

        public String getAmount() {
            return amount;
        }

        public String getAdd_time() {
            return add_time;
        }
    }

    public static class PageBean {
        private int tp;
        private int tr;
        private int cp;

        public int getTp() {
            return tp;
        }
    }
}
