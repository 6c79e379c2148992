/*
 * Paged list of product reviews. Each DatalistBean is one review carrying its score, author, time,
 * text and picture, all as Strings with getters only.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** A page of product reviews. */
public class EvaluateEntity {
    private List<DatalistBean> datalist;
    private PageBean page;

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public PageBean getPage() {
        return page;
    }

    public static class DatalistBean {
        /**
         * score is a String, so a rating display must parse it and decide what to show for null or
         * non-numeric text.
         */
        private String score;
        private String head_portrait;
        private String username;
        private String add_time;
        private String contents;
        private String pic_url;

        public String getScore() {
            return score;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public String getUsername() {
            return username;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getContents() {
            return contents;
        }

        public String getPic_url() {
            return pic_url;
        }
    }

    public static class PageBean {
        private int tp;
        private int tr;
        private int cp;

        /**
         * getTp and getTr both return 0 when unset, since int fields default to zero, so an empty
         * page and a missing value look the same.
         */
        public int getTp() {
            return tp;
        }

        public int getTr() {
            return tr;
        }
    }
}
