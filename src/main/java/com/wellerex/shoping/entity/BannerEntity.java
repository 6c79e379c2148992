package com.wellerex.shoping.entity;

/** A banner: picture and where a tap leads (jump_type 1 web, 2 browser, 3 product, 4 number). */
public class BannerEntity {
    private String pic_url;
    private String jump_type;
    private String link_url;
    private String product_id;

    public String getPic_url() {
        return pic_url;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getProduct_id() {
        return product_id;
    }
}
