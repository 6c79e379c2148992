/*
 * Read-only performance row whose five fields are all Strings with getters only, so num and point
 * need parsing before any arithmetic.
 */
package com.wellerex.shoping.entity;

/** One performance category of a salesman (getMyAchievement rows). */
public class PerformanceEntity {
    private String type;
    private String icon;
    private String title;
    private String num;
    private String point;

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }

    public String getPoint() {
        return point;
    }
}
