/*
 * Lists number-picking rule categories, each showing its name and a selection mark. Taps on
 * mLayout go to the BaseQuickAdapter child-click listener, so the host screen changes the
 * selection and rebinds.
 */
package com.wellerex.shoping.main.tab1.adapter;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CategoryEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 选号规则
 */

public class NumberRuleAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {


    public NumberRuleAdapter(List<CategoryEntity> list) {
        super(R.layout.item_number_rule, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        // setGone takes a visible flag, so the mark is shown only when isSelect is true and is
        // GONE otherwise.
        helper.setText(R.id.mTvTitle, item.getCategory_name())
                .setGone(R.id.mIvSelect, item.isSelect())
                .addOnClickListener(R.id.mLayout);
    }
}
