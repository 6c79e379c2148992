/*
 * Binds each bill line item to a row that shows the fee name beside its amount, using the
 * library's quick adapter.
 */
package com.wellerex.shoping.main.tab1.adapter;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.InquireEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BillInquireAdapter extends BaseQuickAdapter<InquireEntity.BillListBean, BaseViewHolder> {


    public BillInquireAdapter(List<InquireEntity.BillListBean> datas) {
        super(R.layout.item_billinquire, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InquireEntity.BillListBean item) {
        // Both values are shown as the entity returns them, with no formatting.
        helper.setText(R.id.mTvName, item.getFeeName())
                .setText(R.id.mTvCharge_amount, item.getFee());
    }

}
