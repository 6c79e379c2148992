/*
 * Holds one cart line with product id, title, cover, attribute, price and count as strings, plus a
 * selection flag that starts false. Only count and the flag can change, so quantity edits and
 * checkbox state live on the same object.
 */
package com.wellerex.shoping.entity;

/** A cart item (getTShoppingcartList rows). */
public class WarehouseEntity {
    private String id;
    private String product_id;
    private String title;
    private String cover;
    private String attribute;
    private String amount;
    private String count;
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getAmount() {
        return amount;
    }

    public String getCount() {
        return count;
    }

    /**
     * Stores the text as given; stepping 2 to 3 means parsing, adding one and storing
     * String.valueOf(3).
     */
    public void setCount(String count) {
        this.count = count;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
