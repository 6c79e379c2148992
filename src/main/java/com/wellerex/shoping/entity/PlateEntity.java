/*
 * Forum board record whose counts are Strings. is_follow and follow_count have setters, so a board
 * can be updated in place after a follow change. The two fields are not linked, so a caller
 * flipping is_follow must also parse, adjust and re-store follow_count.
 */
package com.wellerex.shoping.entity;

/** A forum board (getTopicCategoryList, getFollowCategoryList, addCategoryFollow). */
public class PlateEntity {
    private String id;
    private String category_name;
    private String pic_url;
    /**
     * topic_count is read-only text and has no setter.
     */
    private String topic_count;
    private String follow_count;
    private String is_follow;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getTopic_count() {
        return topic_count;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }
}
