/*
 * One province of the region data, as Gson fills it. toString gives the name, so adapters display
 * it directly.
 */
package com.wellerex.shoping.widght.cityPicker.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the region data, with its cities.
 */
public class ProvinceBean {
    private String id;
    private String name;
    /**
     * Starts empty, so a province parsed without a cityList key still yields an empty list.
     */
    private List<CityBean> cityList = new ArrayList<CityBean>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
