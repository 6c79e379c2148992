package com.wellerex.shoping.entity;

/** A category, or a province/city of the area lists; isSelect is set by the lists. */
public class CategoryEntity {
    private String id;
    private String parent_id;
    private String category_name;
    private String city_name;
    private String pic_url;
    private boolean isSelect;

    public CategoryEntity(String category_name, String id) {
        this.category_name = category_name;
        this.id = id;
    }

    /** A row of the province/city lists: the name goes to city_name. */
    public CategoryEntity(String city_name, String id, int city) {
        this.city_name = city_name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
