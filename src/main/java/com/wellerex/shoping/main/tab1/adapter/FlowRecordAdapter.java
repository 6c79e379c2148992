/*
 * Binds top-up order records to rows. Each row shows an operator icon, a coloured status, time,
 * title, operator with phone, and an amount with a yuan sign. Tapping a row opens the flow details
 * screen for that record's id.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.main.tab1.flowCharge.details.FlowDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FlowRecordAdapter extends BaseQuickAdapter<ChargeEntity, BaseViewHolder> {

    public FlowRecordAdapter(List<ChargeEntity> datas) {
        super(R.layout.item_record, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChargeEntity item) {
        // Only these three exact operator names set an icon. Any other value clears the image
        // view.
        if (item.getOperator().equals("中国移动")) {
            helper.setImageResource(R.id.mIvHead, R.mipmap.icon_mobile);
        } else if (item.getOperator().equals("中国联通")) {
            helper.setImageResource(R.id.mIvHead, R.mipmap.icon_unicom);
        } else if (item.getOperator().equals("中国电信")) {
            helper.setImageResource(R.id.mIvHead, R.mipmap.icon_telecom);

        } else {
            // A resource id of 0 clears the image, so a recycled row does not keep another
            // operator's icon.
            helper.setImageResource(R.id.mIvHead, 0);
        }
        // status_color is parsed by Color.parseColor, which accepts forms such as "#RRGGBB" and
        // throws IllegalArgumentException on anything it cannot parse. For example, "#FF0000"
        // renders the status in red.
        helper.setText(R.id.mTvState, item.getStatus_str())
                .setTextColor(R.id.mTvState, Color.parseColor(item.getStatus_color()))
                .setText(R.id.mTvTime, item.getAdd_time())
                .setText(R.id.mTvTitle, item.getTitle())
                .setText(R.id.mTvPhone, item.getOperator() + "  " + item.getPhone())
                .setText(R.id.mTvAmount, "¥" + item.getAmount());

        // A new listener is set on each bind and captures this row's item, so a recycled row opens
        // the record it now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen reads the record under the "id" extra.
                mContext.startActivity(new Intent(mContext, FlowDetailsActivity.class)
                        .putExtra("id", item.getId()));
            }
        });
    }

}
