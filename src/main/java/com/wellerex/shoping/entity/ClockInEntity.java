/*
 * Groups sign-ins under one add_time. The outer add_time labels the group, while each ListBean
 * keeps its own time, type, address and picture.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** The salesman's sign-ins of one day. */
public class ClockInEntity {
    private String add_time;
    private List<ListBean> list;

    public String getAdd_time() {
        return add_time;
    }

    /**
     * Returns the stored list itself, or null if none was set, so callers should check before
     * iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String add_time;
        private String type_str;
        private String address;
        private String pic_url;

        public String getAdd_time() {
            return add_time;
        }

        public String getType_str() {
            return type_str;
        }

        public String getAddress() {
            return address;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
