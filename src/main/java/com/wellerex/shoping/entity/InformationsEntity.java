/*
 * Read-only news article with its comments as ListBean rows. The article content is held only as
 * content_url, a String, not as text, and the share title, link and image sit beside it. Every
 * field reads null when it was not filled.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** A news article with its comments. */
public class InformationsEntity {
    private String title;
    private String add_time;
    /**
     * comment_nums is a separate String count, not the size of list, so the two may disagree.
     */
    private String comment_nums;
    private String content_url;
    private String share_content;
    private String share_url;
    private String share_img;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getComment_nums() {
        return comment_nums;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * These rows use content and head_pic where CommentEntity uses comments and head_portrait, so
     * the two comment types are not interchangeable.
     */
    public static class ListBean {
        private String nickname;
        private String comment_time;
        private String content;
        private String head_pic;

        public String getNickname() {
            return nickname;
        }

        public String getComment_time() {
            return comment_time;
        }

        public String getContent() {
            return content;
        }

        public String getHead_pic() {
            return head_pic;
        }
    }
}
