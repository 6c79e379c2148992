/*
 * Binds each NumberEntity into an item_recommend row of what the divider rules treat as a
 * two-column grid. The phone text is colored through TextViewUtils.changeColor, brand and amount
 * are shown as text, and divider visibility follows the item's position. A click opens
 * NumberDetailsActivity with the item's id.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.main.tab1.number.details.NumberDetailsActivity;
import com.wellerex.shoping.utils.TextViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<NumberEntity, BaseViewHolder> {

    public RecommendAdapter(List<NumberEntity> data) {
        super(R.layout.item_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NumberEntity item) {

        TextViewUtils.changeColor(mContext, (TextView) helper.getView(R.id.mTvPhone), item.getPhone(), item.getPhone_rule_num(), R.color.c_333, R.color.e60B17);

        helper.setText(R.id.mTvArea, item.getBrand_name())
                .setText(R.id.mTvAmount, "¥ " + item.getAmount());

        // Divider rule, where setGone(id, true) shows the view: with 5 items, positions 0–3 show
        // mViewLine and position 4 hides it; with 6 items, positions 4 and 5 hide it, so the last
        // row of a two-column layout has no bottom line.
        int groupCount = getData().size();
        int position = helper.getAdapterPosition();

        boolean mLine;

        if (groupCount % 2 == 1) {
            mLine = position != groupCount - 1;
        } else {
            mLine = position != groupCount - 1 && position != groupCount - 2;
        }

        // mView shows only on even positions (0, 2, 4…), the left column.
        helper.setGone(R.id.mViewLine, mLine)
                .setGone(R.id.mView, position % 2 != 1);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id travels in the Intent, under key "id".
                mContext.startActivity(new Intent(mContext, NumberDetailsActivity.class).putExtra("id", item.getId()));
            }
        });
    }
}
