/*
 * Binds each points record to an item_point row as plain text: title, points with a 分 suffix, type
 * label and time. Rows have no click handling.
 */
package com.wellerex.shoping.main.tab4.adapter;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.PointEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PointAdapter extends BaseQuickAdapter<PointEntity.DatalistBean, BaseViewHolder> {

    public PointAdapter(List<PointEntity.DatalistBean> modelEntities) {
        super(R.layout.item_point, modelEntities);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointEntity.DatalistBean item) {

        // A point value of 20 is shown as "20分".
        helper.setText(R.id.mTvPointTitle,item.getTitle())
                .setText(R.id.mTvPoint,item.getPoint()+"分")
                .setText(R.id.mTvType_str,item.getType_str())
                .setText(R.id.mTvTime,item.getAdd_time());
    }
}
