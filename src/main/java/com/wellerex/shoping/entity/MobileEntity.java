/*
 * Paged list of phone and parts sales. The top-level count is a String total, separate from each
 * row's own count, so the two must not be confused.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** A page of the salesman's phone or parts sales with the total count. */
public class MobileEntity {
    private String count;
    private List<DatalistBean> datalist;
    private PageBean page;

    public String getCount() {
        return count;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public PageBean getPage() {
        return page;
    }

    public static class DatalistBean {
        /**
         * This count belongs to one sale row, while the outer count covers the whole list. Both
         * are text.
         */
        private String count;
        private String title;
        private String amount;
        private String add_time;
        /**
         * cover is a picture reference string and reads null when it was not filled.
         */
        private String cover;

        public String getCount() {
            return count;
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

        public String getCover() {
            return cover;
        }
    }

    public static class PageBean {
        private int tp;
        private int tr;
        private int cp;

        /**
         * Returns 0 when unset, since int fields default to zero.
         */
        public int getTp() {
            return tp;
        }
    }
}
