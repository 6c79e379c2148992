/*
 * Lists card entries in item_card rows with phone and brand name. mState, set through setstate,
 * controls the status and time views. When it is "0", both are hidden and left unfilled; any other
 * value, including the initial empty string, shows and fills them.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CardEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<CardEntity.DatalistBean, BaseViewHolder> {

    /**
     * Compared with equals on every bind, so a change made through setstate reaches rows only when
     * they are rebound.
     */
    private String mState = "";

    public CardAdapter(List<CardEntity.DatalistBean> data) {
        super(R.layout.item_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardEntity.DatalistBean item) {
        TextView mTvState = helper.getView(R.id.mTvState);
        TextView mTvadd_time = helper.getView(R.id.mTvadd_time);
        mTvState.setVisibility(mState.equals("0") ? View.GONE : View.VISIBLE);
        mTvadd_time.setVisibility(mState.equals("0") ? View.GONE : View.VISIBLE);

        if (!mState.equals("0")) {
            helper
                    .setText(R.id.mTvState, item.getStatus_str())
                    .setText(R.id.mTvadd_time, item.getAdd_time());
        }


        helper
                .setText(R.id.mTvPhone, item.getPhone())
                .setText(R.id.mTvOperator, item.getBrand_name());
    }

    public void setstate(String state) {
        mState = state;
    }
}
