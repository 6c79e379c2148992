/*
 * Renders ChargeEntity records into item_record rows. Each row shows an operator icon chosen by
 * exact match on the operator name, status text tinted with the record's color string, time,
 * title, operator with phone, and amount. A row click opens RecordDetailsActivity with the record
 * id. Icons load through Glide, with the generic operator icon as placeholder while a specific one
 * loads.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.main.tab1.phoneCharge.details.RecordDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<ChargeEntity, BaseViewHolder> {

    public RecordAdapter(List<ChargeEntity> data) {
        super(R.layout.item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChargeEntity item) {

        TextView mTvState = helper.getView(R.id.mTvState);

        ImageView mIvHead = helper.getView(R.id.mIvHead);

        // The operator must be non-null. An operator other than these three shows the generic operator icon.
        if (item.getOperator().equals("中国移动")) {
            Glide.with(mContext).load(R.mipmap.icon_mobile).placeholder(R.mipmap.icon_operator).into(mIvHead);
        } else if (item.getOperator().equals("中国联通")) {
            Glide.with(mContext).load(R.mipmap.icon_unicom).placeholder(R.mipmap.icon_operator).into(mIvHead);
        } else if (item.getOperator().equals("中国电信")) {
            Glide.with(mContext).load(R.mipmap.icon_telecom).placeholder(R.mipmap.icon_operator).into(mIvHead);
        } else {
            // No placeholder here, since the requested image is already the generic icon.
            Glide.with(mContext).load(R.mipmap.icon_operator).into(mIvHead);
        }

        mTvState.setText(item.getStatus_str());
        // Color.parseColor throws IllegalArgumentException when the string is not a form it
        // accepts, such as "#RRGGBB" or "#AARRGGBB", so a malformed status color throws out of
        // convert.
        mTvState.setTextColor(Color.parseColor(item.getStatus_color()));

        // Operator and phone are joined by two spaces, and the amount is prefixed with "¥" without
        // a space.
        helper.setText(R.id.mTvTime, item.getAdd_time())
                .setText(R.id.mTvTitle, item.getTitle())
                .setText(R.id.mTvPhone, item.getOperator() + "  " + item.getPhone())
                .setText(R.id.mTvAmount, "¥" + item.getAmount());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the record id is passed, under key "id".
                mContext.startActivity(new Intent(mContext, RecordDetailsActivity.class).putExtra("id", item.getId()));
            }
        });
    }
}
