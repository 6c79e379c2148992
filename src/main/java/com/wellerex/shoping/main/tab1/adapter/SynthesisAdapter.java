/*
 * Binds filter-condition rows whose selection lives in each CategoryEntity's isSelect flag rather
 * than in the adapter, so the caller updates those flags and refreshes the list. A selected row
 * shows the check mark with darker c_333 text. An unselected one hides the mark with setVisible,
 * which keeps its space, and uses c_666, and taps on sub_item arrive as child clicks.
 */
package com.wellerex.shoping.main.tab1.adapter;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CategoryEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
* 筛选条件适配器
* */
public class SynthesisAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {

    public SynthesisAdapter(List<CategoryEntity> data) {
        super(R.layout.sub_listview_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        helper.setText(R.id.sub_tv_name, item.getCategory_name())
                .setVisible(R.id.sub_iv_dui, item.isSelect()).addOnClickListener(R.id.sub_item)
                .setTextColor(R.id.sub_tv_name, mContext.getResources().getColor(item.isSelect() ? R.color.c_333 : R.color.c_666));
    }
}
