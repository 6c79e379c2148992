/*
 * Paged list of invitation rows. Each row holds one user's head_portrait, nickname and add_time,
 * plus a second name and picture in invite_name and invite_head_portrait. All are Strings with
 * getters only.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** A page of invited users. */
public class InviteEntity {
    private List<DatalistBean> datalist;
    private PageBean page;

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public PageBean getPage() {
        return page;
    }

    public static class DatalistBean {
        private String head_portrait;
        private String nickname;
        private String add_time;
        /**
         * invite_name and invite_head_portrait sit beside nickname and head_portrait, so a single
         * row can show two people without a second lookup.
         */
        private String invite_name;
        private String invite_head_portrait;

        public String getHead_portrait() {
            return head_portrait;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getInvite_name() {
            return invite_name;
        }

        public String getInvite_head_portrait() {
            return invite_head_portrait;
        }
    }

    public static class PageBean {
        private int tp;
        private int tr;
        private int cp;

        public int getTp() {
            // Both page getters return 0 when unset, as int fields default to zero.
            return tp;
        }

        public int getTr() {
            return tr;
        }
    }
}
