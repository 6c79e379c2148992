/*
 * Screen for creating or editing a delivery address. initViews shows the title passed in the
 * intent, and initData asks the presenter to load the address whose id is in the intent;
 * getTAddressByID then fills the form. The region picker and the default toggle keep province_id,
 * city_id, area_id and isdefault up to date, and submit sends these with the text fields. submit
 * chooses add or update by comparing the title with the add-address title. When the presenter
 * reports success, addTAddress or updateTAddress returns RESULT_OK with the launching intent and
 * closes the screen.
 */
package com.wellerex.shoping.main.tab4.address.addsite;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.AddressEntity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.cityPicker.CityPickerView;
import com.wellerex.shoping.widght.cityPicker.OnCityItemClickListener;
import com.wellerex.shoping.widght.cityPicker.bean.CityBean;
import com.wellerex.shoping.widght.cityPicker.bean.DistrictBean;
import com.wellerex.shoping.widght.cityPicker.bean.ProvinceBean;
import com.wellerex.shoping.widght.cityPicker.utils.CityConfig;

/**
 * 添加地址
 */

public class AddSiteActivity extends BaseMVPActivity<AddSitePresenter, AddSiteModel> implements AddSiteContract.View, View.OnClickListener {

    private EditText mEtRealName;
    private EditText mEtPhone;
    private EditText mEtAddress;
    private TextView mTvProvince;
    private ImageView mIvSelect;

    /**
     * Address id read from the intent in initData; updates send it so the server knows which
     * record to overwrite.
     */
    private String id = "";
    private String title;
    /**
     * Region ids stay empty until the picker or a loaded address sets them. submit sends them
     * unchecked.
     */
    private String province_id = "";
    private String city_id = "";
    private String area_id = "";
    /**
     * Starts true. The toggle or a loaded address changes it, and submit sends it as "1" or "0".
     */
    private boolean isdefault = true;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_add_site);
    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);

        mEtRealName = getView(R.id.mEtRealName);
        mEtPhone = getView(R.id.mEtPhone);
        mEtAddress = getView(R.id.mEtAddress);
        mTvProvince = getView(R.id.mTvProvince);
        mIvSelect = getView(R.id.mIvSelect);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        // The result lands in getTAddressByID, which writes into the views assigned in initViews.
        mPresenter.getTAddressByID(mContext, id);
    }

    @Override
    public void onClick(View v) {
        // Every click hides the soft keyboard first, including back and submit.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvProvince://选择地点
                selectCity();
                break;
            case R.id.mLaySelect://设置默认
                // The icon is picked from the old value before the flag flips. With isdefault
                // true, the icon becomes unselected and the flag becomes false.
                mIvSelect.setImageResource(isdefault ? R.mipmap.icon_unselect : R.mipmap.icon_select);
                isdefault = !isdefault;
                break;
            case R.id.mBtnSubmit:
                submit();
                break;
        }
    }

    //选择省市区
    private void selectCity() {
        CityConfig cityConfig = new CityConfig.Builder(mContext)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示类别
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv).build();

        // CityPickerView is a shared instance, so the config and listener are set again on each
        // opening.
        CityPickerView.getInstance().setConfig(cityConfig);

        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // A level the picker passes as null keeps its old id but shows an empty name, for
                // example a label such as "A-B-" when there is no district.
                String provinceStr = "", cityStr = "", districtStr = "";
                if (province != null) {
                    province_id = province.getId();
                    provinceStr = province.getName();
                }
                if (city != null) {
                    city_id = city.getId();
                    cityStr = city.getName();
                }
                if (district != null) {
                    area_id = district.getId();
                    districtStr = district.getName();
                }
                // Shows the names as "province-city-district". The ids stay in the fields for
                // submit.
                mTvProvince.setText(provinceStr + "-" + cityStr + "-" + districtStr);
            }

            @Override
            public void onCancel() {

            }
        });
        //显示
        CityPickerView.getInstance().showCityPicker(this);
    }

    //保存地址
    private void submit() {
        String realname = mEtRealName.getText().toString();
        String phone = mEtPhone.getText().toString();
        String province = mTvProvince.getText().toString();
        String address = mEtAddress.getText().toString();

        if (realname.isEmpty()) {
            ToastUtil.showShortToast("请输入姓名");
            return;
        }
        if (phone.isEmpty()) {
            ToastUtil.showShortToast("请输入手机号码");
            return;
        }
        // This tests the displayed region label, not the ids behind it.
        if (province.isEmpty()) {
            ToastUtil.showShortToast("请选择地区");
            return;
        }
        if (address.isEmpty()) {
            ToastUtil.showShortToast("请输入详细地址");
            return;
        }

        // Only the add-address title takes the add path. Any other title updates the record
        // identified by id.
        if (title.equals("新增收货地址")) {
            mPresenter.addTAddress(mContext, realname, phone, province_id, city_id, area_id, address, isdefault ? "1" : "0");
        } else {
            mPresenter.updateTAddress(mContext, id, realname, phone, province_id, city_id, area_id, address, isdefault ? "1" : "0");
        }
    }

    @Override
    public void addTAddress() {
        ToastUtil.showShortToast("新增成功！");
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void updateTAddress() {
        ToastUtil.showShortToast("编辑成功！");
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void getTAddressByID(AddressEntity data) {
        // A null entity leaves the form as it is.
        if (data != null) {
            mEtRealName.setText(data.getRealname());
            mEtPhone.setText(data.getPhone());
            mTvProvince.setText(data.getProvince() + "-" + data.getCity() + "-" + data.getArea());
            mEtAddress.setText(data.getAddress());
            province_id = data.getProvince_id();
            city_id = data.getCity_id();
            area_id = data.getArea_id();
            // Any is_default value other than "0" counts as default, and the icon follows the same
            // test.
            isdefault = !data.getIs_default().equals("0");
            mIvSelect.setImageResource(data.getIs_default().equals("0") ? R.mipmap.icon_unselect : R.mipmap.icon_select);
        }
    }
}
