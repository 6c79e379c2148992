/*
 * Pairs a minimum and maximum price as strings with a selection flag that starts false.
 */
package com.wellerex.shoping.entity;

/** A price range of the product filter. */
public class ScreenEntity {
    private String minPrice;
    private String maxPrice;
    private boolean isSelect;

    public ScreenEntity(String minPrice, String maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Only the flag can change; the bounds are fixed by the constructor and never checked, so a
     * null bound or a minimum above the maximum passes through.
     */
    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
