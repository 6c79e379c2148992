/*
 * Holds one review video's id, title, media links, counters and share text, with setters only for
 * likes and is_like. The no-argument constructor serves reflective parsing, while the two-argument
 * one builds an entry from a video link and picture alone and leaves every other field null.
 */
package com.wellerex.shoping.entity;

/** A review video (getVideoList rows, addVideoLike); passed on as JSON. */
public class VideoEntity {
    private String id;
    private String title;
    private String pic_url;
    private String video_url;
    private String views;
    private String comments;
    private String likes;
    private String is_like;
    private String share_title;
    private String share_url;
    private String share_content;
    private String share_img;

    /**
     * Declared explicitly because adding the two-argument constructor removes Java's implicit
     * default one, which code creating an empty instance would otherwise lose.
     */
    public VideoEntity() {
    }

    public VideoEntity(String video_url, String pic_url) {
        this.video_url = video_url;
        this.pic_url = pic_url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getViews() {
        return views;
    }

    public String getComments() {
        return comments;
    }

    public String getLikes() {
        return likes;
    }

    /**
     * The new count is passed in as text; stepping from "12" to "13" is done by the caller.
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
}
