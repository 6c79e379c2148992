/*
 * Binds second-level option rows from ModelEntity list entries, showing each option's attr text
 * with a look that reflects stock and selection. Taps on mLayNum come back as child clicks through
 * the adapter's item-child listener, so the hosting screen decides what a tap on any row does.
 */
package com.wellerex.shoping.main.tab1.adapter;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ModelEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 选择二级属性适配器
 */
public class SelectSecondAdapter extends BaseQuickAdapter<ModelEntity.DatalistBean.ListBean, BaseViewHolder> {

    public SelectSecondAdapter(List<ModelEntity.DatalistBean.ListBean> data) {
        super(R.layout.item_second, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelEntity.DatalistBean.ListBean item) {

        helper.setText(R.id.mTvColor, item.getAttr())
                .addOnClickListener(R.id.mLayNum);

        // An inventory of exactly "0" overrides selection: the row is greyed with the no-click
        // background whatever isSelect() returns.
        if (item.getInventory().equals("0")) {
            helper.setTextColor(R.id.mTvColor, mContext.getResources().getColor(R.color.c_999))
                    .setBackgroundRes(R.id.mLayNum, R.drawable.no_click_bg);
        } else {
            // In stock, the item's isSelect flag picks the selected background with white text, or
            // the unselected one with c_333 text.
            helper.setBackgroundRes(R.id.mLayNum, item.isSelect() ? R.drawable.selected_bg : R.drawable.no_select_bg)
                    .setTextColor(R.id.mTvColor, mContext.getResources().getColor(item.isSelect() ? R.color.white : R.color.c_333));
        }
    }
}
