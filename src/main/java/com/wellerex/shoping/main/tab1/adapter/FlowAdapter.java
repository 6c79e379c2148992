/*
 * Binds data-plan options to the same selectable tile layout that ChargeAdapter uses. A selected
 * tile shows a check mark and darker price text, and taps on the tile area go to the adapter's
 * item-child click listener.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.view.View;
import android.widget.ImageView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.FlowEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FlowAdapter extends BaseQuickAdapter<FlowEntity.DatalistBean, BaseViewHolder> {


    public FlowAdapter(List<FlowEntity.DatalistBean> datas) {
        super(R.layout.item_charge, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FlowEntity.DatalistBean item) {

        // productFormat gets "M" appended. With format "500" and price 20, the tile reads "500M"
        // and "售价20元".
        helper.setText(R.id.mTvPractical, item.getProductFormat() + "M")
                .setText(R.id.mTvPrice, "售价" + item.getProductPrice() + "元");
        ImageView selcet = helper.getView(R.id.mIvSelect);
        if (item.isSelect()) {
            selcet.setVisibility(View.VISIBLE);
        } else {
            selcet.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.mLayNum);
        // The select flag drives both the check mark and the price colour, c_333 when selected and
        // c_999 otherwise.
        helper.setTextColor(R.id.mTvPrice, mContext.getResources().getColor(item.isSelect() ? R.color.c_333 : R.color.c_999));
    }

}
