/*
 * Holds one post in the same shape as PostEntity, without its is_like field, setters or isHave
 * flag, plus the list of the user's comments on it. Each comment row carries author, floor, reply
 * text and time as strings. All fields are read-only here and filled by reflection.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** A post of the user with the user's comments on it (my replies list). */
public class ReplyEntity {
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
    /**
     * comments is a single string on the post, while mycomments is a list of rows that each have
     * their own comments string; the two are easy to confuse.
     */
    private String comments;
    private String share_title;
    private String share_url;
    private String share_content;
    private String share_img;
    /**
     * Null when the source omits the list, so check before iterating.
     */
    private List<MycommentsBean> mycomments;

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

    public String getComments() {
        return comments;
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

    public List<MycommentsBean> getMycomments() {
        return mycomments;
    }

    /**
     * One comment row; floor is a string, so sorting rows by it needs a numeric parse, otherwise
     * "10" sorts before "9".
     */
    public static class MycommentsBean {
        private String id;
        private String nickname;
        private String head_portrait;
        private String floor;
        private String reply_tips;
        private String comments;
        private String add_time;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public String getFloor() {
            return floor;
        }

        public String getReply_tips() {
            return reply_tips;
        }

        public String getComments() {
            return comments;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
