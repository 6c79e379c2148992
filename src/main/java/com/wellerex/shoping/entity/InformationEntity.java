/*
 * Read-only row of the news list; every field is a String with a getter only.
 */
package com.wellerex.shoping.entity;

/** A news item of the list. */
public class InformationEntity {
    private String id;
    private String title;
    private String short_info;
    /**
     * page_views and comment_nums are counts held as text. They can be shown directly but must be
     * parsed for sorting or arithmetic.
     */
    private String page_views;
    private String comment_nums;
    private String add_time;
    private String pic_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_info() {
        return short_info;
    }

    public String getPage_views() {
        return page_views;
    }

    public String getComment_nums() {
        return comment_nums;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPic_url() {
        return pic_url;
    }
}
