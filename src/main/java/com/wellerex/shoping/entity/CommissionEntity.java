/*
 * Paged list of monthly commissions. totalAmount is a separate String and is not computed from
 * datalist, so it can differ from the sum of the rows shown on one page.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** A page of monthly commissions with their total. */
public class CommissionEntity {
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
        private String month;
        private String amount;
        /**
         * status is a raw String with no display text beside it, so mapping it to a label is the
         * caller's job.
         */
        private String status;

        public String getMonth() {
            return month;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class PageBean {
        private int tp;
        private int tr;
        private int cp;

        /**
         * Returns 0 when unset, because int fields default to zero.
         */
        public int getTp() {
            return tp;
        }
    }
}
