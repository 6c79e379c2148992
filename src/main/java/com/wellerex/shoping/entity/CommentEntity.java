/*
 * Read-only forum comment whose fields are all Strings with getters only. This includes floor, so
 * ordering comments by floor means parsing it first.
 */
package com.wellerex.shoping.entity;

/** A comment on a forum post. */
public class CommentEntity {
    private String id;
    private String nickname;
    /**
     * floor and reply_tips are kept exactly as given; nothing here derives one from the other or
     * checks them.
     */
    private String floor;
    private String reply_tips;
    private String comments;
    private String add_time;
    private String head_portrait;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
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

    public String getHead_portrait() {
        return head_portrait;
    }
}
