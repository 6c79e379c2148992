/*
 * Immutable settings for CityPickerView, made through Builder. Each setter returns the builder for
 * chaining, and build copies the current values into a new config.
 */
package com.wellerex.shoping.widght.cityPicker.utils;

import android.content.Context;

/**
 * What CityPickerView shows: which levels (WheelType) and the row layout with its TextView id.
 */
public class CityConfig {

    /**
     * Declaration order gives the number of levels CityPickerView shows (ordinal plus one), so new
     * constants must keep this order.
     */
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    private final WheelType wheelType;
    private final int customItemLayout;
    private final int customItemTextViewId;

    private CityConfig(Builder builder) {
        this.wheelType = builder.wheelType;
        this.customItemLayout = builder.customItemLayout;
        this.customItemTextViewId = builder.customItemTextViewId;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public int getCustomItemLayout() {
        return customItemLayout;
    }

    public int getCustomItemTextViewId() {
        return customItemTextViewId;
    }

    public static class Builder {
        /**
         * Defaults are all three levels and the platform's one-line list row with its text1 view.
         */
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private int customItemLayout = android.R.layout.simple_list_item_1;
        private int customItemTextViewId = android.R.id.text1;

        public Builder(Context context) {
        }

        public Builder setCityWheelType(WheelType wheelType) {
            this.wheelType = wheelType;
            return this;
        }

        public Builder setCustomItemLayout(int layout) {
            this.customItemLayout = layout;
            return this;
        }

        /**
         * Must name a TextView inside the item layout, since ArrayAdapter writes each row's text
         * into that view.
         */
        public Builder setCustomItemTextViewId(int id) {
            this.customItemTextViewId = id;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
