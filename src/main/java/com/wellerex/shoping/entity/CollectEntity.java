/*
 * Paged list of favourites bundled with usershoppingcart, a String count that needs parsing before
 * use. datalist holds the products of the page and page holds the paging values.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** A page of favourite products with the cart count. */
public class CollectEntity {
    private String usershoppingcart;
    private List<DatalistBean> datalist;
    private PageBean page;

    public String getUsershoppingcart() {
        return usershoppingcart;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public PageBean getPage() {
        return page;
    }

    /**
     * One favourite product. amount is kept as text, so formatting or arithmetic requires parsing
     * it first.
     */
    public static class DatalistBean {
        private String id;
        private String cover;
        private String title;
        private String amount;

        public String getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }
    }

    public static class PageBean {
        private int tp;
        private int tr;
        private int cp;

        /**
         * Yields 0 when unset, as int fields default to zero, so a missing value cannot be told
         * apart from zero.
         */
        public int getTp() {
            return tp;
        }
    }
}
