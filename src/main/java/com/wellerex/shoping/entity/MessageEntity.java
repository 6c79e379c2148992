/*
 * Read-only message row in which every field is a String, including type and unread_num. Choosing
 * by type therefore means comparing strings, and counting unread messages means parsing.
 */
package com.wellerex.shoping.entity;

/** A message of the user: type 1 store, 2 card, other a notice. */
public class MessageEntity {
    private String type;
    private String type_str;
    private String unread_num;
    private String add_time;
    private String union_cover;
    private String title;
    /**
     * union_status and union_status_color come as a pair of Strings. The colour is text the reader
     * must interpret, and it is null if absent.
     */
    private String union_status;
    private String union_status_color;
    private String contents;

    public String getType() {
        return type;
    }

    public String getType_str() {
        return type_str;
    }

    public String getUnread_num() {
        return unread_num;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getUnion_cover() {
        return union_cover;
    }

    public String getTitle() {
        return title;
    }

    public String getUnion_status() {
        return union_status;
    }

    public String getUnion_status_color() {
        return union_status_color;
    }

    public String getContents() {
        return contents;
    }
}
