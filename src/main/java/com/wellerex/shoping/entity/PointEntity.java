/*
 * Holds a points total and one page of point records as private fields. Nothing in the class
 * assigns them, so every getter returns null, or 0 for the int fields, unless something fills them
 * by reflection, as a JSON parser does.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** A page of point records with the point total (getMyPointList). */
public class PointEntity {
    private String point;
    private List<DatalistBean> datalist;
    private PageBean page;

    public String getPoint() {
        return point;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public PageBean getPage() {
        return page;
    }

    public static class DatalistBean {
        private String title;
        private String point;
        private String type_str;
        private String add_time;

        public String getTitle() {
            return title;
        }

        public String getPoint() {
            return point;
        }

        public String getType_str() {
            return type_str;
        }

        public String getAdd_time() {
            return add_time;
        }
    }

    public static class PageBean {
        private int tp;
        private int tr;
        private int cp;

        /**
         * Returns tp exactly as filled; when the source omits it, the int default 0 comes back
         * rather than null.
         */
        public int getTp() {
            return tp;
        }
    }
}
