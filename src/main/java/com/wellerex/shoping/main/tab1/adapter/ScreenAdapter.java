/*
 * Renders price-range filter chips from ScreenEntity, labelled "min - max", so 100 and 500 become
 * "100 - 500". A selected chip uses the homepage_buttons drawable with white text. An unselected
 * chip uses shop_edit_bg with c_333 text. Taps come back as child clicks on mTvTitle.
 */
package com.wellerex.shoping.main.tab1.adapter;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ScreenEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScreenAdapter extends BaseQuickAdapter<ScreenEntity, BaseViewHolder> {


    public ScreenAdapter(List<ScreenEntity> data) {
        super(R.layout.item_screen, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenEntity item) {

        helper.setText(R.id.mTvTitle, item.getMinPrice() + " - " + item.getMaxPrice())
                .setBackgroundRes(R.id.mTvTitle, item.isSelect() ? R.drawable.homepage_buttons : R.drawable.shop_edit_bg)
                .setTextColor(R.id.mTvTitle, mContext.getResources().getColor(item.isSelect() ? R.color.white : R.color.c_333))
                .addOnClickListener(R.id.mTvTitle);
    }
}
