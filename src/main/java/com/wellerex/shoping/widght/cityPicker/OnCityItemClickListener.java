package com.wellerex.shoping.widght.cityPicker;

import com.wellerex.shoping.widght.cityPicker.bean.CityBean;
import com.wellerex.shoping.widght.cityPicker.bean.DistrictBean;
import com.wellerex.shoping.widght.cityPicker.bean.ProvinceBean;

/**
 * Told what CityPickerView's confirm chose (null for a level it does not show), or that it was
 * cancelled.
 */
public interface OnCityItemClickListener {

    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
