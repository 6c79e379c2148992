/*
 * Shows real-name entries in the same item_card layout that card lists use, and switches on mState
 * from setstate. "0" hides the status and time views. "1" fills the status in a color sent with
 * the record, plus the time. Any other value leaves those views visible and shows the operator
 * only when a brand name is present.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.RealNameEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InventoryAdapter extends BaseQuickAdapter<RealNameEntity, BaseViewHolder> {

    private String mState = "";

    public InventoryAdapter(List<RealNameEntity> data) {
        super(R.layout.item_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RealNameEntity item) {
        TextView mTvState = helper.getView(R.id.mTvState);
        TextView mTvadd_time = helper.getView(R.id.mTvadd_time);
        mTvState.setVisibility(mState.equals("0") ? View.GONE : View.VISIBLE);
        mTvadd_time.setVisibility(mState.equals("0") ? View.GONE : View.VISIBLE);

        // Color.parseColor throws for a string it does not accept, so status_str_color must be a
        // valid color whenever the state is "1".
        if (mState.equals("1")) {
            helper
                    .setText(R.id.mTvState, item.getStatus_str())
                    .setTextColor(R.id.mTvState, Color.parseColor(item.getStatus_str_color()))
                    .setText(R.id.mTvadd_time, item.getAdd_time());
        } else {
            // The operator view is shown only for a non-empty brand name. In the "1" branch its
            // visibility is not touched.
            helper.setGone(R.id.mTvOperator, !item.getBrand_name().isEmpty());

        }


        helper
                .setText(R.id.mTvPhone, item.getPhone())
                .setText(R.id.mTvOperator, item.getBrand_name());
    }

    public void setstate(String state) {
        mState = state;
    }
}
