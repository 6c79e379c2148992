/*
 * Draws CategoryEntity items as item_classify_foot_layout rows of a category menu. A selected item
 * gets black text, a white background and a visible mView marker. Other items get grey text, the
 * fa background and a hidden marker. Taps on mLayout are reported as child clicks.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CategoryEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RootAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {


    public RootAdapter(List<CategoryEntity> data) {
        super(R.layout.item_classify_foot_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {

        TextView mTvName = helper.getView(R.id.mTvName);

        View mView = helper.getView(R.id.mView);

        mTvName.setTextColor(item.isSelect() ? mContext.getResources().getColor(R.color.black) :
                mContext.getResources().getColor(R.color.c_666));

        if (item.isSelect()) {
            helper.setBackgroundColor(R.id.mLayout, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundColor(R.id.mLayout, mContext.getResources().getColor(R.color.fa));
        }
        // GONE removes the marker's space entirely, unlike INVISIBLE.
        mView.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);

        helper.setText(R.id.mTvName, item.getCategory_name())
                .addOnClickListener(R.id.mLayout);
    }
}
