package com.webxh.common.entity;

/**
 * One named choice of a pop-up list.
 */
public class ItemEntity {
    private String name;

    public ItemEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
