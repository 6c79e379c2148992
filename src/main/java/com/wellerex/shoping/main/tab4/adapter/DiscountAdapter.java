/*
 * Binds discount coupons: the amount, the minimum spend and the expiry, with taps on mLayDiscount
 * reported through the child click listener. The status field, set through setStatus, picks the
 * text color for all three lines. "0" gives c_333; any other value, including the initial empty
 * string, gives cAAA.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.DiscountEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiscountAdapter extends BaseQuickAdapter<DiscountEntity, BaseViewHolder> {

    private String status = "";

    public DiscountAdapter(List<DiscountEntity> data) {
        super(R.layout.item_discount, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountEntity item) {
        TextView mTvMoney = helper.getView(R.id.mTvMoney);
        // The color is set on every bind, so a recycled row picks up the current status. A change
        // made through setStatus shows only after rows are rebound.
        mTvMoney.setTextColor(status.equals("0") ? mContext.getResources().getColor(R.color.c_333) : mContext.getResources().getColor(R.color.cAAA));
        TextView mTvTotal = helper.getView(R.id.mTvTotal);
        mTvTotal.setTextColor(status.equals("0") ? mContext.getResources().getColor(R.color.c_333) : mContext.getResources().getColor(R.color.cAAA));
        TextView mTvTime = helper.getView(R.id.mTvTime);
        mTvTime.setTextColor(status.equals("0") ? mContext.getResources().getColor(R.color.c_333) : mContext.getResources().getColor(R.color.cAAA));
        helper
                .setText(R.id.mTvMoney, "¥ " + item.getAmount())
                .setText(R.id.mTvTotal, "满" + item.getValue() + "元使用")
                .setText(R.id.mTvTime, "有效期至：" + item.getExpire_time())
                .addOnClickListener(R.id.mLayDiscount);

    }

    public void setStatus(String status) {
        this.status = status;
    }
}
