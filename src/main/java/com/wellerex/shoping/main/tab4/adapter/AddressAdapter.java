/*
 * Binds each address into an item_address row, joining province, city, area and street into one
 * line and showing the default mark from is_default. The isSelect flag, set through setSelect,
 * decides whether the bottom bar is shown. Taps on the row and on the edit, delete and
 * default-icon views are reported through the adapter's child click listener.
 */
package com.wellerex.shoping.main.tab4.adapter;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.AddressEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {

    /**
     * Read on every bind, so rows already on screen change only when they are bound again after
     * setSelect.
     */
    private boolean isSelect;

    public void setSelect(boolean b) {
        isSelect = b;
    }

    public AddressAdapter(List<AddressEntity> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {

        // An is_default of "0" gives the set-as-default label and unselected icon; any other value
        // gives the default label and selected icon. mLayBottom is visible only while isSelect is
        // false.
        helper
                .setText(R.id.mTvRealname, item.getRealname())
                .setText(R.id.mTvPhone, item.getPhone())
                .setText(R.id.mTvAddress, item.getProvince() + item.getCity() + item.getArea() + item.getAddress())
                .setText(R.id.mTvDefault, (item.getIs_default().equals("0")) ? "设为默认" : "默认地址")
                .setImageResource(R.id.mIvDefault, (item.getIs_default().equals("0")) ? R.mipmap.icon_unselect : R.mipmap.icon_select)
                .addOnClickListener(R.id.mLayout)
                .addOnClickListener(R.id.mTvEdit)
                .addOnClickListener(R.id.mTvDel)
                .addOnClickListener(R.id.mIvDefault)
                .setGone(R.id.mLayBottom, !isSelect);
    }
}
