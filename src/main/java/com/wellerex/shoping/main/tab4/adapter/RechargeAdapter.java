/*
 * Binds each recharge record to an item_recharge row, showing the phone number in groups, the
 * amount with a 元 suffix and the time.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.RechargeEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeEntity.DatalistBean, BaseViewHolder> {

    public RechargeAdapter(List<RechargeEntity.DatalistBean> modelEntities) {
        super(R.layout.item_recharge, modelEntities);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeEntity.DatalistBean item) {

        //手机号
        String mobile = item.getPhone();
        // Splits the number into groups of 3, 4 and 4, so "12345678901" becomes "123 4567 8901".
        // It needs at least 11 characters and drops anything after the eleventh.
        mobile = mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7, 11);
        ((TextView) helper.getView(R.id.mTvPhone)).setText(mobile);

        //金额、时间
        helper.setText(R.id.mTvAmount,item.getAmount()+"元")
                .setText(R.id.mTvTime,item.getAdd_time());

    }
}
