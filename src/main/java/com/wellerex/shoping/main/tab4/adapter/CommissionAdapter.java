/*
 * Shows commission records in the item_recharge layout and reuses its views: the month goes in
 * mTvPhone, the amount with a yuan suffix in mTvAmount, and the status text in mTvTime.
 */
package com.wellerex.shoping.main.tab4.adapter;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CommissionEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommissionAdapter extends BaseQuickAdapter<CommissionEntity.DatalistBean, BaseViewHolder> {

    public CommissionAdapter(List<CommissionEntity.DatalistBean> data) {
        super(R.layout.item_recharge, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommissionEntity.DatalistBean item) {

        helper
                .setText(R.id.mTvPhone, item.getMonth())
                .setText(R.id.mTvAmount, item.getAmount() + "元")
                .setText(R.id.mTvTime, item.getStatus());
    }
}
