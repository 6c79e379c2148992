/*
 * Holds a balance, one page of wallet records and a page block. Each record has an isearnings flag
 * with a setter that starts false, and the class never derives it from amount.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** A page of wallet records with the balance (getTradeDetailsList). */
public class WalletEntity {
    private String amount;
    private List<DatalistBean> datalist;
    private PageBean page;

    public String getAmount() {
        return amount;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public PageBean getPage() {
        return page;
    }

    public static class DatalistBean {
        private String head_portrait;
        private String nickname;
        private String title;
        private String amount;
        private String add_time;
        /**
         * Nothing here reads this from the amount, so a record reports false until code calls
         * setIsearnings.
         */
        private boolean isearnings;

        public String getHead_portrait() {
            return head_portrait;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getAdd_time() {
            return add_time;
        }

        public boolean isIsearnings() {
            return isearnings;
        }

        public void setIsearnings(boolean isearnings) {
            this.isearnings = isearnings;
        }
    }

    public static class PageBean {
        private int tp;
        private int tr;
        private int cp;

        /**
         * Returns tp, or 0 if the parse left it unset.
         */
        public int getTp() {
            return tp;
        }
    }
}
