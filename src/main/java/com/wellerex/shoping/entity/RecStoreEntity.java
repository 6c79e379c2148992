/*
 * Holds a store count, one page of store rows and a page block, all filled by reflection since
 * nothing here assigns them. Each row carries display data, a status label and colour, and four
 * per-store counters, all as strings.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** A page of stores with their count (getMyInviteShopList, getMySalesShopList). */
public class RecStoreEntity {
    /**
     * Nothing here ties count to datalist.size(), so it is a separate figure and must be parsed
     * before use.
     */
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
        private String shop_id;
        private String shop_name;
        private String cover;
        private String address;
        private String update_time;
        private String status_str;
        private String status_color;
        /**
         * The four counters are strings; adding "3" and "5" to get 8 needs Integer.parseInt on
         * each, which throws on null or blank.
         */
        private String card_count;
        private String mobile_count;
        private String part_count;
        private String recharge_count;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCover() {
            return cover;
        }

        public String getAddress() {
            return address;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getStatus_str() {
            return status_str;
        }

        public String getStatus_color() {
            return status_color;
        }

        public String getCard_count() {
            return card_count;
        }

        public String getMobile_count() {
            return mobile_count;
        }

        public String getPart_count() {
            return part_count;
        }

        public String getRecharge_count() {
            return recharge_count;
        }
    }

    public static class PageBean {
        private int tp;
        private int tr;
        private int cp;

        /**
         * Unlike the page blocks of the point, recharge and wallet entities, this one also exposes
         * tr; both getters return 0 when the value is absent.
         */
        public int getTp() {
            return tp;
        }

        public int getTr() {
            return tr;
        }
    }
}
