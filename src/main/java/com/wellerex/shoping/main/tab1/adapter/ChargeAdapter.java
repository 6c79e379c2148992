/*
 * Binds phone top-up options to selectable tiles. A selected tile shows a check mark and darker
 * price text, and taps on the tile area are passed to the adapter's item-child click listener. The
 * host changes each item's select flag.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.view.View;
import android.widget.ImageView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.PhoneEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChargeAdapter extends BaseQuickAdapter<PhoneEntity.DatalistBean, BaseViewHolder> {


    public ChargeAdapter(List<PhoneEntity.DatalistBean> datas) {
        super(R.layout.item_charge, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PhoneEntity.DatalistBean item) {

        // For example, num 50 and amount 49.5 render as "话费50" and "售价49.5元".
        helper.setText(R.id.mTvPractical, "话费" + item.getNum())
                .setText(R.id.mTvPrice, "售价" + item.getAmount() + "元");
        ImageView selcet = helper.getView(R.id.mIvSelect);
        if (item.isSelect()) {
            selcet.setVisibility(View.VISIBLE);
        } else {
            selcet.setVisibility(View.GONE);
        }
        // Taps on mLayNum go to the item-child click listener and not to an item click.
        helper.addOnClickListener(R.id.mLayNum);
        // The price colour follows the same select flag as the check mark: c_333 when selected,
        // otherwise c_999.
        helper.setTextColor(R.id.mTvPrice, mContext.getResources().getColor(item.isSelect() ? R.color.c_333 : R.color.c_999));
    }

}
