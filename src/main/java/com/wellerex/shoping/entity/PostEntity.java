/*
 * Holds one forum post as strings, with the view, like and comment figures kept as text, so any
 * arithmetic on them needs a parse that copes with null or non-numeric input. Only likes, is_like,
 * comments and the isHave flag have setters, so these are the only fields the rest of the code can
 * change after the object is built.
 */
package com.wellerex.shoping.entity;

/** A forum post (getTopicList rows, getTopicById, addTopicLike). */
public class PostEntity {
    private String id;
    private String title;
    private String contents;
    private String category_name;
    private String pic_url;
    private String user_nickname;
    private String user_head_portrait;
    private String add_time;
    private String views;
    private String likes;
    private String is_like;
    private String comments;
    private String share_title;
    private String share_url;
    private String share_content;
    private String share_img;
    /**
     * A primitive boolean, so it starts false and, unlike the string fields, can never be null.
     */
    private boolean isHave;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_head_portrait() {
        return user_head_portrait;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getViews() {
        return views;
    }

    public String getLikes() {
        return likes;
    }

    /**
     * Stores the count as given; incrementing, for example from "7" to "8", is left to the caller,
     * who must parse and re-format the value.
     */
    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_img() {
        return share_img;
    }

    /**
     * The accessors drop the is prefix from the field name (isHave/setHave), so bean tooling that
     * derives property names from accessors sees a property called have.
     */
    public boolean isHave() {
        return isHave;
    }

    public void setHave(boolean have) {
        this.isHave = have;
    }
}
