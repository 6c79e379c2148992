/*
 * Paged result of card sales: a total count, the rows of the current page and a page descriptor,
 * each reached only through getters. count is a String, so it must be parsed before any
 * arithmetic.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** A page of the salesman's card sales with the total count. */
public class CardEntity {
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

    /**
     * One sold card. Its status is held only as status_str, a String; no numeric status code is
     * kept here.
     */
    public static class DatalistBean {
        private String phone;
        private String brand_name;
        private String status_str;
        private String add_time;

        public String getPhone() {
            return phone;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getStatus_str() {
            return status_str;
        }

        public String getAdd_time() {
            return add_time;
        }
    }

    public static class PageBean {
        /**
         * getTp returns 0 when the value was never set, since int fields default to zero.
         */
        private int tp;
        private int tr;
        private int cp;

        public int getTp() {
            return tp;
        }
    }
}
