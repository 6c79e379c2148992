/*
 * Holds one product as read-only strings: several prices, stock and sales figures, follow and cart
 * markers, a link and share text. No setter or constructor assigns the fields, so an instance
 * carries values only once something such as a JSON parser has filled it by reflection; otherwise
 * every getter returns null.
 */
package com.wellerex.shoping.entity;

/** A product (getTProductdigitalList rows, getTProductdigitalByID). */
public class ProductEntity {
    private String id;
    private String title;
    private String cover;
    private String pic_url;
    /**
     * All four prices are strings; comparing or summing them needs a parse such as new
     * BigDecimal("19.90"), and a null or blank value must be handled first or the parse throws.
     */
    private String amount;
    private String amount_tmall;
    private String amount_jd;
    private String amount_suning;
    private String sales_num;
    /**
     * Stock and sales figures are text too, so a check such as stock above zero needs
     * Integer.parseInt, which throws on null or blank.
     */
    private String inventory;
    private String activity;
    private String activity_info;
    private String follow;
    private String usershoppingcart;
    private String link_url;
    private String share_title;
    private String share_url;
    private String share_content;
    private String share_img;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmount_tmall() {
        return amount_tmall;
    }

    public String getAmount_jd() {
        return amount_jd;
    }

    public String getAmount_suning() {
        return amount_suning;
    }

    public String getSales_num() {
        return sales_num;
    }

    public String getInventory() {
        return inventory;
    }

    public String getActivity() {
        return activity;
    }

    public String getActivity_info() {
        return activity_info;
    }

    public String getFollow() {
        return follow;
    }

    public String getUsershoppingcart() {
        return usershoppingcart;
    }

    public String getLink_url() {
        return link_url;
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
