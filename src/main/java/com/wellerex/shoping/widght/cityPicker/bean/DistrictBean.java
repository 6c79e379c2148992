package com.wellerex.shoping.widght.cityPicker.bean;

/**
 * A district (区/县) of the region data.
 */
public class DistrictBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
