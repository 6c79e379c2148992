/*
 * Holds one video comment's author name, picture, text and time as strings with getters only, so
 * values appear only after a parse fills them by reflection.
 */
package com.wellerex.shoping.entity;

/** A comment on a review video (getVideoCommentsList rows). */
public class VideoCommentEntity {
    private String nickname;
    private String head_portrait;
    private String comments;
    private String add_time;

    public String getNickname() {
        return nickname;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getComments() {
        return comments;
    }

    public String getAdd_time() {
        return add_time;
    }
}
