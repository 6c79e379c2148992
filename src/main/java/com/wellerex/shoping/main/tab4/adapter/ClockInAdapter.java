/*
 * Binds clock-in records: the title joins time and type, the content shows the address, and the
 * first of the semicolon-separated picture URLs loads into mIvPic. A count badge appears when
 * there is more than one picture.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ClockInEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClockInAdapter extends BaseQuickAdapter<ClockInEntity.ListBean, BaseViewHolder> {

    public ClockInAdapter(List<ClockInEntity.ListBean> data) {
        super(R.layout.item_tab4_clockin, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ClockInEntity.ListBean item) {

        helper
                .setText(R.id.mTvTitle, item.getAdd_time() + "  " + item.getType_str())
                .setText(R.id.mTvContent, item.getAddress());

        ImageView mIvPic = helper.getView(R.id.mIvPic);
        // split drops trailing empty strings, so "a.jpg;b.jpg" gives two entries and the badge
        // reads 2, while ";" gives none and the size check skips loading.
        List<String> images1 = new ArrayList<>(Arrays.asList(item.getPic_url().split(";")));
        if (images1.size() > 0) {
            Glide.with(mContext).load(images1.get(0)).asBitmap().into(mIvPic);
        }

        helper
                .setGone(R.id.mTvNum, images1.size() > 1)
                .setText(R.id.mTvNum, "" + images1.size());

        // mView stays visible on every row except the one whose adapter position plus one equals
        // the data size, which is the final row.
        helper.setGone(R.id.mView, mData.size() != helper.getAdapterPosition() + 1);
    }
}
