/*
 * Shows CategoryEntity items as item_review_video_head tabs. A selected item gets dark text and a
 * visible underline view. Other items get lighter text, and their underline is hidden but still
 * takes space. Tab taps arrive as child clicks on mLayout.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CategoryEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReviewVideoBrandAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {

    public ReviewVideoBrandAdapter(@Nullable List<CategoryEntity> data) {
        super(R.layout.item_review_video_head, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {

        // setVisible switches between VISIBLE and INVISIBLE, so deselected tabs keep their size.
        helper.setText(R.id.mTvName, item.getCategory_name())
                .setTextColor(R.id.mTvName, ContextCompat.getColor(mContext, item.isSelect() ? R.color.c_333 : R.color.c_666))
                .setVisible(R.id.mView, item.isSelect())
                .addOnClickListener(R.id.mLayout);
    }
}
