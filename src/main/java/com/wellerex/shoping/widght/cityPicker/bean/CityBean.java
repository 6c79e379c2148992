/*
 * One city of the region data, as Gson fills it. toString gives the name, so adapters display it
 * directly.
 */
package com.wellerex.shoping.widght.cityPicker.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the region data, with its districts.
 */
public class CityBean {
    private String id;
    private String name;
    /**
     * Starts empty, so a city parsed without a districtList key still yields an empty list.
     */
    private List<DistrictBean> districtList = new ArrayList<DistrictBean>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }

    @Override
    public String toString() {
        return name;
    }
}
